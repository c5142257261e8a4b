// Stand-in for SAP ME's item configuration service: keeps items in the ITEM table (+ ITEM_T descriptions).
package com.sap.me.productdefinition;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class ItemConfigurationService implements ItemConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public ItemConfigurationService(String site) {
        this.site = site;
    }

    /** r: ItemBO:<site>,<item>,<revision>; an item not in ITEM is refused. The caller sets what updateItem writes. */
    @Override
    public ItemFullConfiguration readItem(ObjectReference r) throws BusinessException {
        Integer items = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ITEM WHERE HANDLE = ?", Integer.class, r.getRef());
        if (items == 0) {
            throw new BusinessException(1001, "物料[" + r.getRef() + "]不存在");
        }
        ItemFullConfiguration c = new ItemFullConfiguration();
        c.ref = r.getRef();
        return c;
    }

    /**
     * Adds the item revision (ITEM_TYPE holds the material type) and its descriptions, the first one also as DESCRIPTION;
     * a revision made current makes the item's other revisions not current.
     */
    @Override
    public void createItem(ItemConfiguration c) throws BusinessException {
        String handle = c.getRef();
        if (c.currentRevision) {
            jdbcTemplate.update("UPDATE ITEM SET CURRENT_REVISION = 'false' WHERE SITE = ? AND ITEM = ?", site, c.item);
        }
        LocalDateTime now = LocalDateTime.now();
        jdbcTemplate.update("INSERT INTO ITEM (HANDLE, SITE, ITEM, REVISION, DESCRIPTION, CURRENT_REVISION, STATUS_BO, ITEM_TYPE, "
                        + "PROCUREMENT_TYPE, LOT_SIZE, UNIT_OF_MEASURE, QTY_RESTRICTION, INV_ASSY_DATA_TYPE_BO, CREATED_DATE_TIME, "
                        + "MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                handle, site, c.item, c.revision, firstDescription(c.itemTranslationList), String.valueOf(c.currentRevision),
                c.statusRef, c.materialType.name(), c.procurementType.name(), c.lotSize, c.unitOfMeasurement,
                c.quantityRestriction.name(), c.inventoryAssemblyDataTypeRef, now, now);
        saveTranslations(handle, c.itemTranslationList);
    }

    /** Writes the read item back: lot size, quantity restriction and its descriptions as the list now holds them. */
    @Override
    public void updateItem(ItemFullConfiguration c) throws BusinessException {
        jdbcTemplate.update("UPDATE ITEM SET LOT_SIZE = ?, QTY_RESTRICTION = ?, DESCRIPTION = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                c.lotSize, c.quantityRestriction.name(), firstDescription(c.itemTranslationList), LocalDateTime.now(), c.ref);
        jdbcTemplate.update("DELETE FROM ITEM_T WHERE ITEM_BO = ?", c.ref);
        saveTranslations(c.ref, c.itemTranslationList);
    }

    private static String firstDescription(List<ItemTranslation> translations) {
        return translations.get(0).description;
    }

    private void saveTranslations(String itemBo, List<ItemTranslation> translations) {
        for (ItemTranslation translation : translations) {
            jdbcTemplate.update("INSERT INTO ITEM_T (HANDLE, ITEM_BO, LOCALE, DESCRIPTION) VALUES (?, ?, ?, ?)",
                    "ItemTBO:" + itemBo + "," + translation.locale, itemBo, translation.locale, translation.description);
        }
    }
}
