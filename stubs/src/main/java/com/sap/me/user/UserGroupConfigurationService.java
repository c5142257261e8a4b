// Stand-in for SAP ME's user group configuration service: user groups in USER_GROUP, their members in USER_GROUP_MEMBER.
package com.sap.me.user;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class UserGroupConfigurationService implements UserGroupConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public UserGroupConfigurationService(String site) {
        this.site = site;
    }

    /** r: UserGroupBO:<site>,<group>; a group not in USER_GROUP is refused. */
    @Override
    public UserGroupFullConfiguration readUserGroup(ObjectReference r) throws BusinessException {
        Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM USER_GROUP WHERE HANDLE = ?", Integer.class, r.getRef());
        if (count == null || count == 0) {
            throw new BusinessException(1001, "用户组[" + r.getRef() + "]不存在");
        }
        UserGroupFullConfiguration c = new UserGroupFullConfiguration();
        c.ref = r.getRef();
        for (String user : jdbcTemplate.queryForList("SELECT USER_OR_GROUP_GBO FROM USER_GROUP_MEMBER WHERE USER_GROUP_BO = ? "
                + "ORDER BY HANDLE", String.class, c.ref)) {
            UserGroupMember member = new UserGroupMember();
            member.setUserRef(user);
            c.userGroupMembers.add(member);
        }
        return c;
    }

    /** The group's members become the list's. */
    @Override
    public void updateUserGroup(UserGroupFullConfiguration c) throws BusinessException {
        Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM USER_GROUP WHERE HANDLE = ?", Integer.class, c.ref);
        if (count == null || count == 0) {
            throw new BusinessException(1001, "用户组[" + c.ref + "]不存在");
        }
        Set<String> users = new LinkedHashSet<>();
        for (UserGroupMember member : c.userGroupMembers) {
            users.add(member.userRef);
        }
        jdbcTemplate.update("DELETE FROM USER_GROUP_MEMBER WHERE USER_GROUP_BO = ?", c.ref);
        for (String user : users) {
            jdbcTemplate.update("INSERT INTO USER_GROUP_MEMBER (HANDLE, USER_GROUP_BO, USER_OR_GROUP_GBO) VALUES (?, ?, ?)",
                    "UserGroupMemberBO:" + c.ref + "," + user, c.ref, user);
        }
    }
}
