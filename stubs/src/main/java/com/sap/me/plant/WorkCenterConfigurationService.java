// Stand-in for SAP ME's work center configuration service: keeps work centers in WORK_CENTER (+ WORK_CENTER_T, WORK_CENTER_MEMBER).
package com.sap.me.plant;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class WorkCenterConfigurationService implements WorkCenterConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public WorkCenterConfigurationService(String site) {
        this.site = site;
    }

    /** r: WorkCenterBO:<site>,<workCenter>; a work center not in WORK_CENTER is refused. */
    @Override
    public WorkCenterFullConfiguration readWorkCenter(ObjectReference r) throws BusinessException {
        // Only the name, the two flags, the ERP name and the members are read back in this stub.
        // Status, category, type and descriptions stay unset, unlike SAP ME, whose read returns
        // the work center's whole configuration.
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT WORK_CENTER, CAN_BE_RELEASED_TO, ERP_WORK_CENTER, "
                + "ERP_WORK_CENTER_NAME FROM WORK_CENTER WHERE HANDLE = ?", r.getRef());
        if (rows.isEmpty()) {
            throw new BusinessException(1001, "工作中心[" + r.getRef() + "]不存在");
        }
        Map<String, Object> row = rows.get(0);
        WorkCenterFullConfiguration c = new WorkCenterFullConfiguration();
        c.ref = r.getRef();
        c.workCenter = (String) row.get("WORK_CENTER");
        c.canBeReleasedTo = "true".equals(row.get("CAN_BE_RELEASED_TO"));
        c.erpWorkCenter = "true".equals(row.get("ERP_WORK_CENTER"));
        c.erpWorkCenterName = (String) row.get("ERP_WORK_CENTER_NAME");
        c.workCenterMemberList = new ArrayList<>();
        for (Map<String, Object> memberRow : jdbcTemplate.queryForList("SELECT WORK_CENTER_OR_RESOURCE_GBO, SEQUENCE "
                + "FROM WORK_CENTER_MEMBER WHERE WORK_CENTER_BO = ? ORDER BY SEQUENCE", c.ref)) {
            String gbo = (String) memberRow.get("WORK_CENTER_OR_RESOURCE_GBO");
            WorkCenterMember member = new WorkCenterMember();
            if (gbo.startsWith("ResourceBO:")) {
                member.setResourceRef(gbo);
            } else {
                member.setWorkCenterRef(gbo);
            }
            Object sequence = memberRow.get("SEQUENCE");
            member.setSequence(sequence == null ? null : new BigDecimal(sequence.toString()));
            c.workCenterMemberList.add(member);
        }
        return c;
    }

    /** Adds the work center, its descriptions (the first one also as DESCRIPTION) and its members. */
    @Override
    public void createWorkCenter(WorkCenterConfiguration c) throws BusinessException {
        String handle = "WorkCenterBO:" + site + "," + c.workCenter;
        String description = c.workCenterTranslationList.isEmpty() ? null : c.workCenterTranslationList.get(0).description;
        LocalDateTime now = LocalDateTime.now();
        jdbcTemplate.update("INSERT INTO WORK_CENTER (HANDLE, SITE, WORK_CENTER, DESCRIPTION, WC_CATEGORY, WC_TYPE, STATUS_BO, "
                        + "CAN_BE_RELEASED_TO, ERP_WORK_CENTER, ERP_WORK_CENTER_NAME, CREATED_DATE_TIME, MODIFIED_DATE_TIME) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                handle, site, c.workCenter, description, c.workCenterCategory.name(), c.workCenterType.name(),
                "StatusBO:" + site + "," + c.status.name(),
                String.valueOf(c.canBeReleasedTo), String.valueOf(c.erpWorkCenter), c.erpWorkCenterName, now, now);
        for (WorkCenterTranslation translation : c.workCenterTranslationList) {
            jdbcTemplate.update("INSERT INTO WORK_CENTER_T (HANDLE, WORK_CENTER_BO, LOCALE, DESCRIPTION) VALUES (?, ?, ?, ?)",
                    "WorkCenterTBO:" + handle + "," + translation.locale, handle, translation.locale, translation.description);
        }
        saveMembers(handle, c.workCenterMemberList);
    }

    /** Writes the read work center back: its flags, and its members as the list now holds them. */
    @Override
    public void updateWorkCenter(WorkCenterFullConfiguration c) throws BusinessException {
        // This stub writes no status, category, type or descriptions that were set on the read
        // configuration, unlike SAP ME, which saves the whole configuration.
        jdbcTemplate.update("UPDATE WORK_CENTER SET CAN_BE_RELEASED_TO = ?, ERP_WORK_CENTER = ?, "
                        + "ERP_WORK_CENTER_NAME = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                String.valueOf(c.canBeReleasedTo), String.valueOf(c.erpWorkCenter), c.erpWorkCenterName, LocalDateTime.now(), c.ref);
        jdbcTemplate.update("DELETE FROM WORK_CENTER_MEMBER WHERE WORK_CENTER_BO = ?", c.ref);
        saveMembers(c.ref, c.workCenterMemberList);
    }

    private void saveMembers(String workCenterBo, List<WorkCenterMember> members) {
        for (WorkCenterMember member : members) {
            String gbo = member.getResourceRef() != null ? member.getResourceRef() : member.getWorkCenterRef();
            jdbcTemplate.update("INSERT INTO WORK_CENTER_MEMBER (HANDLE, WORK_CENTER_BO, WORK_CENTER_OR_RESOURCE_GBO, SEQUENCE) "
                            + "VALUES (?, ?, ?, ?)", "WorkCenterMemberBO:" + workCenterBo + "," + gbo, workCenterBo, gbo,
                    member.sequence == null ? null : member.sequence.longValue());
        }
    }
}
