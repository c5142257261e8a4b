// Stand-in for SAP ME's NC group configuration service: keeps NC groups in NC_GROUP and their valid operations in NC_GROUP_OPERATION.
package com.sap.me.nonconformance;

import com.sap.me.common.BasicStatusEnum;
import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class NcGroupConfigurationService implements NcGroupConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public NcGroupConfigurationService(String site) {
        this.site = site;
    }

    /** r: NCGroupBO:<site>,<ncGroup>; a group not in NC_GROUP is refused. The caller sets the group's fields and writes it back. */
    @Override
    public NcGroupFullConfiguration readNcGroup(ObjectReference r) throws BusinessException {
        Integer groups = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM NC_GROUP WHERE HANDLE = ?", Integer.class, r.getRef());
        if (groups == 0) {
            throw new BusinessException(1001, "不良代码组[" + r.getRef() + "]不存在");
        }
        NcGroupFullConfiguration c = new NcGroupFullConfiguration();
        c.ref = r.getRef();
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
        jdbcTemplate.update("INSERT INTO NC_GROUP (HANDLE, SITE, NC_GROUP, DESCRIPTION, STATUS_BO, VALID_AT_ALL_OPERATIONS, "
                        + "MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?)",
                c.ref, site, c.ncGroup, c.description, "StatusBO:" + site + "," + BasicStatusEnum.ENABLED.name(),
                String.valueOf(c.validAtAllOperations), c.modifiedDateTime);
        saveOperations(c.ref, c.ncGroupValidOperationList);
    }

    /** Writes the read group back: description, scope and valid operations as the list now holds them. */
    @Override
    public void updateNcGroup(NcGroupFullConfiguration c) throws BusinessException {
        jdbcTemplate.update("UPDATE NC_GROUP SET DESCRIPTION = ?, VALID_AT_ALL_OPERATIONS = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                c.description, String.valueOf(c.validAtAllOperations), new Date(), c.ref);
        jdbcTemplate.update("DELETE FROM NC_GROUP_OPERATION WHERE NC_GROUP_BO = ?", c.ref);
        saveOperations(c.ref, c.ncGroupValidOperationList);
    }

    private void saveOperations(String ncGroupBo, List<NcGroupValidOperation> operations) {
        if (operations == null) {
            return;
        }
        for (NcGroupValidOperation operation : operations) {
            jdbcTemplate.update("INSERT INTO NC_GROUP_OPERATION (HANDLE, NC_GROUP_BO, OPERATION_BO) VALUES (?, ?, ?)",
                    "NCGroupOperationBO:" + ncGroupBo + "," + operation.operationRef, ncGroupBo, operation.operationRef);
        }
    }
}
