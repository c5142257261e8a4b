// Stand-in for SAP ME's inventory service: keeps inventories in INVENTORY and their assembly data in INVENTORY_ASSY_DATA.
package com.sap.me.inventory;

import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class InventoryService implements InventoryServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public InventoryService(String site) {
        this.site = site;
    }

    /** Sets quantity on hand, item, shop order (when given) and assembly data of an existing inventory. */
    @Override
    public void validateAndUpdate(InventoryValidateAndUpdateRequest r) throws BusinessException {
        String handle = handle(site, r.inventoryId);
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT MODIFIED_DATE_TIME FROM INVENTORY WHERE HANDLE = ?", handle);
        if (rows.isEmpty()) {
            throw new BusinessException(1001, "库存[" + r.inventoryId + "]不存在");
        }
        Date stored = (Date) rows.get(0).get("MODIFIED_DATE_TIME");
        if (stored != null && r.modifiedDateTime != null && stored.getTime() != r.modifiedDateTime.getTime()) {
            throw new BusinessException(1003, "库存[" + r.inventoryId + "]已被修改，请重新读取");
        }
        validate(r.itemRef, r.quantityOnHand);
        jdbcTemplate.update("UPDATE INVENTORY SET QTY_ON_HAND = ?, ITEM_BO = ?, "
                        + "SHOP_ORDER_LOC_RES_BO = COALESCE(?, SHOP_ORDER_LOC_RES_BO), MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                r.quantityOnHand, r.itemRef, r.shopOrderLocationRef, LocalDateTime.now(), handle);
        saveAssemblyData(handle, r.assemblyDataList);
    }

    /**
     * Adds the inventory with its quantity on hand, shop order and assembly data; an inventory already created under this
     * id for the same item (createInventory) gets them instead.
     */
    @Override
    public void validateAndAdd(InventoryValidateAndAddRequest r) throws BusinessException {
        if (r.inventoryId == null || r.inventoryId.trim().isEmpty()) {
            throw new BusinessException(1005, "库存ID不能为空");
        }
        validate(r.itemRef, r.quantityOnHand);
        String handle = handle(site, r.inventoryId);
        List<String> items = jdbcTemplate.queryForList("SELECT ITEM_BO FROM INVENTORY WHERE HANDLE = ?", String.class, handle);
        LocalDateTime now = LocalDateTime.now();
        if (items.isEmpty()) {
            jdbcTemplate.update("INSERT INTO INVENTORY (HANDLE, SITE, INVENTORY_ID, ITEM_BO, QTY_ON_HAND, ORIGINAL_QTY, "
                            + "SHOP_ORDER_LOC_RES_BO, CREATED_DATE_TIME, MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    handle, site, r.inventoryId, r.itemRef, r.quantityOnHand, r.quantityOnHand.toPlainString(),
                    r.shopOrderLocationRef, now, now);
        } else if (r.itemRef.equals(items.get(0))) {
            jdbcTemplate.update("UPDATE INVENTORY SET QTY_ON_HAND = ?, SHOP_ORDER_LOC_RES_BO = COALESCE(?, SHOP_ORDER_LOC_RES_BO), "
                    + "MODIFIED_DATE_TIME = ? WHERE HANDLE = ?", r.quantityOnHand, r.shopOrderLocationRef, now, handle);
        } else {
            throw new BusinessException(1002, "库存[" + r.inventoryId + "]已存在");
        }
        saveAssemblyData(handle, r.assemblyDataList);
    }

    /** Adds one inventory per id, each holding its own quantity (else the request's), item, status and shop order. */
    @Override
    public void createInventory(HandleInventoryRequest r) throws BusinessException {
        String inventorySite = r.site != null ? r.site : site;
        if (r.inventoryIds.isEmpty()) {
            throw new BusinessException(1005, "库存ID不能为空");
        }
        LocalDateTime now = LocalDateTime.now();
        for (InventoryId id : r.inventoryIds) {
            String handle = handle(inventorySite, id.inventoryId);
            Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM INVENTORY WHERE HANDLE = ?", Integer.class, handle);
            if (count != null && count > 0) {
                throw new BusinessException(1002, "库存[" + id.inventoryId + "]已存在");
            }
            BigDecimal qty = id.quantity != null ? id.quantity : r.quantity;
            jdbcTemplate.update("INSERT INTO INVENTORY (HANDLE, SITE, INVENTORY_ID, ITEM_BO, QTY_ON_HAND, ORIGINAL_QTY, STATUS_BO, "
                            + "SHOP_ORDER_LOC_RES_BO, CREATED_DATE_TIME, MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    handle, inventorySite, id.inventoryId, r.itemRef, qty, qty == null ? null : qty.toPlainString(), r.statusRef,
                    r.shopOrderRef, now, now);
        }
    }

    /** The inventory of this site with that id; null when there is none. */
    @Override
    public Inventory findInventory(InventoryIdentifier r) {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT MODIFIED_DATE_TIME FROM INVENTORY WHERE HANDLE = ?",
                handle(site, r.inventoryId));
        if (rows.isEmpty()) {
            return null;
        }
        Inventory inventory = new Inventory();
        inventory.modifiedDateTime = (Date) rows.get(0).get("MODIFIED_DATE_TIME");
        return inventory;
    }

    private static String handle(String site, String inventoryId) {
        return "InventoryBO:" + site + "," + inventoryId;
    }

    /** The item must exist and the quantity on hand must be given and not negative. */
    private void validate(String itemRef, BigDecimal quantityOnHand) throws BusinessException {
        Integer items = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ITEM WHERE HANDLE = ?", Integer.class, itemRef);
        if (items == null || items == 0) {
            throw new BusinessException(1001, "物料[" + itemRef + "]不存在");
        }
        if (quantityOnHand == null || quantityOnHand.signum() < 0) {
            throw new BusinessException(1004, "库存数量[" + quantityOnHand + "]无效");
        }
    }

    /** Sets each attribute's value (others stay). */
    private void saveAssemblyData(String inventoryBo, List<InventoryDataField> fields) {
        if (fields == null) {
            return;
        }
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
