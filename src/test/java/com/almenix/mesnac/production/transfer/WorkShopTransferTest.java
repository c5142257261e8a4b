/*
 * Tests the workshop transfer endpoints: the list of dispatches to send out, transferring SFCs out
 * under one transfer number, and transferring them in. Each test builds its own plant data.
 * plant() seeds a three-step router, and sfc() queues an SFC at one step, with a RELEASE dispatch
 * when asked. task() adds inspection tasks on a step, which transferOut weighs by the previous
 * step and by creation time. Refusals arrive as exceptions from mvc.perform, and refused()
 * compares the cause's message.
 */
package com.almenix.mesnac.production.transfer;

import com.almenix.mesnac.WebTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.RequestBuilder;

import java.util.List;
import java.util.Map;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class WorkShopTransferTest extends WebTestBase {

    /**
     * The router handle is reused as the prefix of each router step handle and as the tail of each
     * SFC router handle.
     */
    private static final String ROUTER = "RouterBO:1000,R1,U,A";
    private static final String T = "/Z-WORK-SHOP-TRANSFER";

    /** Router R1: steps 010/020/030 with OP10/OP20/OP30; OP20 needs no special inspection; work center WC_A. */
    private void plant() {
        insert("ITEM", "HANDLE", "ItemBO:1000,ITEM1,A", "SITE", "1000", "ITEM", "ITEM1", "DESCRIPTION", "箱体");
        insert("WORK_CENTER", "HANDLE", "WorkCenterBO:1000,WC_A", "SITE", "1000", "WORK_CENTER", "WC_A", "DESCRIPTION", "机加车间");
        insert("ROUTER", "HANDLE", ROUTER, "SITE", "1000", "ROUTER", "R1", "REVISION", "A", "CURRENT_REVISION", "true");
        for (int i = 1; i <= 3; i++) {
            // For i = 2 this gives OP20 at step 020, and the step's SEQUENCE is 20.
            String op = "OP" + i + "0", step = "0" + i + "0";
            insert("OPERATION", "HANDLE", "OperationBO:1000," + op + ",A", "SITE", "1000", "OPERATION", op, "REVISION", "A",
                    "DESCRIPTION", "工序" + i, "CURRENT_REVISION", "true");
            insert("ROUTER_STEP", "HANDLE", ROUTER + "," + step, "ROUTER_BO", ROUTER, "STEP_ID", step, "SEQUENCE", i * 10);
            insert("ROUTER_OPERATION", "HANDLE", step, "ROUTER_STEP_BO", ROUTER + "," + step, "OPERATION_BO", "OperationBO:1000," + op + ",#");
        }
        // OP10 gets an en description, which transferOut reports as lastOperationDesc below.
        insert("OPERATION_T", "HANDLE", "T1", "OPERATION_BO", "OperationBO:1000,OP10,A", "LOCALE", "en", "DESCRIPTION", "Blanking");
        // OP20 is flagged SPECIAL = N, so an unfinished task on its step does not block a transfer
        // out of the following step.
        insert("CUSTOM_FIELDS", "HANDLE", "OperationBO:1000,OP20,A", "ATTRIBUTE", "SPECIAL", "VALUE", "N");
    }

    /** An SFC queued at step on R1, with its dispatch sfc-step when dispatched. */
    private void sfc(String sfc, String step, boolean dispatched) {
        // For S1 at 020 this derives the routing SFCRoutingBO:SFCBO:1000,S1 and the SFC router
        // SFCRouterBO:SFCRoutingBO:SFCBO:1000,S1,1,RouterBO:1000,R1,U,A; the operation takes the
        // step's middle digit, so "020".charAt(1) is '2' and gives OP20.
        String routing = "SFCRoutingBO:SFCBO:1000," + sfc, router = "SFCRouterBO:" + routing + ",1," + ROUTER, op = "OP" + step.charAt(1) + "0";
        insert("SFC", "HANDLE", "SFCBO:1000," + sfc, "SITE", "1000", "SFC", sfc, "ITEM_BO", "ItemBO:1000,ITEM1,A", "QTY", 2);
        insert("SFC_ROUTING", "HANDLE", routing, "SFC_BO", "SFCBO:1000," + sfc);
        insert("SFC_ROUTER", "HANDLE", router, "SFC_ROUTING_BO", routing, "ROUTER_BO", ROUTER, "SEQUENCE", 1, "IN_USE", "true");
        // The SFC step holds 2 pieces in queue and none in work.
        insert("SFC_STEP", "HANDLE", router + "," + step, "SFC_ROUTER_BO", router, "STEP_ID", step,
                "OPERATION_BO", "OperationBO:1000," + op + ",#", "QTY_IN_QUEUE", 2, "QTY_IN_WORK", 0);
        if (dispatched) {
            // The dispatch number joins the SFC and step, for example S1-020, and it starts in
            // RELEASE status.
            insert("Z_SFC_DISPATCH", "HANDLE", "SfcDispatchBO:1000," + sfc + "-" + step, "SITE", "1000", "DISPATCH_NO", sfc + "-" + step,
                    "SFC", sfc, "SHOP_ORDER", "SO1", "ROUTER_BO", ROUTER, "STEP_ID", step, "OPERATION", op, "WORK_CENTER", "WC_A",
                    "EMPLOYEE_DESCRIPTION", "张三", "DISPATCH_STATUS", "RELEASE");
        }
    }

    private void task(String handle, String sfc, String step, String status, String result, String time) {
        insert("Z_INSPECTION_TASK", "HANDLE", handle, "SITE", "1000", "SFC", sfc, "STEP_ID", step, "STATUS", status, "RESULT", result,
                "CREATED_DATE_TIME", java.sql.Timestamp.valueOf(time));
    }

    /**
     * MockMvc rethrows an unhandled error from the controller wrapped in another exception, so the
     * refusal text is read from the cause.
     */
    private void refused(RequestBuilder request, String message) {
        Exception e = assertThrows(Exception.class, () -> mvc.perform(request));
        assertEquals(message, e.getCause().getMessage());
    }

    /**
     * Transfer out is a GET by user U1, while transfer in (below) is a POST of a JSON array by
     * user U2; the tests check these users in the written rows.
     */
    private RequestBuilder out(String sfcs) {
        return get(T + "/transferOut").param("site", "1000").param("user", "U1").param("sfcs", sfcs);
    }

    private RequestBuilder in(String sfcs) {
        return post(T + "/transferIn").param("site", "1000").param("user", "U2").contentType("application/json").content(sfcs);
    }

    @Test
    void outListFiltersDispatchesAndShowsThePreviousStep() throws Exception {
        plant();
        sfc("S1", "020", true);
        sfc("S2", "030", true);
        // Only S1 sits at step 020, whose operation OP20 has the description 工序2, so S2 at OP30 is
        // filtered out; its previous step by sequence is 010.
        mvc.perform(get(T + "/getOutList").param("site", "1000").param("workCenter", "WC_A").param("status", "RELEASE")
                        .param("operation", "工序2"))
                .andExpect(jsonPath("$.data[*].sfc", contains("S1")))
                .andExpect(jsonPath("$.data[0].lastStepId").value("010"))
                .andExpect(jsonPath("$.data[0].lastOperation").value("OP10"))
                .andExpect(jsonPath("$.data[0].workCenterDesc").value("机加车间"));
        // Both dispatches are RELEASE, so filtering on COMPLETE finds none.
        mvc.perform(get(T + "/getOutList").param("site", "1000").param("status", "COMPLETE")).andExpect(jsonPath("$.data", hasSize(0)));
    }

    @Test
    void transferOutWritesOneRowPerSfcUnderOneNumber() throws Exception {
        plant();
        sfc("S1", "020", true);
        sfc("S2", "030", true);
        // S1's latest task at its previous step is OK, and the earlier NG one does not count, so
        // S1 may leave.
        task("K1", "S1", "010", "COMPLETE", "NG", "2024-01-01 08:00:00");
        task("K2", "S1", "010", "COMPLETE", "OK", "2024-01-02 08:00:00");
        task("K3", "S2", "020", "START", null, "2024-01-02 08:00:00"); // OP20 has SPECIAL = N
        mvc.perform(out("S1,S2"))
                .andExpect(jsonPath("$.data[*].sfc", contains("S1", "S2")))
                .andExpect(jsonPath("$.data[0].operation").value("OP20"))
                .andExpect(jsonPath("$.data[0].lastOperation").value("OP10"))
                .andExpect(jsonPath("$.data[0].lastOperationDesc").value("Blanking"))
                .andExpect(jsonPath("$.data[0].workCenter").value("机加车间"));
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT * FROM Z_WORK_SHOP_TRANSFER ORDER BY SFC");
        assertEquals(2, rows.size());
        // Both SFCs of one transferOut call share a single transfer number.
        assertEquals(rows.get(0).get("TRANSFER_NO"), rows.get(1).get("TRANSFER_NO"));
        assertEquals("SfcDispatchBO:1000,S2-030", rows.get(1).get("SFC_DISPATCH_BO"));
        assertEquals("OP20", rows.get(1).get("LAST_OPERATION"));
        assertEquals("WC_A", rows.get(1).get("WORK_CENTER"));
        assertEquals("Y", rows.get(1).get("IS_OUT"));
        // A second transfer out of the same SFC is refused.
        refused(out("S1"), "产品S1已转出");
    }

    @Test
    void transferOutRefusesUninspectedOrUndispatchedSfcs() throws Exception {
        plant();
        sfc("S1", "020", true);
        sfc("S2", "020", true);
        sfc("S3", "020", false);
        // This is the reverse of the order in the test above: here the newer task is NG, so S1 is
        // refused.
        task("K1", "S1", "010", "COMPLETE", "OK", "2024-01-01 08:00:00");
        task("K2", "S1", "010", "COMPLETE", "NG", "2024-01-02 08:00:00");
        task("K3", "S2", "010", "START", null, "2024-01-02 08:00:00");
        refused(out("S1"), "产品S1专检任务未完成或不合格");
        refused(out("S2"), "产品S2专检任务未完成或不合格");
        // S3 was created without a dispatch and is refused with the dispatch mismatch message.
        refused(out("S3"), "产品条码[S3]，工序数量与工艺路线不符，请联系总计划刷新派工单！！");
    }

    @Test
    void transferInMarksTheRecordAndListsFollow() throws Exception {
        plant();
        sfc("S1", "020", true);
        sfc("S2", "020", true);
        // Only S1 goes out, so S2 has no out record when it is transferred in below.
        mvc.perform(out("S1"));
        String no = jdbc.queryForObject("SELECT TRANSFER_NO FROM Z_WORK_SHOP_TRANSFER", String.class);
        mvc.perform(get(T + "/getInList").param("site", "1000").param("transferNo", no))
                .andExpect(jsonPath("$.data[*].sfc", contains("S1")))
                .andExpect(jsonPath("$.data[0].itemNumber").value("ITEM1"));
        mvc.perform(get(T + "/getInList").param("site", "1000").param("transferNo", "X")).andExpect(jsonPath("$.data", hasSize(0)));

        refused(in("[\"S2\"]"), "没有转出记录");
        // A successful transfer in answers with code 0 and marks the row IS_IN = Y with the
        // incoming user.
        mvc.perform(in("[\"S1\"]")).andExpect(jsonPath("$.code").value(0));
        Map<String, Object> row = row("SELECT * FROM Z_WORK_SHOP_TRANSFER WHERE SFC = 'S1'");
        assertEquals("Y", row.get("IS_IN"));
        assertEquals("U2", row.get("TRANSFER_IN_USER"));
        // Transferring in twice is refused.
        refused(in("[\"S1\"]"), "S1已转入");

        // transferNo: the entity's fields reach the SQL, and the site is the request's
        mvc.perform(get(T + "/transferNo").param("site", "1000").param("transferNo", no).param("isIn", "Y"))
                .andExpect(jsonPath("$.data[*].sfc", contains("S1")));
        // S2 never went out, so filtering on its SFC finds no rows.
        mvc.perform(get(T + "/transferNo").param("site", "1000").param("sfc", "S2")).andExpect(jsonPath("$.data", hasSize(0)));
        // With no filter at all, site 2000 still finds nothing, because the site comes from the
        // request.
        mvc.perform(get(T + "/transferNo").param("site", "2000")).andExpect(jsonPath("$.data", hasSize(0)));
    }
}
