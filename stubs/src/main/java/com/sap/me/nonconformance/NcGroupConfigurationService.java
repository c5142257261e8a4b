// Stand-in for SAP ME's NC group configuration service: keeps NC groups in NC_GROUP and their valid operations in NC_GROUP_OPERATION.
package com.sap.me.nonconformance;

import com.sap.me.common.BasicStatusEnum;
import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class NcGroupConfigurationService implements NcGroupConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public NcGroupConfigurationService(String site) {
        this.site = site;
    }

    /** r: NCGroupBO:<site>,<ncGroup>; a group not in NC_GROUP is refused. */
    @Override
    public NcGroupFullConfiguration readNcGroup(ObjectReference r) throws BusinessException {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT NC_GROUP, DESCRIPTION, VALID_AT_ALL_OPERATIONS, "
                + "MODIFIED_DATE_TIME FROM NC_GROUP WHERE HANDLE = ?", r.getRef());
        if (rows.isEmpty()) {
            throw new BusinessException(1001, "不良代码组[" + r.getRef() + "]不存在");
        }
        Map<String, Object> row = rows.get(0);
        NcGroupFullConfiguration c = new NcGroupFullConfiguration();
        c.ref = r.getRef();
        c.ncGroup = (String) row.get("NC_GROUP");
        c.description = (String) row.get("DESCRIPTION");
        c.validAtAllOperations = "true".equals(row.get("VALID_AT_ALL_OPERATIONS"));
        c.modifiedDateTime = (Date) row.get("MODIFIED_DATE_TIME");
        c.ncGroupValidOperationList = new ArrayList<>();
        for (String operation : jdbcTemplate.queryForList("SELECT OPERATION_BO FROM NC_GROUP_OPERATION WHERE NC_GROUP_BO = ? "
                + "ORDER BY HANDLE", String.class, c.ref)) {
            NcGroupValidOperation validOperation = new NcGroupValidOperation();
            validOperation.setOperationRef(operation);
            c.ncGroupValidOperationList.add(validOperation);
        }
        return c;
    }

    /** Adds the NC group (enabled) and the operations it is valid at. */
    @Override
    public void createNcGroup(NcGroupFullConfiguration c) throws BusinessException {
        if (c.ncGroup == null || c.ncGroup.trim().isEmpty()) {
            throw new BusinessException(1005, "不良代码组不能为空");
        }
        String handle = c.ref != null ? c.ref : "NCGroupBO:" + site + "," + c.ncGroup;
        Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM NC_GROUP WHERE HANDLE = ?", Integer.class, handle);
        if (count != null && count > 0) {
            throw new BusinessException(1002, "不良代码组[" + c.ncGroup + "]已存在");
        }
        jdbcTemplate.update("INSERT INTO NC_GROUP (HANDLE, SITE, NC_GROUP, DESCRIPTION, STATUS_BO, VALID_AT_ALL_OPERATIONS, "
                        + "MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?)",
                handle, site, c.ncGroup, c.description, "StatusBO:" + site + "," + BasicStatusEnum.ENABLED.name(),
                String.valueOf(c.validAtAllOperations), c.modifiedDateTime != null ? c.modifiedDateTime : new Date());
        saveOperations(handle, c.ncGroupValidOperationList);
    }

    /** Writes the read group back; refused when the group changed since it was read (its modified time differs). */
    @Override
    public void updateNcGroup(NcGroupFullConfiguration c) throws BusinessException {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT MODIFIED_DATE_TIME FROM NC_GROUP WHERE HANDLE = ?", c.ref);
        if (rows.isEmpty()) {
            throw new BusinessException(1001, "不良代码组[" + c.ref + "]不存在");
        }
        Date stored = (Date) rows.get(0).get("MODIFIED_DATE_TIME");
        if (stored != null && c.modifiedDateTime != null && stored.getTime() != c.modifiedDateTime.getTime()) {
            throw new BusinessException(1003, "不良代码组[" + c.ref + "]已被修改，请重新读取");
        }
        jdbcTemplate.update("UPDATE NC_GROUP SET DESCRIPTION = ?, VALID_AT_ALL_OPERATIONS = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                c.description, String.valueOf(c.validAtAllOperations), new Date(), c.ref);
        jdbcTemplate.update("DELETE FROM NC_GROUP_OPERATION WHERE NC_GROUP_BO = ?", c.ref);
        saveOperations(c.ref, c.ncGroupValidOperationList);
    }

    private void saveOperations(String ncGroupBo, List<NcGroupValidOperation> operations) {
        Set<String> refs = new LinkedHashSet<>();
        if (operations != null) {
            for (NcGroupValidOperation operation : operations) {
                refs.add(operation.operationRef);
            }
        }
        for (String operation : refs) {
            jdbcTemplate.update("INSERT INTO NC_GROUP_OPERATION (HANDLE, NC_GROUP_BO, OPERATION_BO) VALUES (?, ?, ?)",
                    "NCGroupOperationBO:" + ncGroupBo + "," + operation, ncGroupBo, operation);
        }
    }
}
