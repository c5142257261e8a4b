// Stand-in for SAP ME's assembly service: records each assembled component in SFC_ASSY and takes its quantity off the inventory named by INVENTORY_ID_SFC.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class AssemblyService implements AssemblyServiceInterface {

    private static final String INVENTORY_FIELD = "INVENTORY_ID_SFC";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public AssemblyService(String site) {
        this.site = site;
    }

    /** Each component's qty is drawn from its inventory (refused beyond the quantity on hand). */
    @Override
    public void assembleByComponents(AssembleComponentsRequest r) throws BusinessException {
        SfcRoutingStore store = new SfcRoutingStore(jdbcTemplate, site);
        Map<String, Object> sfc = store.sfc(r.sfcRef);
        SfcRoutingStore.checkWorkable(sfc);
        if (r.componentList == null || r.componentList.isEmpty()) {
            throw new BusinessException(1005, "装配组件不能为空");
        }
        LocalDateTime now = LocalDateTime.now();
        for (AssemblyComponent component : r.componentList) {
            if (component.qty == null || component.qty.signum() <= 0) {
                throw new BusinessException(1004, "装配数量必须大于0");
            }
            String inventoryBo = null;
            if (component.assemblyDataFields != null) {
                for (AssemblyDataField field : component.assemblyDataFields) {
                    if (INVENTORY_FIELD.equals(field.attribute) && field.value != null) {
                        inventoryBo = "InventoryBO:" + site + "," + field.value;
                    }
                }
            }
            if (inventoryBo != null) {
                List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT QTY_ON_HAND FROM INVENTORY WHERE HANDLE = ?", inventoryBo);
                if (rows.isEmpty()) {
                    throw new BusinessException(1001, "库存[" + inventoryBo + "]不存在");
                }
                BigDecimal onHand = SfcRoutingStore.qty(rows.get(0).get("QTY_ON_HAND"));
                if (component.qty.compareTo(onHand) > 0) {
                    throw new BusinessException(1004, "库存[" + inventoryBo + "]数量[" + onHand + "]不足，装配数量为[" + component.qty + "]");
                }
                jdbcTemplate.update("UPDATE INVENTORY SET QTY_ON_HAND = QTY_ON_HAND - ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                        component.qty, now, inventoryBo);
            }
            jdbcTemplate.update("INSERT INTO SFC_ASSY (HANDLE, SFC_BO, INVENTORY_BO, ITEM_BO, QTY, OPERATION_BO, STEP_ID, BOM_COMPONENT_BO, "
                            + "RESOURCE_BO, CREATED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    "SFCAssyBO:" + r.sfcRef + "," + UUID.randomUUID(), r.sfcRef, inventoryBo, component.actualComponentRef,
                    component.qty, r.operationRef, r.stepId, component.bomComponentRef, r.resourceRef, now);
        }
    }
}
