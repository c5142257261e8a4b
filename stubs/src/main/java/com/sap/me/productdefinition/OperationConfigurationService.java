// Stand-in for SAP ME's operation configuration service: keeps operations in the OPERATION table (+ OPERATION_T).
package com.sap.me.productdefinition;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class OperationConfigurationService implements OperationConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public OperationConfigurationService(String site) {
        this.site = site;
    }

    /** r: OperationBO:<site>,<operation>,<revision>; revision "#" reads the current revision. */
    @Override
    public OperationFullConfiguration readOperation(ObjectReference r) throws BusinessException {
        String columns = "SELECT HANDLE, OPERATION, CURRENT_REVISION, STATUS_BO, RESOURCE_TYPE_BO, RESOURCE_BO FROM OPERATION ";
        String[] parts = r.getRef() == null ? new String[0] : r.getRef().substring(r.getRef().indexOf(':') + 1).split(",");
        List<Map<String, Object>> rows = parts.length == 3 && "#".equals(parts[2])
                ? jdbcTemplate.queryForList(columns + "WHERE SITE = ? AND OPERATION = ? AND CURRENT_REVISION = 'true'", parts[0], parts[1])
                : jdbcTemplate.queryForList(columns + "WHERE HANDLE = ?", r.getRef());
        if (rows.isEmpty()) {
            throw new BusinessException(1001, "工序[" + r.getRef() + "]不存在");
        }
        Map<String, Object> row = rows.get(0);
        OperationFullConfiguration c = new OperationFullConfiguration();
        c.ref = (String) row.get("HANDLE");
        c.operation = (String) row.get("OPERATION");
        c.currentRevision = "true".equals(row.get("CURRENT_REVISION"));
        c.statusRef = (String) row.get("STATUS_BO");
        c.resourceTypeRef = (String) row.get("RESOURCE_TYPE_BO");
        c.defaultResourceRef = (String) row.get("RESOURCE_BO");
        return c;
    }

    /**
     * Adds the revision (status StatusBO:<site>,201 unless one is given) and its descriptions. The first revision of an
     * operation is its current one; a revision made current makes the others not current.
     */
    @Override
    public void createOperation(OperationConfiguration c) throws BusinessException {
        if (c.operation == null || c.operation.trim().isEmpty() || c.revision == null || c.revision.trim().isEmpty()) {
            throw new BusinessException(1005, "工序和版本不能为空");
        }
        String handle = "OperationBO:" + site + "," + c.operation + "," + c.revision;
        Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM OPERATION WHERE HANDLE = ?", Integer.class, handle);
        if (count != null && count > 0) {
            throw new BusinessException(1002, "工序[" + c.operation + "]版本[" + c.revision + "]已存在");
        }
        Integer revisions = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM OPERATION WHERE SITE = ? AND OPERATION = ?",
                Integer.class, site, c.operation);
        boolean current = c.currentRevision || revisions == null || revisions == 0;
        if (current) {
            jdbcTemplate.update("UPDATE OPERATION SET CURRENT_REVISION = 'false' WHERE SITE = ? AND OPERATION = ?", site, c.operation);
        }
        String description = c.operationTranslationList.isEmpty() ? null : c.operationTranslationList.get(0).description;
        LocalDateTime now = LocalDateTime.now();
        jdbcTemplate.update("INSERT INTO OPERATION (HANDLE, SITE, OPERATION, REVISION, DESCRIPTION, CURRENT_REVISION, TYPE, STATUS_BO, "
                        + "RESOURCE_TYPE_BO, RESOURCE_BO, CREATED_DATE_TIME, MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                handle, site, c.operation, c.revision, description, String.valueOf(current),
                c.operationType == null ? null : c.operationType.name(),
                c.statusRef != null ? c.statusRef : "StatusBO:" + site + ",201", c.resourceTypeRef, c.defaultResourceRef, now, now);
        Set<String> locales = new HashSet<>();
        for (OperationTranslation translation : c.operationTranslationList) {
            if (locales.add(translation.locale)) {
                jdbcTemplate.update("INSERT INTO OPERATION_T (HANDLE, OPERATION_BO, LOCALE, DESCRIPTION) VALUES (?, ?, ?, ?)",
                        "OperationTBO:" + handle + "," + translation.locale, handle, translation.locale, translation.description);
            }
        }
    }

    /** Writes the read operation back; made current, it makes the operation's other revisions not current. */
    @Override
    public void updateOperation(OperationFullConfiguration c) throws BusinessException {
        Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM OPERATION WHERE HANDLE = ?", Integer.class, c.ref);
        if (count == null || count == 0) {
            throw new BusinessException(1001, "工序[" + c.ref + "]不存在");
        }
        if (c.currentRevision) {
            jdbcTemplate.update("UPDATE OPERATION SET CURRENT_REVISION = 'false' WHERE SITE = ? AND OPERATION = ? AND HANDLE <> ?",
                    site, c.operation, c.ref);
        }
        jdbcTemplate.update("UPDATE OPERATION SET CURRENT_REVISION = ?, STATUS_BO = ?, RESOURCE_TYPE_BO = ?, RESOURCE_BO = ?, "
                        + "MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                String.valueOf(c.currentRevision), c.statusRef, c.resourceTypeRef, c.defaultResourceRef, LocalDateTime.now(), c.ref);
    }
}
