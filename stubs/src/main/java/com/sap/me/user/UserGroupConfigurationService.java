// Stand-in for SAP ME's user group configuration service: user groups in USER_GROUP, their members in USER_GROUP_MEMBER.
package com.sap.me.user;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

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
        if (count == 0) {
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
        jdbcTemplate.update("DELETE FROM USER_GROUP_MEMBER WHERE USER_GROUP_BO = ?", c.ref);
        for (UserGroupMember member : c.userGroupMembers) {
            jdbcTemplate.update("INSERT INTO USER_GROUP_MEMBER (HANDLE, USER_GROUP_BO, USER_OR_GROUP_GBO) VALUES (?, ?, ?)",
                    "UserGroupMemberBO:" + c.ref + "," + member.userRef, c.ref, member.userRef);
        }
    }
}
