/*
 * Tests loading inventory onto a machine and unloading it again. A machine may take an inventory
 * only when the inventory's item is a BOM component assembled at an operation the machine runs,
 * either through its resource type or through its default operation. Loading moves quantity out of
 * INVENTORY into a Z_LOAD_INVENTORY row; unloading puts the row's remaining quantity back and
 * deletes the row. Both write a Z_LOAD_INVENTORY_LOG entry, and loadList shows a machine's rows
 * with item texts in the request language plus custom fields.
 */
package com.almenix.mesnac.production.load;

import com.almenix.mesnac.WebTestBase;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Material loading at a machine: /Z-LOAD-INVENTORY loadList, loadInventory, unLoadInventory. */
class LoadInventoryTest extends WebTestBase {

    @BeforeEach
    void plant() {
        insert("WORK_CENTER", "HANDLE", "WorkCenterBO:1000,WS1", "SITE", "1000", "WORK_CENTER", "WS1", "WC_CATEGORY", "LEVEL4");
        // M1 belongs to WS1, a LEVEL4 workshop, and loadList checks the requested work center
        // against that membership.
        insert("WORK_CENTER_MEMBER", "HANDLE", "M1", "WORK_CENTER_BO", "WorkCenterBO:1000,WS1", "WORK_CENTER_OR_RESOURCE_GBO", "ResourceBO:1000,M1");
        // M1 is also a member of the line LINE1, which is not a workshop
        insert("WORK_CENTER", "HANDLE", "WorkCenterBO:1000,LINE1", "SITE", "1000", "WORK_CENTER", "LINE1", "WC_CATEGORY", "LEVEL3");
        insert("WORK_CENTER_MEMBER", "HANDLE", "M0", "WORK_CENTER_BO", "WorkCenterBO:1000,LINE1", "WORK_CENTER_OR_RESOURCE_GBO", "ResourceBO:1000,M1");
        insert("RESRCE", "HANDLE", "ResourceBO:1000,M1", "SITE", "1000", "RESRCE", "M1", "DESCRIPTION", "一号机床");
        // M2 has no workshop membership, so listing it is refused.
        insert("RESRCE", "HANDLE", "ResourceBO:1000,M2", "SITE", "1000", "RESRCE", "M2");
        insert("RESRCE", "HANDLE", "ResourceBO:1000,M3", "SITE", "1000", "RESRCE", "M3", "OPERATION_BO", "OperationBO:1000,OP20,A");
        // M1 runs OP10 through resource type RT1, which is how it qualifies for COMP1.
        insert("RESOURCE_TYPE_RESOURCE", "HANDLE", "RTR1", "RESOURCE_TYPE_BO", "ResourceTypeBO:1000,RT1", "RESOURCE_BO", "ResourceBO:1000,M1");
        insert("OPERATION", "HANDLE", "OperationBO:1000,OP10,A", "SITE", "1000", "OPERATION", "OP10", "RESOURCE_TYPE_BO", "ResourceTypeBO:1000,RT1");
        insert("ITEM", "HANDLE", "ItemBO:1000,COMP1,A", "SITE", "1000", "ITEM", "COMP1", "REVISION", "A", "DESCRIPTION", "齿轮");
        // The en translation is used for Accept-Language en; for zh the item's own description is
        // expected.
        insert("ITEM_T", "HANDLE", "T1", "ITEM_BO", "ItemBO:1000,COMP1,A", "LOCALE", "en", "DESCRIPTION", "Gear");
        // VALUE is passed quoted so it goes through as a delimited column name; the three
        // attributes surface in loadList as dwgNo, textture and matSpec.
        insert("CUSTOM_FIELDS", "HANDLE", "ItemBO:1000,COMP1,A", "ATTRIBUTE", "DWG_NO", "\"VALUE\"", "DWG-001");
        insert("CUSTOM_FIELDS", "HANDLE", "ItemBO:1000,COMP1,A", "ATTRIBUTE", "TEXTURE", "\"VALUE\"", "45#钢");
        insert("CUSTOM_FIELDS", "HANDLE", "ItemBO:1000,COMP1,A", "ATTRIBUTE", "MAT_SPEC", "\"VALUE\"", "M2xZ30");
        insert("BOM", "HANDLE", "BOMBO:1000,B1,U,A", "SITE", "1000", "BOM", "B1");
        // COMP1 is assembled at OP10 (run by M1's resource type), COMP2 at OP20 (M3's default operation)
        insert("BOM_COMPONENT", "HANDLE", "BC1", "BOM_BO", "BOMBO:1000,B1,U,A", "COMPONENT_GBO", "ItemBO:1000,COMP1,#");
        insert("BOM_OPERATION", "HANDLE", "BO1", "BOM_COMPONENT_BO", "BC1", "OPERATION_BO", "OperationBO:1000,OP10,#");
        insert("BOM_COMPONENT", "HANDLE", "BC2", "BOM_BO", "BOMBO:1000,B1,U,A", "COMPONENT_GBO", "ItemBO:1000,COMP2,#");
        insert("BOM_OPERATION", "HANDLE", "BO2", "BOM_COMPONENT_BO", "BC2", "OPERATION_BO", "OperationBO:1000,OP20,#");
        // INV1 holds 50 of COMP1 and INV2 holds 10 of COMP2; the tests check these totals after
        // each load and unload.
        insert("INVENTORY", "HANDLE", "InventoryBO:1000,INV1", "SITE", "1000", "INVENTORY_ID", "INV1", "ITEM_BO", "ItemBO:1000,COMP1,A", "QTY_ON_HAND", 50);
        insert("INVENTORY", "HANDLE", "InventoryBO:1000,INV2", "SITE", "1000", "INVENTORY_ID", "INV2", "ITEM_BO", "ItemBO:1000,COMP2,A", "QTY_ON_HAND", 10);
    }

