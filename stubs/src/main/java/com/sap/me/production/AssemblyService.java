// Stand-in for SAP ME's assembly service: records each assembled component in SFC_ASSY and takes its quantity off the inventory named by INVENTORY_ID_SFC.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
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

    /** Each component's qty is drawn from its inventory; an inventory that is missing or holds less is refused. */
    @Override
    public void assembleByComponents(AssembleComponentsRequest r) throws BusinessException {
        LocalDateTime now = LocalDateTime.now();
        for (AssemblyComponent component : r.componentList) {
            String inventoryId = null;
            for (AssemblyDataField field : component.assemblyDataFields) {
                if (INVENTORY_FIELD.equals(field.attribute)) {
                    inventoryId = field.value;
                }
            }
            String inventoryBo = "InventoryBO:" + site + "," + inventoryId;
            List<BigDecimal> onHand = jdbcTemplate.queryForList("SELECT QTY_ON_HAND FROM INVENTORY WHERE HANDLE = ?", BigDecimal.class, inventoryBo);
            if (onHand.isEmpty()) {
                throw new BusinessException(1003, "库存[" + inventoryId + "]不存在");
            }
            BigDecimal held = SfcRoutingStore.qty(onHand.get(0));
            if (held.compareTo(component.qty) < 0) {
                throw new BusinessException(1003, "库存[" + inventoryId + "]的数量" + held.stripTrailingZeros().toPlainString()
                        + "不足装配数量" + component.qty.stripTrailingZeros().toPlainString());
            }
            jdbcTemplate.update("UPDATE INVENTORY SET QTY_ON_HAND = QTY_ON_HAND - ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                    component.qty, now, inventoryBo);
            jdbcTemplate.update("INSERT INTO SFC_ASSY (HANDLE, SFC_BO, INVENTORY_BO, ITEM_BO, QTY, OPERATION_BO, STEP_ID, BOM_COMPONENT_BO, "
                            + "RESOURCE_BO, CREATED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    "SFCAssyBO:" + r.sfcRef + "," + UUID.randomUUID(), r.sfcRef, inventoryBo, component.actualComponentRef,
                    component.qty, r.operationRef, r.stepId, component.bomComponentRef, r.resourceRef, now);
        }
    }
}
