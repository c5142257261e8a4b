// Stand-in for SAP ME's SFC state service: sets SFC.STATUS_BO (e.g. hold 404, release back to 403).
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class SfcStateService implements SfcStateServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public SfcStateService(String site) {
        this.site = site;
    }

    /** r.statusRef: StatusBO:<site>,<status>. */
    @Override
    public void updateSfcStatus(UpdateSfcStatusRequest r) throws BusinessException {
        jdbcTemplate.update("UPDATE SFC SET STATUS_BO = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                r.statusRef, LocalDateTime.now(), r.sfcRef);
    }
}