    /**
     * Plants a load row for COMP1 whose QTY_ON_HAND is the amount still on the machine; LOAD_QTY
     * is fixed at 10, and unloading is expected to return qty, not LOAD_QTY.
     */
    private void loaded(String handle, String inventoryId, String resrce, double qty) {
        insert("Z_LOAD_INVENTORY", "HANDLE", handle, "SITE", "1000", "INVENTORY_ID", inventoryId, "RESRCE", resrce,
                "ITEM", "COMP1", "QTY_ON_HAND", qty, "LOAD_QTY", 10);
    }

    /**
     * Reads the inventory's remaining quantity; queryForObject throws if the id has no row.
     */
    private double onHand(String inventoryId) {
        return jdbc.queryForObject("SELECT QTY_ON_HAND FROM INVENTORY WHERE INVENTORY_ID = ?", Double.class, inventoryId);
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    private String refusal(MockHttpServletRequestBuilder request) {
        return assertThrows(Exception.class, () -> mvc.perform(request)).getCause().getMessage();
    }

    private MockHttpServletRequestBuilder load(String resrce, String inventoryId, String qty) {
        return get("/Z-LOAD-INVENTORY/loadInventory").param("site", "1000").param("user", "U1")
                .param("resrce", resrce).param("inventoryId", inventoryId).param("loadQty", qty);
    }

    private MockHttpServletRequestBuilder list(String resrce, String workCenter) {
        return get("/Z-LOAD-INVENTORY/loadList").param("site", "1000").param("resrce", resrce).param("workCenter", workCenter);
    }

    @Test
    void loadListShowsTheMachinesRowsInTheRequestLanguage() throws Exception {
        // L2 sits on M3, so the list for M1 holds only L1.
        loaded("L1", "INV1", "M1", 7);
        loaded("L2", "INV1", "M3", 3);
        mvc.perform(list("M1", "WS1").header("Accept-Language", "en"))
                .andExpect(jsonPath("$.data.resrceDesc").value("一号机床"))
                .andExpect(jsonPath("$.data.loadInventoryList.length()").value(1))
                .andExpect(jsonPath("$.data.loadInventoryList[0].handle").value("L1"))
                .andExpect(jsonPath("$.data.loadInventoryList[0].itemDesc").value("Gear"))
                .andExpect(jsonPath("$.data.loadInventoryList[0].dwgNo").value("DWG-001"))
                .andExpect(jsonPath("$.data.loadInventoryList[0].textture").value("45#钢"))
                .andExpect(jsonPath("$.data.loadInventoryList[0].matSpec").value("M2xZ30"));
        mvc.perform(list("M1", "WS1").header("Accept-Language", "zh"))
                .andExpect(jsonPath("$.data.loadInventoryList[0].itemDesc").value("齿轮"));
    }

    @Test
    void loadInventoryTakesTheQuantityFromTheInventory() throws Exception {
        // 50 - 20 leaves 30 in INV1; the new row starts with QTY_ON_HAND equal to the loaded 20
        // and a generated LoadInventoryBO handle, and its log entry uses action code 1.
        mvc.perform(load("M1", "INV1", "20")).andExpect(jsonPath("$.data").value("上料成功"));
        assertEquals(30.0, onHand("INV1"));
        assertEquals(1, count("SELECT COUNT(*) FROM Z_LOAD_INVENTORY WHERE SITE = '1000' AND RESRCE = 'M1' AND ITEM = 'COMP1'"
                + " AND QTY_ON_HAND = 20 AND LOAD_QTY = 20 AND CREATE_USER = 'U1' AND HANDLE LIKE 'LoadInventoryBO:1000,%'"));
        assertEquals(1, count("SELECT COUNT(*) FROM Z_LOAD_INVENTORY_LOG WHERE ACTION_CODE = '1' AND INVENTORY_ID = 'INV1' AND LOAD_QTY = 20"));
    }

    @Test
    void unLoadInventoryReturnsWhatIsLeft() throws Exception {
        loaded("L1", "INV1", "M1", 7);
        // L1 still holds 7, so INV1 goes from 50 to 57; the row is removed, and the log records
        // action code 2 with the unloading user.
        mvc.perform(post("/Z-LOAD-INVENTORY/unLoadInventory").param("site", "1000").param("user", "U2")
                .contentType("application/json").content("[{\"handle\":\"L1\"}]")).andExpect(jsonPath("$.code").value(0));
        assertEquals(57.0, onHand("INV1"));
        assertEquals(0, count("SELECT COUNT(*) FROM Z_LOAD_INVENTORY"));
        assertEquals(1, count("SELECT COUNT(*) FROM Z_LOAD_INVENTORY_LOG WHERE ACTION_CODE = '2' AND QTY_ON_HAND = 7 AND CREATE_USER = 'U2'"));
    }

    @Test
    void loadingFollowsTheMachinesOperationsAndTheQuantityOnHand() throws Exception {
        // the whole quantity on hand may be loaded; M3 runs OP20 as its default operation, so COMP2 loads there
        mvc.perform(load("M1", "INV1", "50"));
        // M3 qualifies for COMP2 through its default operation OP20 alone, and 10 - 4 leaves 6.
        mvc.perform(load("M3", "INV2", "4"));
        assertEquals(0.0, onHand("INV1"));
        assertEquals(6.0, onHand("INV2"));
        // M1's only operation is OP10, so COMP2 is not needed there.
        assertEquals("不是设备上产品需要的物料", refusal(load("M1", "INV2", "1")));
        assertEquals("设备MX不存在", refusal(load("MX", "INV2", "1")));
        assertEquals("上料数量不能小于0", refusal(load("M3", "INV2", "0")));
        assertEquals("库存INVX不存在", refusal(load("M3", "INVX", "1")));
        // 6.5 exceeds the 6 remaining, and the message shows that remaining quantity with six
        // decimals.
        assertEquals("上料数量不能大于剩余数量6.000000", refusal(load("M3", "INV2", "6.5")));
        // Only the two accepted loads left rows.
        assertEquals(2, count("SELECT COUNT(*) FROM Z_LOAD_INVENTORY"));
    }

    @Test
    void refusedListsAndUnloads() throws Exception {
        assertEquals("设备MX不存在", refusal(list("MX", "WS1")));
        assertEquals("资源 M2 未匹配到车间", refusal(list("M2", "WS1")));
        // M1 is in WS1, and its membership in LINE1 does not count as a workshop, so WS2 matches
        // nothing.
        assertEquals("资源 M1 与车间不匹配", refusal(list("M1", "WS2")));
        // L1 points at an inventory that does not exist, so unloading it reaches the refusal on
        // returning stock.
        loaded("L1", "INVX", "M1", 7);
        MockHttpServletRequestBuilder unload = post("/Z-LOAD-INVENTORY/unLoadInventory").param("site", "1000")
                .contentType("application/json");
        // The builder is reused with its body replaced for each unload attempt.
        assertEquals("未找到上料记录", refusal(unload.content("[{\"handle\":\"L9\"}]")));
        assertEquals("库存INVX不存在", refusal(unload.content("[{\"handle\":\"L1\"}]")));
    }
}
