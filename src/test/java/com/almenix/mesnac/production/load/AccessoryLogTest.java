/*
 * Drives the accessory-label endpoints through MockMvc against a small plant seeded before every
 * test: workshop WS1 with machine M1, product PROD1, SFC SFC1 at step 010, and accessory ACC1
 * whose label LB1 carries batch BT1. loadConfirm is checked through the Z_ACCESSORY_LOG row it
 * writes. loadList, selectAccessory and getItems are checked through the JSON they return, after
 * log rows are planted with logged. Refusals are read from the exception the endpoint raises, and
 * the last test checks that no refused request leaves a log row.
 */
package com.almenix.mesnac.production.load;

import com.almenix.mesnac.WebTestBase;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.sql.Timestamp;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Accessory labels: /Z-ACCESSORY-LOG loadConfirm, loadList, selectAccessory, getItems. */
class AccessoryLogTest extends WebTestBase {

    @BeforeEach
    void plant() {
        // WS1 is a LEVEL4 work center and M1 is its member, which is how the expected log row gets
        // WS1 as its work center from the resource alone.
        insert("WORK_CENTER", "HANDLE", "WorkCenterBO:1000,WS1", "SITE", "1000", "WORK_CENTER", "WS1", "DESCRIPTION", "机加车间", "WC_CATEGORY", "LEVEL4");
        insert("WORK_CENTER_MEMBER", "HANDLE", "M1", "WORK_CENTER_BO", "WorkCenterBO:1000,WS1", "WORK_CENTER_OR_RESOURCE_GBO", "ResourceBO:1000,M1");
        insert("ITEM", "HANDLE", "ItemBO:1000,PROD1,A", "SITE", "1000", "ITEM", "PROD1", "REVISION", "A", "DESCRIPTION", "减速箱");
        // ACC1 at revision B is the current revision, and the expected log row carries B even
        // though the BOM component points at ACC1 with revision #.
        insert("ITEM", "HANDLE", "ItemBO:1000,ACC1,B", "SITE", "1000", "ITEM", "ACC1", "REVISION", "B", "DESCRIPTION", "切削液", "CURRENT_REVISION", "true");
        // ACC2 has no current revision, so confirming its label LB2 is refused even though the
        // label exists.
        insert("ITEM", "HANDLE", "ItemBO:1000,ACC2,A", "SITE", "1000", "ITEM", "ACC2", "REVISION", "A", "CURRENT_REVISION", "false");
        insert("ITEM", "HANDLE", "ItemBO:1000,COMP1,A", "SITE", "1000", "ITEM", "COMP1", "REVISION", "A", "CURRENT_REVISION", "true");
        insert("BOM", "HANDLE", "BOMBO:1000,B1,U,A", "SITE", "1000", "BOM", "B1");
        // ACCESSORY_TYPE 1 on ACC1 against 0 on COMP1 matches what getItems is expected to return:
        // only ACC1 appears as an accessory.
        insert("BOM_COMPONENT", "HANDLE", "BC1", "BOM_BO", "BOMBO:1000,B1,U,A", "COMPONENT_GBO", "ItemBO:1000,ACC1,#", "ACCESSORY_TYPE", "1");
        insert("BOM_COMPONENT", "HANDLE", "BC2", "BOM_BO", "BOMBO:1000,B1,U,A", "COMPONENT_GBO", "ItemBO:1000,COMP1,#", "ACCESSORY_TYPE", "0");
        insert("Z_ITEM_BATCH", "HANDLE", "IB1", "SITE", "1000", "LABEL", "LB1", "ITEM", "ACC1", "BATCH", "BT1");
        insert("Z_ITEM_BATCH", "HANDLE", "IB2", "SITE", "1000", "LABEL", "LB2", "ITEM", "ACC2", "BATCH", "BT2");
        insert("SFC", "HANDLE", "SFCBO:1000,SFC1", "SITE", "1000", "SFC", "SFC1", "ITEM_BO", "ItemBO:1000,PROD1,A", "SHOP_ORDER_BO", "ShopOrderBO:1000,SO1");
        // SFC9 has no item, shop order or routing, so any lookup of its product data is refused.
        insert("SFC", "HANDLE", "SFCBO:1000,SFC9", "SITE", "1000", "SFC", "SFC9");
        insert("SFC_ROUTING", "HANDLE", "RT1", "SFC_BO", "SFCBO:1000,SFC1");
        insert("SFC_ROUTER", "HANDLE", "RR1", "SFC_ROUTING_BO", "RT1", "IN_USE", "true");
        // QTY_IN_WORK 1 marks step 010 as the step SFC1 is in work at; the log row takes OP10 and
        // 010 from here, and loadList filters on this step.
        insert("SFC_STEP", "HANDLE", "ST1", "SFC_ROUTER_BO", "RR1", "STEP_ID", "010", "OPERATION_BO", "OperationBO:1000,OP10,A", "QTY_IN_WORK", 1);
        // Its handle and START status come back unchanged as the key and status of the
        // selectAccessory row.
        insert("Z_SFC_DISPATCH", "HANDLE", "SfcDispatchBO:1000,SFC1-010", "SITE", "1000", "SFC", "SFC1", "STEP_ID", "010", "DISPATCH_STATUS", "START");
    }

    /**
     * Plants a log row for SFC1 at WS1 for ACC1 revision B; day is the two-digit day of May 2024
     * at 08:00, so "03" gives 2024-05-03 08:00:00.
     */
    private void logged(String handle, String stepId, double qty, String day) {
        insert("Z_ACCESSORY_LOG", "HANDLE", handle, "SITE", "1000", "SFC", "SFC1", "STEP_ID", stepId, "WORK_CENTER", "WS1",
                "ITEM", "ACC1", "REVISION", "B", "QTY", qty, "CREATED_DATE_TIME", Timestamp.valueOf("2024-05-" + day + " 08:00:00"));
    }

