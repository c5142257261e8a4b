// Stand-in for SAP ME's inventory service: keeps inventories in INVENTORY and their assembly data in INVENTORY_ASSY_DATA.
package com.sap.me.inventory;

import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class InventoryService implements InventoryServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public InventoryService(String site) {
        this.site = site;
    }

    /** Sets quantity on hand, item, shop order (when given) and assembly data of the inventory. */
    @Override
    public void validateAndUpdate(InventoryValidateAndUpdateRequest r) throws BusinessException {
        String handle = handle(site, r.inventoryId);
        validateItem(r.itemRef);
        jdbcTemplate.update("UPDATE INVENTORY SET QTY_ON_HAND = ?, ITEM_BO = ?, "
                        + "SHOP_ORDER_LOC_RES_BO = COALESCE(?, SHOP_ORDER_LOC_RES_BO), MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                r.quantityOnHand, r.itemRef, r.shopOrderLocationRef, LocalDateTime.now(), handle);
        saveAssemblyData(handle, r.assemblyDataList);
    }

    /**
     * Adds the inventory with its quantity on hand, shop order and assembly data; an inventory already created under this
     * id (createInventory) gets them instead.
     */
    @Override
    public void validateAndAdd(InventoryValidateAndAddRequest r) throws BusinessException {
        validateItem(r.itemRef);
        String handle = handle(site, r.inventoryId);
        LocalDateTime now = LocalDateTime.now();
        int updated = jdbcTemplate.update("UPDATE INVENTORY SET QTY_ON_HAND = ?, SHOP_ORDER_LOC_RES_BO = COALESCE(?, SHOP_ORDER_LOC_RES_BO), "
                + "MODIFIED_DATE_TIME = ? WHERE HANDLE = ?", r.quantityOnHand, r.shopOrderLocationRef, now, handle);
        if (updated == 0) {
            jdbcTemplate.update("INSERT INTO INVENTORY (HANDLE, SITE, INVENTORY_ID, ITEM_BO, QTY_ON_HAND, ORIGINAL_QTY, "
                            + "SHOP_ORDER_LOC_RES_BO, CREATED_DATE_TIME, MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    handle, site, r.inventoryId, r.itemRef, r.quantityOnHand, r.quantityOnHand.toPlainString(),
                    r.shopOrderLocationRef, now, now);
        }
        saveAssemblyData(handle, r.assemblyDataList);
    }

    /** Adds one inventory per id at the request's site, each holding its own quantity (else the request's), item, status and shop order. */
    @Override
    public void createInventory(HandleInventoryRequest r) throws BusinessException {
        LocalDateTime now = LocalDateTime.now();
        for (InventoryId id : r.inventoryIds) {
            BigDecimal qty = id.quantity != null ? id.quantity : r.quantity;
            jdbcTemplate.update("INSERT INTO INVENTORY (HANDLE, SITE, INVENTORY_ID, ITEM_BO, QTY_ON_HAND, ORIGINAL_QTY, STATUS_BO, "
                            + "SHOP_ORDER_LOC_RES_BO, CREATED_DATE_TIME, MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    handle(r.site, id.inventoryId), r.site, id.inventoryId, r.itemRef, qty, qty.toPlainString(), r.statusRef,
                    r.shopOrderRef, now, now);
        }
    }

    /** The inventory of this site with that id; null when there is none. */
    @Override
    public Inventory findInventory(InventoryIdentifier r) {
        List<Date> rows = jdbcTemplate.queryForList("SELECT MODIFIED_DATE_TIME FROM INVENTORY WHERE HANDLE = ?", Date.class,
                handle(site, r.inventoryId));
        if (rows.isEmpty()) {
            return null;
        }
        Inventory inventory = new Inventory();
        inventory.modifiedDateTime = rows.get(0);
        return inventory;
    }

    private static String handle(String site, String inventoryId) {
        return "InventoryBO:" + site + "," + inventoryId;
    }

    /** The item must exist. */
    private void validateItem(String itemRef) throws BusinessException {
        Integer items = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ITEM WHERE HANDLE = ?", Integer.class, itemRef);
        if (items == 0) {
            throw new BusinessException(1001, "物料[" + itemRef + "]不存在");
        }
    }

    /** Sets each attribute's value (others stay). */
    private void saveAssemblyData(String inventoryBo, List<InventoryDataField> fields) {
        for (InventoryDataField field : fields) {
            int updated = jdbcTemplate.update("UPDATE INVENTORY_ASSY_DATA SET DATA_ATTR = ? WHERE INVENTORY_BO = ? AND DATA_FIELD = ?",
                    field.value, inventoryBo, field.attribute);
            if (updated == 0) {
                jdbcTemplate.update("INSERT INTO INVENTORY_ASSY_DATA (HANDLE, INVENTORY_BO, DATA_FIELD, DATA_ATTR) VALUES (?, ?, ?, ?)",
                        "InventoryAssyDataBO:" + inventoryBo + "," + field.attribute, inventoryBo, field.attribute, field.value);
            }
        }
    }
}
