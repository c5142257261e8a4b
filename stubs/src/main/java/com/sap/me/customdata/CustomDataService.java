// Stand-in for SAP ME's custom data service: keeps custom field values in CUSTOM_FIELDS keyed by the object's handle and the attribute.
package com.sap.me.customdata;

import com.sap.me.common.CustomValue;
import com.sap.me.frame.domain.BusinessException;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class CustomDataService implements CustomDataServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public CustomDataService(String site) {
        this.site = site;
    }

    /**
     * Sets each attribute's value on the object r.ref. With field merge the object's other attributes stay; without it
     * they are removed. The alias must name the kind of object the handle is (RESOURCE for ResourceBO:…).
     */
    @Override
    public void saveCustomData(SaveCustomDataRequest r) throws BusinessException {
        if (!r.objectAlias.replace("_", "").equalsIgnoreCase(r.ref.substring(0, r.ref.indexOf("BO:")))) {
            throw new BusinessException(0, "对象[" + r.ref + "]不是" + r.objectAlias);
        }
        if (!Boolean.TRUE.equals(r.doFieldMerge)) {
            jdbcTemplate.update("DELETE FROM CUSTOM_FIELDS WHERE HANDLE = ?", r.ref);
        }
        LocalDateTime now = LocalDateTime.now();
        for (CustomValue value : r.customData) {
            int updated = jdbcTemplate.update("UPDATE CUSTOM_FIELDS SET \"VALUE\" = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ? AND ATTRIBUTE = ?",
                    value.getValue(), now, r.ref, value.getAttribute());
            if (updated == 0) {
                jdbcTemplate.update("INSERT INTO CUSTOM_FIELDS (HANDLE, ATTRIBUTE, \"VALUE\", CREATED_DATE_TIME, MODIFIED_DATE_TIME) "
                        + "VALUES (?, ?, ?, ?, ?)", r.ref, value.getAttribute(), value.getValue(), now, now);
            }
        }
    }
}