    private MockHttpServletRequestBuilder confirm(String label, String qty, String resrce, String sfc) {
        return get("/Z-ACCESSORY-LOG/loadConfirm").param("site", "1000").param("user", "U1")
                .param("label", label).param("qty", qty).param("resrce", resrce).param("sfc", sfc);
    }

    /**
     * MockMvc rethrows a failure that the handler does not turn into a response, so the message
     * asserted is that of the wrapped cause.
     */
    private String refusal(MockHttpServletRequestBuilder request) {
        return assertThrows(Exception.class, () -> mvc.perform(request)).getCause().getMessage();
    }

    @Test
    void loadConfirmLogsTheLabelAtTheSfcsStep() throws Exception {
        mvc.perform(confirm("LB1", "2.5", "M1", "SFC1")).andExpect(jsonPath("$.data").value("上料成功"));
        Map<String, Object> row = row("SELECT * FROM Z_ACCESSORY_LOG");
        // Joining the text columns gives one comparison: SO1 comes from the SFC's shop order, OP10
        // and 010 from the step in work, BT1 from label LB1, and U1 and 1000 from the request.
        assertEquals("WS1|SO1|OP10|010|M1|BT1|ACC1|B|U1|1000", String.join("|", (String) row.get("WORK_CENTER"),
                (String) row.get("SHOP_ORDER"), (String) row.get("OPERATION"), (String) row.get("STEP_ID"), (String) row.get("RESRCE"),
                (String) row.get("BATCH"), (String) row.get("ITEM"), (String) row.get("REVISION"), (String) row.get("CREATE_USER"),
                (String) row.get("SITE")));
        assertEquals(2.5, ((Number) row.get("QTY")).doubleValue());
    }

    @Test
    void loadListShowsTheLabelsAtTheCurrentStep() throws Exception {
        // A2 at step 020 must be left out because SFC1 is in work only at step 010.
        logged("A1", "010", 1, "02");
        logged("A2", "020", 1, "02");
        mvc.perform(get("/Z-ACCESSORY-LOG/loadList").param("site", "1000").param("sfc", "SFC1"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].handle").value("A1"));
    }

    @Test
    void selectAccessorySumsEachAccessoryPerSfcStep() throws Exception {
        // Both rows are at step 010, so they fold into one row: 2 + 1.5 = 3.5, rendered with six
        // decimals as "3.500000".
        logged("A1", "010", 2, "02");
        logged("A2", "010", 1.5, "03");
        mvc.perform(get("/Z-ACCESSORY-LOG/selectAccessory").param("site", "1000").param("sfc", "SFC1"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].handle").value("SfcDispatchBO:1000,SFC1-010"))
                .andExpect(jsonPath("$.data[0].dispatchStatus").value("START"))
                .andExpect(jsonPath("$.data[0].itemDescription").value("减速箱"))
                .andExpect(jsonPath("$.data[0].workCenterDescription").value("机加车间"))
                .andExpect(jsonPath("$.data[0].accessoryDescription").value("切削液"))
                .andExpect(jsonPath("$.data[0].accessoryQty").value("3.500000"));
        // the load time range takes both ends
        mvc.perform(get("/Z-ACCESSORY-LOG/selectAccessory").param("site", "1000")
                        .param("startTime", "2024-05-03 08:00:00").param("endTime", "2024-05-09"))
                .andExpect(jsonPath("$.data[0].accessoryQty").value("1.500000"));
        // The range above keeps only A2, which was logged exactly at its start, giving 1.5; here
        // an accessory item with no log filters every row out.
        mvc.perform(get("/Z-ACCESSORY-LOG/selectAccessory").param("site", "1000").param("accessoryItem", "ACC9"))
                .andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    void getItemsListsTheSitesAccessoriesWithTheirLoadedQuantity() throws Exception {
        logged("A1", "010", 2, "02");
        // Only ACC1 qualifies, and its quantity is the sum of its log rows, here the single 2
        // shown as "2.000000".
        mvc.perform(get("/Z-ACCESSORY-LOG/getItems").param("site", "1000"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].accessoryItem").value("ACC1"))
                .andExpect(jsonPath("$.data[0].accessoryDescription").value("切削液"))
                .andExpect(jsonPath("$.data[0].accessoryQty").value("2.000000"));
        // Another site sees none of site 1000's accessories.
        mvc.perform(get("/Z-ACCESSORY-LOG/getItems").param("site", "2000")).andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    void refusedLabels() throws Exception {
        // Each request fails a different check: unknown label, zero quantity, resource M2 outside
        // any workshop, SFC9 without product data, and label LB2 whose item has no current
        // revision.
        assertEquals("标签不存在", refusal(confirm("LBX", "1", "M1", "SFC1")));
        assertEquals("使用数量不能小于零", refusal(confirm("LB1", "0", "M1", "SFC1")));
        assertEquals("资源 M2 未匹配到车间", refusal(confirm("LB1", "1", "M2", "SFC1")));
        assertEquals("未找到产品条码信息", refusal(confirm("LB1", "1", "M1", "SFC9")));
        assertEquals("标签物料不存在当前版本", refusal(confirm("LB2", "1", "M1", "SFC1")));
        // loadList refuses SFC9 with the same message as loadConfirm.
        assertEquals("未找到产品条码信息", refusal(get("/Z-ACCESSORY-LOG/loadList").param("site", "1000").param("sfc", "SFC9")));
        // No refused confirmation may leave a log row behind.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM Z_ACCESSORY_LOG", Integer.class));
    }
}
