// Stand-in for SAP ME's operation configuration service: keeps operations in the OPERATION table (+ OPERATION_T).
package com.sap.me.productdefinition;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class OperationConfigurationService implements OperationConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public OperationConfigurationService(String site) {
        this.site = site;
    }

    /** r: OperationBO:<site>,<operation>,<revision>; an operation not in OPERATION is refused. */
    @Override
    public OperationFullConfiguration readOperation(ObjectReference r) throws BusinessException {
        // This stub fills in no revision, operation type or descriptions, unlike SAP ME, whose
        // read returns the operation's whole configuration.
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT OPERATION, CURRENT_REVISION, STATUS_BO, RESOURCE_TYPE_BO, "
                + "RESOURCE_BO FROM OPERATION WHERE HANDLE = ?", r.getRef());
        if (rows.isEmpty()) {
            throw new BusinessException(1001, "工序[" + r.getRef() + "]不存在");
        }
        Map<String, Object> row = rows.get(0);
        OperationFullConfiguration c = new OperationFullConfiguration();
        c.ref = r.getRef();
        c.operation = (String) row.get("OPERATION");
        c.currentRevision = "true".equals(row.get("CURRENT_REVISION"));
        c.statusRef = (String) row.get("STATUS_BO");
        c.resourceTypeRef = (String) row.get("RESOURCE_TYPE_BO");
        c.defaultResourceRef = (String) row.get("RESOURCE_BO");
        return c;
    }

    /** Adds the revision and its descriptions; a revision made current makes the operation's other revisions not current. */
    @Override
    public void createOperation(OperationConfiguration c) throws BusinessException {
        String handle = "OperationBO:" + site + "," + c.operation + "," + c.revision;
        if (c.currentRevision) {
            jdbcTemplate.update("UPDATE OPERATION SET CURRENT_REVISION = 'false' WHERE SITE = ? AND OPERATION = ?", site, c.operation);
        }
        String description = c.operationTranslationList.isEmpty() ? null : c.operationTranslationList.get(0).description;
        LocalDateTime now = LocalDateTime.now();
        jdbcTemplate.update("INSERT INTO OPERATION (HANDLE, SITE, OPERATION, REVISION, DESCRIPTION, CURRENT_REVISION, TYPE, STATUS_BO, "
                        + "RESOURCE_TYPE_BO, RESOURCE_BO, CREATED_DATE_TIME, MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                handle, site, c.operation, c.revision, description, String.valueOf(c.currentRevision),
                c.operationType == null ? null : c.operationType.name(), c.statusRef, c.resourceTypeRef, c.defaultResourceRef, now, now);
        for (OperationTranslation translation : c.operationTranslationList) {
            jdbcTemplate.update("INSERT INTO OPERATION_T (HANDLE, OPERATION_BO, LOCALE, DESCRIPTION) VALUES (?, ?, ?, ?)",
                    "OperationTBO:" + handle + "," + translation.locale, handle, translation.locale, translation.description);
        }
    }

    /** Writes the read operation back; made current, it makes the operation's other revisions not current. */
    @Override
    public void updateOperation(OperationFullConfiguration c) throws BusinessException {
        if (c.currentRevision) {
            jdbcTemplate.update("UPDATE OPERATION SET CURRENT_REVISION = 'false' WHERE SITE = ? AND OPERATION = ? AND HANDLE <> ?",
                    site, c.operation, c.ref);
        }
        // The operation type and descriptions are not written back in this stub, unlike SAP ME,
        // which saves the whole configuration.
        jdbcTemplate.update("UPDATE OPERATION SET CURRENT_REVISION = ?, STATUS_BO = ?, RESOURCE_TYPE_BO = ?, RESOURCE_BO = ?, "
                        + "MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                String.valueOf(c.currentRevision), c.statusRef, c.resourceTypeRef, c.defaultResourceRef, LocalDateTime.now(), c.ref);
    }
}
