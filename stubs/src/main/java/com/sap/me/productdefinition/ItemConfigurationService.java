// Stand-in for SAP ME's item configuration service: keeps items in the ITEM table (+ ITEM_T descriptions).
package com.sap.me.productdefinition;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class ItemConfigurationService implements ItemConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public ItemConfigurationService(String site) {
        this.site = site;
    }

    /** r: ItemBO:<site>,<item>,<revision>; revision "#" reads the current revision. */
    @Override
    public ItemFullConfiguration readItem(ObjectReference r) throws BusinessException {
        String columns = "SELECT HANDLE, LOT_SIZE, QTY_RESTRICTION FROM ITEM ";
        String[] parts = r.getRef() == null ? new String[0] : r.getRef().substring(r.getRef().indexOf(':') + 1).split(",");
        List<Map<String, Object>> rows = parts.length == 3 && "#".equals(parts[2])
                ? jdbcTemplate.queryForList(columns + "WHERE SITE = ? AND ITEM = ? AND CURRENT_REVISION = 'true'", parts[0], parts[1])
                : jdbcTemplate.queryForList(columns + "WHERE HANDLE = ?", r.getRef());
        if (rows.isEmpty()) {
            throw new BusinessException(1001, "物料[" + r.getRef() + "]不存在");
        }
        Map<String, Object> row = rows.get(0);
        ItemFullConfiguration c = new ItemFullConfiguration();
        c.ref = (String) row.get("HANDLE");
        c.lotSize = (BigDecimal) row.get("LOT_SIZE");
        String restriction = (String) row.get("QTY_RESTRICTION");
        c.quantityRestriction = restriction == null ? null : QuantityRestriction.valueOf(restriction);
        c.itemTranslationList = new ArrayList<>();
        for (Map<String, Object> translationRow : jdbcTemplate.queryForList(
                "SELECT LOCALE, DESCRIPTION FROM ITEM_T WHERE ITEM_BO = ? ORDER BY HANDLE", c.ref)) {
            ItemTranslation translation = new ItemTranslation();
            translation.setLocale((String) translationRow.get("LOCALE"));
            translation.setDescription((String) translationRow.get("DESCRIPTION"));
            c.itemTranslationList.add(translation);
        }
        return c;
    }

    /**
     * Adds the item revision (ITEM_TYPE holds the material type) and its descriptions, the first one also as DESCRIPTION.
     * The first revision of an item is its current one; a revision made current makes the others not current.
     */
    @Override
    public void createItem(ItemConfiguration c) throws BusinessException {
        if (c.item == null || c.item.trim().isEmpty() || c.revision == null || c.revision.trim().isEmpty()) {
            throw new BusinessException(1005, "物料和版本不能为空");
        }
        String handle = c.getRef() != null ? c.getRef() : "ItemBO:" + site + "," + c.item + "," + c.revision;
        Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ITEM WHERE HANDLE = ?", Integer.class, handle);
        if (count != null && count > 0) {
            throw new BusinessException(1002, "物料[" + c.item + "]版本[" + c.revision + "]已存在");
        }
        Integer revisions = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ITEM WHERE SITE = ? AND ITEM = ?",
                Integer.class, site, c.item);
        boolean current = c.currentRevision || revisions == null || revisions == 0;
        if (current) {
            jdbcTemplate.update("UPDATE ITEM SET CURRENT_REVISION = 'false' WHERE SITE = ? AND ITEM = ?", site, c.item);
        }
        LocalDateTime now = LocalDateTime.now();
        jdbcTemplate.update("INSERT INTO ITEM (HANDLE, SITE, ITEM, REVISION, DESCRIPTION, CURRENT_REVISION, STATUS_BO, ITEM_TYPE, "
                        + "PROCUREMENT_TYPE, LOT_SIZE, UNIT_OF_MEASURE, QTY_RESTRICTION, INV_ASSY_DATA_TYPE_BO, CREATED_DATE_TIME, "
                        + "MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                handle, site, c.item, c.revision, firstDescription(c.itemTranslationList), String.valueOf(current), c.statusRef,
                c.materialType == null ? null : c.materialType.name(),
                c.procurementType == null ? null : c.procurementType.name(), c.lotSize, c.unitOfMeasurement,
                c.quantityRestriction == null ? null : c.quantityRestriction.name(), c.inventoryAssemblyDataTypeRef, now, now);
        saveTranslations(handle, c.itemTranslationList);
    }

    /** Writes the read item back: lot size, quantity restriction and its descriptions as the list now holds them. */
    @Override
    public void updateItem(ItemFullConfiguration c) throws BusinessException {
        int updated = jdbcTemplate.update("UPDATE ITEM SET LOT_SIZE = ?, QTY_RESTRICTION = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                c.lotSize, c.quantityRestriction == null ? null : c.quantityRestriction.name(), LocalDateTime.now(), c.ref);
        if (updated == 0) {
            throw new BusinessException(1001, "物料[" + c.ref + "]不存在");
        }
        if (c.itemTranslationList != null) {
            jdbcTemplate.update("UPDATE ITEM SET DESCRIPTION = ? WHERE HANDLE = ?", firstDescription(c.itemTranslationList), c.ref);
            jdbcTemplate.update("DELETE FROM ITEM_T WHERE ITEM_BO = ?", c.ref);
            saveTranslations(c.ref, c.itemTranslationList);
        }
    }

    private static String firstDescription(List<ItemTranslation> translations) {
        return translations == null || translations.isEmpty() ? null : translations.get(0).description;
    }

    private void saveTranslations(String itemBo, List<ItemTranslation> translations) {
        if (translations == null) {
            return;
        }
        Set<String> locales = new HashSet<>();
        for (ItemTranslation translation : translations) {
            if (locales.add(translation.locale)) {
                jdbcTemplate.update("INSERT INTO ITEM_T (HANDLE, ITEM_BO, LOCALE, DESCRIPTION) VALUES (?, ?, ?, ?)",
                        "ItemTBO:" + itemBo + "," + translation.locale, itemBo, translation.locale, translation.description);
            }
        }
    }
}
