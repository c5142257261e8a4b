// Stand-in for SAP ME's user configuration service: keeps the site's users in the USR table.
package com.sap.me.user;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class UserConfigurationService implements UserConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public UserConfigurationService(String site) {
        this.site = site;
    }

    /** r: UserBO:<site>,<user>; the user also leaves its user groups. A user not in USR is refused. */
    @Override
    public void deleteUser(ObjectReference r) throws BusinessException {
        if (jdbcTemplate.update("DELETE FROM USR WHERE HANDLE = ?", r.getRef()) == 0) {
            throw new BusinessException(1001, "用户[" + r.getRef() + "]不存在");
        }
        jdbcTemplate.update("DELETE FROM USER_GROUP_MEMBER WHERE USER_OR_GROUP_GBO = ?", r.getRef());
    }

    @Override
    public void createUser(CreateUserRequest r) throws BusinessException {
        jdbcTemplate.update("INSERT INTO USR (HANDLE, SITE, USER_ID, CREATED_DATE_TIME) VALUES (?, ?, ?, ?)",
                "UserBO:" + site + "," + r.userId, site, r.userId, LocalDateTime.now());
    }
}
