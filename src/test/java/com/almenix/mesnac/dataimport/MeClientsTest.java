/*
 * Drives the static item, inventory, NC code and user clients with JSON input shaped like an
 * import row, then reads the written tables back with SQL to see how input values are mapped to
 * columns. In these tests the clients answer null when they succeed and a message string when they
 * refuse, so the tests assert on the return value directly. find answers null for an unknown key,
 * and its result is the object later handed to update. Handles follow the shape TypeBO:site,key
 * with an optional revision, so every check looks rows up by a handle built from site 1000.
 */
package com.almenix.mesnac.dataimport;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.WebTestBase;
import com.almenix.mesnac.dataimport.client.InventoryWSClient;
import com.almenix.mesnac.dataimport.client.ItemWSClient;
import com.almenix.mesnac.dataimport.client.NcCodeWSClient;
import com.almenix.mesnac.dataimport.client.UserWSClient;
import com.sap.me.inventory.Inventory;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/** The ME clients that no import handler calls, against the SAP ME stand-in. */
class MeClientsTest extends WebTestBase {

    /**
     * Starts every input with site 1000 and then reads the varargs as alternating key and value,
     * so callers pass them in pairs.
     */
    private static JSONObject json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        json.put("site", "1000");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    /**
     * Expects exactly one value and returns it as a string; the concatenated columns in the
     * queries let one assertion cover several fields.
     */
    private String value(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    @Test
    void itemIsCreatedReadAndUpdated() {
        // Material type 半成品 is expected to become item type HALB, item type 制造/采购 procurement type
        // B, the empty lot size 999999 and qty restriction 整数 WHOLE_NUMBER, in the column order of
        // the query below; revision A is the one the handle ends with.
        JSONObject item = json("item", "M1", "itemDesc", "钢板", "materialType", "半成品", "itemType", "制造/采购", "lotSize", "",
                "unit", "EA", "qtyRestriction", "整数");
        // Custom data is a list of attribute/value pairs; the value lands in CUSTOM_FIELDS under
        // the item's handle.
        item.put("customData", JSONObject.parseArray("[{\"attribute\":\"颜色\",\"value\":\"红\"}]"));
        assertNull(ItemWSClient.insert(item));
        assertEquals("HALB|B|999999.000000|WHOLE_NUMBER|钢板|true", value("SELECT ITEM_TYPE || '|' || PROCUREMENT_TYPE || '|' || LOT_SIZE "
                + "|| '|' || QTY_RESTRICTION || '|' || DESCRIPTION || '|' || CURRENT_REVISION FROM ITEM WHERE HANDLE = 'ItemBO:1000,M1,A'"));
        assertEquals("红", value("SELECT \"VALUE\" FROM CUSTOM_FIELDS WHERE HANDLE = 'ItemBO:1000,M1,A'"));
        // A material type outside the accepted list is refused with a message that names the
        // accepted values.
        assertEquals("物料类型可维护的值为：已完成、原始、半成品", ItemWSClient.insert(json("item", "M2", "materialType", "成品")));

        assertNull(ItemWSClient.find(json("item", "M9")));
        // update takes only the changed fields plus the object find returned; after lot size is
        // set to 1, the next check also expects the qty restriction ONLY_1.
        assertNull(ItemWSClient.update(json("lotSize", "1", "itemDesc", "钢板改"), ItemWSClient.find(json("item", "M1"))));
        assertEquals("1.000000|ONLY_1|钢板改", value("SELECT LOT_SIZE || '|' || QTY_RESTRICTION || '|' || DESCRIPTION FROM ITEM "
                + "WHERE HANDLE = 'ItemBO:1000,M1,A'"));
    }

    @Test
    void inventoryIsCreatedFoundAddedAndUpdated() {
        // The item row is planted first because the inventory handles refer to ItemBO:1000,M1,A;
        // the last case of this test shows that a missing item is refused.
        insert("ITEM", "HANDLE", "ItemBO:1000,M1,A", "SITE", "1000", "ITEM", "M1", "REVISION", "A");
        JSONObject inv = json("id", "INV1", "item", "M1", "itemVer", "A", "qty", "5", "shoporder", "SO1");
        inv.put("customData", JSONObject.parseArray("[{\"attribute\":\"LOT\",\"value\":\"L1\"}]"));
        assertNull(InventoryWSClient.insert(inv));
        // Quantity 5 becomes QTY_ON_HAND, the status handle is StatusBO:1000,1001, shoporder
        // becomes a ShopOrderBO handle, and the LOT custom attribute becomes an assembly-data row
        // joined on the inventory handle.
        assertEquals("5.000000|StatusBO:1000,1001|ShopOrderBO:1000,SO1|L1", value("SELECT I.QTY_ON_HAND || '|' || I.STATUS_BO || '|' "
                + "|| I.SHOP_ORDER_LOC_RES_BO || '|' || A.DATA_ATTR FROM INVENTORY I JOIN INVENTORY_ASSY_DATA A "
                + "ON A.INVENTORY_BO = I.HANDLE AND A.DATA_FIELD = 'LOT' WHERE I.HANDLE = 'InventoryBO:1000,INV1'"));

        Inventory found = InventoryWSClient.find(json("id", "INV1"));
        assertNotNull(found);
        assertNull(InventoryWSClient.find(json("id", "INV9")));
        // validateAndUpdate writes quantity 3 onto the record found above, read back by inventory
        // id.
        assertNull(InventoryWSClient.validateAndUpdate(json("id", "INV1", "item", "M1", "itemVer", "A", "qty", "3"), found));
        assertEquals(new BigDecimal("3.000000"), jdbc.queryForObject("SELECT QTY_ON_HAND FROM INVENTORY WHERE INVENTORY_ID = 'INV1'",
                BigDecimal.class));

        // validateAndAdd creates INV2 with an item handle built from item and itemVer.
        assertNull(InventoryWSClient.validateAndAdd(json("id", "INV2", "item", "M1", "itemVer", "A", "qty", "2")));
        assertEquals("ItemBO:1000,M1,A", value("SELECT ITEM_BO FROM INVENTORY WHERE HANDLE = 'InventoryBO:1000,INV2'"));
        // Item M9 was never planted, so the add is refused with the item handle in the message.
        assertEquals("物料[ItemBO:1000,M9,A]不存在", InventoryWSClient.validateAndAdd(json("id", "INV3", "item", "M9", "itemVer", "A",
                "qty", "1")));
    }

    @Test
    void ncCodeIsCreatedReadAndUpdated() {
        // Category 缺陷 is expected as DEFECT, 是 as true, the two semicolon-separated secondary
        // codes as two rows, and the empty maxNcLimit as 10, as the next two checks show.
        assertNull(NcCodeWSClient.create(json("ncCode", "NC1", "category", "缺陷", "descZH", "划伤", "closureRequired", "是",
                "canBePrimaryCode", "是", "ncGroup", "NCG1", "secondaryCode", "NC2;NC3", "maxNcLimit", "")));
        assertEquals("DEFECT|DataTypeBO:1000,NC,SIMPLE|10.000000|true|true|false", value("SELECT NC_CATEGORY || '|' || NC_DATA_TYPE_BO "
                + "|| '|' || MAX_NC_LIMIT || '|' || CLOSURE_REQUIRED || '|' || CAN_BE_PRIMARY || '|' || AUTO_CLOSE_PRIMARY "
                + "FROM NC_CODE WHERE HANDLE = 'NCCodeBO:1000,NC1'"));
        assertEquals("2", value("SELECT COUNT(*) FROM NC_SECONDARY_CODE WHERE NC_CODE_BO = 'NCCodeBO:1000,NC1'"));

        assertNull(NcCodeWSClient.find(json("ncCode", "NC9")));
        // The update sets category REPAIR, a new description and limit 5; group NCG2 is added next
        // to NCG1 rather than replacing it, per the LISTAGG check.
        assertNull(NcCodeWSClient.update(json("category", "修复", "descZH", "划伤改", "ncGroup", "NCG2", "maxNcLimit", "5"),
                NcCodeWSClient.find(json("ncCode", "NC1"))));
        assertEquals("REPAIR|划伤改|5.000000", value("SELECT NC_CATEGORY || '|' || DESCRIPTION || '|' || MAX_NC_LIMIT FROM NC_CODE "
                + "WHERE HANDLE = 'NCCodeBO:1000,NC1'"));
        // Ordering LISTAGG by handle makes the joined string independent of insert order.
        assertEquals("NCGroupBO:1000,NCG1;NCGroupBO:1000,NCG2", value("SELECT LISTAGG(NC_GROUP_BO, ';') WITHIN GROUP (ORDER BY NC_GROUP_BO) "
                + "FROM NC_GROUP_MEMBER WHERE NC_CODE_OR_GROUP_GBO = 'NCCodeBO:1000,NC1'"));
    }

    @Test
    void meUserIsCreatedIntoItsGroupsAndRemoved() {
        // Both groups must exist before createMEUser, which makes one membership per
        // comma-separated group in defaultGroups, giving the 2 rows checked below.
        insert("USER_GROUP", "HANDLE", "UserGroupBO:1000,G1", "SITE", "1000", "USER_GROUP", "G1");
        insert("USER_GROUP", "HANDLE", "UserGroupBO:1000,G2", "SITE", "1000", "USER_GROUP", "G2");
        JSONObject user = new JSONObject();
        user.put("defaultSite", "1000");
        user.put("id", "E9");
        user.put("defaultGroups", "G1,G2");
        assertNull(UserWSClient.createMEUser(user));
        assertEquals("E9", value("SELECT USER_ID FROM USR WHERE HANDLE = 'UserBO:1000,E9'"));
        assertEquals("2", value("SELECT COUNT(*) FROM USER_GROUP_MEMBER WHERE USER_OR_GROUP_GBO = 'UserBO:1000,E9'"));

        // Removal deletes the user row and all its memberships, so a second removal is refused
        // with the user handle in its message.
        assertNull(UserWSClient.removeMEUser(user));
        assertEquals("0", value("SELECT COUNT(*) FROM USR WHERE USER_ID = 'E9'"));
        assertEquals("0", value("SELECT COUNT(*) FROM USER_GROUP_MEMBER"));
        assertEquals("用户[UserBO:1000,E9]不存在", UserWSClient.removeMEUser(user));
    }
}
