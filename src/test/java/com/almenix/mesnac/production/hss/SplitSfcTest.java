/*
 * Tests the SFC split endpoints through GET requests. getSfcData and splitSfc split the quantity
 * of a closed quality abnormal off into a new SFC, while getGoodSfcData and goodSfcSplit split a
 * queued SFC without an abnormal. plant builds the shared routers, operations, resource and NC
 * codes, abnormal adds one Z_QUALITY_ABNORMAL row, and sfc places one SFC on R1 with its steps,
 * dispatches and, when done, its inventory. Each test therefore only states its SFCs and statuses.
 * A new SFC takes the parent's name with suffix -1, and the parent keeps the remainder.
 */
package com.almenix.mesnac.production.hss;

import com.almenix.mesnac.WebTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.math.BigDecimal;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** SFC split: /Z-SPLIT-SFC getSfcData, getGoodSfcData, goodSfcSplit, splitSfc. */
class SplitSfcTest extends WebTestBase {

    private static final String R1 = "RouterBO:1000,R1,U,A";

    /**
     * Router R1 (steps 10 / OP10, 20 / OP20), repair router RR in revisions A and B (step R10 / OPR), resource RES1 of
     * the operations' resource type, NC codes NC1 and NC2; closed abnormals of SFC P2 (AB1: 3 of NC1,NC2, method F to
     * RR,U,A) and of the done SFC D1 (AB2: 2 of NC2, method B).
     */
    private void plant() {
        // RES1 belongs to resource type RT1, which every planted operation carries; a method F
        // split records RES1 on its NC.
        insert("RESOURCE_TYPE_RESOURCE", "HANDLE", "RTR1", "RESOURCE_TYPE_BO", "ResourceTypeBO:1000,RT1", "RESOURCE_BO", "ResourceBO:1000,RES1");
        insert("RESRCE", "HANDLE", "ResourceBO:1000,RES1", "SITE", "1000", "RESRCE", "RES1");
        for (String router : new String[]{R1, "RouterBO:1000,RR,U,A", "RouterBO:1000,RR,U,B"}) {
            // Splitting the handle on commas gives the router name at index 1 and the revision at
            // index 3.
            String[] key = router.split(",");
            insert("ROUTER", "HANDLE", router, "SITE", "1000", "ROUTER", key[1], "REVISION", key[3]);
            // R1 gets steps 10 and 20, and both RR revisions get the single step R10, whose
            // sequence drops the R.
            for (String step : router.equals(R1) ? new String[]{"10", "20"} : new String[]{"R10"}) {
                String op = router.equals(R1) ? "OP" + step : "OPR", rs = "RouterStepBO:" + router + "," + step;
                insert("ROUTER_STEP", "HANDLE", rs, "ROUTER_BO", router, "STEP_ID", step, "SEQUENCE", step.replace("R", ""));
                insert("ROUTER_OPERATION", "HANDLE", "RO:" + rs, "ROUTER_STEP_BO", rs, "OPERATION_BO", "OperationBO:1000," + op + ",A");
                // Revision B adds only its step and router operation, because OPR was already
                // inserted for revision A.
                if (router.endsWith("B")) {
                    continue;
                }
                insert("OPERATION", "HANDLE", "OperationBO:1000," + op + ",A", "SITE", "1000", "OPERATION", op, "REVISION", "A",
                        "CURRENT_REVISION", "true", "RESOURCE_TYPE_BO", "ResourceTypeBO:1000,RT1");
            }
        }
        for (String nc : new String[]{"NC1", "NC2"}) {
            insert("NC_CODE", "HANDLE", "NCCodeBO:1000," + nc, "SITE", "1000", "NC_CODE", nc);
        }
        // Both abnormals are closed and point at RR revision A; AB1 lists two NC codes in one
        // field.
        abnormal("AB1", "P2", "20", 3, "NC1,NC2", "F", "CLOSED");
        abnormal("AB2", "D1", "20", 2, "NC2", "B", "CLOSED");
    }

    /**
     * qty or ncCode may be null to plant an abnormal without a quantity or NC code; the router is
     * always RR revision A.
     */
    private void abnormal(String no, String sfc, String step, Integer qty, String ncCode, String method, String status) {
        insert("Z_QUALITY_ABNORMAL", "HANDLE", no, "SITE", "1000", "ABNORMAL_NO", no, "SFC", sfc, "STEP_ID", step,
                "NC_QTY", qty, "NC_CODE", ncCode, "ABNORMAL_METHOD", method, "ROUTER_BO", "RouterBO:1000,RR,U,A", "STATUS", status);
    }

    /** SFC on R1: in queue (402) or in work (other statuses) at step, the steps before done; done (405) when step is null. */
    private void sfc(String sfc, int qty, String status, String step) {
        // A null step marks the SFC as done: QTY_DONE equals qty, and its router is completed and
        // not in use.
        boolean done = step == null;
        String bo = "SFCBO:1000," + sfc, rt = "SFCRoutingBO:" + bo, rr = "SFCRouterBO:" + rt + ",1," + R1;
        insert("SFC", "HANDLE", bo, "SITE", "1000", "SFC", sfc, "STATUS_BO", "StatusBO:1000," + status,
                "SHOP_ORDER_BO", "ShopOrderBO:1000,SO1", "QTY", qty, "QTY_DONE", done ? qty : 0);
        insert("SFC_ROUTING", "HANDLE", rt, "SFC_BO", bo);
        insert("SFC_ROUTER", "HANDLE", rr, "SFC_ROUTING_BO", rt, "ROUTER_BO", R1, "SEQUENCE", 1, "IN_USE", String.valueOf(!done),
                "COMPLETED", String.valueOf(done), "QTY", qty);
        for (String s : new String[]{"10", "20"}) {
            // done is tested first, so compareTo never sees a null step; step ids compare as
            // strings, which orders 10 before 20.
            boolean before = done || s.compareTo(step) < 0, here = s.equals(step), queued = status.equals("402");
            // Only steps before or at the current one get a SFC_STEP row, and steps already passed
            // carry the full quantity as completed.
            if (before || here) {
                insert("SFC_STEP", "HANDLE", "SFCStepBO:" + rr + "," + s, "SFC_ROUTER_BO", rr, "STEP_ID", s,
                        "OPERATION_BO", "OperationBO:1000,OP" + s + ",A", "QTY_IN_QUEUE", here && queued ? qty : 0,
                        "QTY_IN_WORK", here && !queued ? qty : 0, "QTY_COMPLETED", before ? qty : 0);
            }
            // Every step gets a dispatch on RES1, COMPLETE for steps passed and RELEASE otherwise.
            insert("Z_SFC_DISPATCH", "HANDLE", "SfcDispatchBO:1000," + sfc + "-" + s, "SITE", "1000", "DISPATCH_NO", sfc + "-" + s,
                    "SFC", sfc, "SHOP_ORDER", "SO1", "STEP_ID", s, "OPERATION", "OP" + s, "DISPATCH_SEQ", s, "RESRCE", "RES1",
                    "DISPATCH_STATUS", before ? "COMPLETE" : "RELEASE");
        }
        // A done SFC also has inventory under its own name holding its quantity, which a split
        // reduces.
        if (done) {
            insert("INVENTORY", "HANDLE", "InventoryBO:1000," + sfc, "SITE", "1000", "INVENTORY_ID", sfc, "QTY_ON_HAND", qty);
        }
    }

    /**
     * Builds a GET on /Z-SPLIT-SFC/ plus the job name, with site and user, then adds the given
     * name/value pairs.
     */
    private MockHttpServletRequestBuilder call(String job, String... params) {
        MockHttpServletRequestBuilder request = get("/Z-SPLIT-SFC/" + job).param("site", "1000").param("user", "U1");
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return request;
    }

    private String refused(String job, String... params) {
        return assertThrows(Exception.class, () -> mvc.perform(call(job, params))).getCause().getMessage();
    }

    /**
     * Returns the value as the driver gives it, so callers cast to BigDecimal or compare it with a
     * Long count.
     */
    private Object value(String sql, Object... args) {
        return jdbc.queryForObject(sql, Object.class, args);
    }

    @Test
    void getSfcDataGivesTheAbnormalQuantityAtTheCurrentOrLastDoneStep() throws Exception {
        plant();
        sfc("P2", 10, "403", "20");
        sfc("D1", 8, "405", null);
        // For P2 in work at step 20, the quantity is AB1's 3, and the dispatch number is the SFC
        // and step joined with a dash.
        mvc.perform(call("getSfcData", "sfc", "P2", "abnormalNo", "AB1"))
                .andExpect(jsonPath("$.data.qty").value(3.0)).andExpect(jsonPath("$.data.abnormalNo").value("AB1"))
                .andExpect(jsonPath("$.data.status").value("403")).andExpect(jsonPath("$.data.stepId").value("20"))
                .andExpect(jsonPath("$.data.dispatchNo").value("P2-20")).andExpect(jsonPath("$.data.shopOrder").value("SO1"));
        // D1 is done and has no current step, so its last step 20 is reported, with AB2's quantity
        // of 2.
        mvc.perform(call("getSfcData", "sfc", "D1", "abnormalNo", "AB2"))
                .andExpect(jsonPath("$.data.qty").value(2.0)).andExpect(jsonPath("$.data.status").value("405"))
                .andExpect(jsonPath("$.data.stepId").value("20")).andExpect(jsonPath("$.data.operation").value("OP20"));
    }

    @Test
    void getSfcDataRefusesMissingInputsAnSfcNotInProcessAndAnAbnormalNotClosedOrWithoutQuantity() {
        plant();
        sfc("P2", 10, "403", "20");
        // X1 has status 406 and, after the update below, nothing in work, so it is reported as not
        // found.
        sfc("X1", 10, "406", "10");
        jdbc.update("UPDATE SFC_STEP SET QTY_IN_WORK = 0 WHERE SFC_ROUTER_BO LIKE '%X1%'");
        // AB3 is still open and AB4 has no quantity; both are on P2 at step 20.
        abnormal("AB3", "P2", "20", 3, "NC1", "F", "OPEN");
        abnormal("AB4", "P2", "20", null, "NC1", "F", "CLOSED");
        // An empty sfc and a missing abnormalNo are each refused with their own message.
        assertEquals("产品条码不能为空", refused("getSfcData", "sfc", "", "abnormalNo", "AB1"));
        assertEquals("异常单号不能为空", refused("getSfcData", "sfc", "P2"));
        assertEquals("未找到产品条码信息", refused("getSfcData", "sfc", "NONE", "abnormalNo", "AB1"));
        assertEquals("未找到产品条码信息", refused("getSfcData", "sfc", "X1", "abnormalNo", "AB1"));
        assertEquals("未找到闭环关闭的质量异常", refused("getSfcData", "sfc", "P2", "abnormalNo", "AB3"));
        assertEquals("质量异常提报不良品数量为空，不能拆分", refused("getSfcData", "sfc", "P2", "abnormalNo", "AB4"));
    }

    @Test
    void goodSfcSplitMakesANewSfcWithItsSplitRowAndDispatch() throws Exception {
        plant();
        // G1 is queued at step 10 with 10 pieces, which getGoodSfcData accepts.
        sfc("G1", 10, "402", "10");
        mvc.perform(call("getGoodSfcData", "sfc", "G1")).andExpect(jsonPath("$.data.qty").value(10.0));
        // Splitting 4 off creates G1-1: the split row records 4 and G1 keeps 10 - 4 = 6.
        mvc.perform(call("goodSfcSplit", "sfc", "G1", "qty", "4", "abnormalStepId", "10", "abnormalOperation", "OP10"))
                .andExpect(jsonPath("$.data.splitSfc").value("G1-1"));
        assertEquals(0, BigDecimal.valueOf(4).compareTo((BigDecimal) value("SELECT SPLIT_QTY FROM Z_SPLIT_SFC WHERE SFC = 'G1'")));
        assertEquals(0, BigDecimal.valueOf(6).compareTo((BigDecimal) value("SELECT QTY FROM SFC WHERE SFC = 'G1'")));
        Map<String, Object> dispatch = row("SELECT * FROM Z_SFC_DISPATCH WHERE SFC = 'G1-1'");
        // The new SFC's dispatch has type N, the step it was split at, and router R1.
        assertEquals("N", dispatch.get("TYPE"));
        assertEquals("10", dispatch.get("STEP_ID"));
        assertEquals(R1, dispatch.get("ROUTER_BO"));
        // The new SFC can be read like any other and holds the 4 pieces.
        mvc.perform(call("getGoodSfcData", "sfc", "G1-1")).andExpect(jsonPath("$.data.qty").value(4.0));
    }

    @Test
    void goodSplitRefusesAQuantityOfOneAnSfcNotNewOrQueuedAndAnUnknownSfc() {
        plant();
        // G2 has a single piece, and G3 is in work (403), which the good split refuses.
        sfc("G2", 1, "402", "10");
        sfc("G3", 10, "403", "10");
        assertEquals("数量为1不可拆分", refused("goodSfcSplit", "sfc", "G2", "qty", "1"));
        assertEquals("产品状态不可拆分", refused("getGoodSfcData", "sfc", "G3"));
        assertEquals("未找到产品条码信息", refused("goodSfcSplit", "sfc", "NONE", "qty", "1"));
    }

    @Test
    void splitWithMethodFRecordsTheNcAndDispositionsToTheNewestRevision() throws Exception {
        plant();
        sfc("P2", 10, "403", "20");
        // Splitting 3 with method F puts P2-1 on RR, and the response names the router without
        // handle or revision.
        mvc.perform(call("splitSfc", "sfc", "P2", "abnormalNo", "AB1", "qty", "3", "stepId", "20", "operation", "OP20"))
                .andExpect(jsonPath("$.data.splitSfc").value("P2-1")).andExpect(jsonPath("$.data.router").value("RR"));
        // Method F records an NC on the new SFC at step 20 and resource RES1; the row read here
        // carries NC1.
        Map<String, Object> nc = row("SELECT * FROM NC_DATA WHERE NC_CONTEXT_GBO = 'SFCBO:1000,P2-1'");
        assertEquals("NCCodeBO:1000,NC1", nc.get("NC_CODE_BO"));
        assertEquals("20", nc.get("STEP_ID"));
        assertEquals("ResourceBO:1000,RES1", nc.get("RESOURCE_BO"));
        // The abnormal names RR revision A, but both the disposition and P2-1's in-use router are
        // revision B, the newest planted.
        assertEquals("RouterBO:1000,RR,U,B", nc.get("DISPOSITION_ROUTER_BO"));
        assertEquals("RouterBO:1000,RR,U,B", value("SELECT ROUTER_BO FROM SFC_ROUTER WHERE IN_USE = 'true' AND HANDLE LIKE '%P2-1,%'"));
        Map<String, Object> dispatch = row("SELECT * FROM Z_SFC_DISPATCH WHERE SFC = 'P2-1'");
        // Type R here, against N for a good split, and SOURCE_SFC points back to P2.
        assertEquals("R", dispatch.get("TYPE"));
        assertEquals("RouterBO:1000,RR,U,B", dispatch.get("ROUTER_BO"));
        assertEquals("P2", dispatch.get("SOURCE_SFC"));
        // P2 keeps 10 - 3 = 7.
        assertEquals(0, BigDecimal.valueOf(7).compareTo((BigDecimal) value("SELECT QTY FROM SFC WHERE SFC = 'P2'")));
    }

    @Test
    void splitOfADoneSfcReopensItsLastStepForTheSplitThenClosesIt() throws Exception {
        plant();
        sfc("D1", 8, "405", null);
        // No step is passed; the split happens at the done SFC's last step 20.
        mvc.perform(call("splitSfc", "sfc", "D1", "abnormalNo", "AB2", "qty", "2"))
                .andExpect(jsonPath("$.data.splitSfc").value("D1-1"));
        // D1 stays done, its router stays completed and not in use, and its inventory drops from 8
        // to 6.
        assertEquals("StatusBO:1000,405", value("SELECT STATUS_BO FROM SFC WHERE SFC = 'D1'"));
        Map<String, Object> router = row("SELECT IN_USE, COMPLETED FROM SFC_ROUTER WHERE HANDLE LIKE '%D1,1,%'");
        assertEquals("false", router.get("IN_USE"));
        assertEquals("true", router.get("COMPLETED"));
        assertEquals(0, BigDecimal.valueOf(6).compareTo((BigDecimal) value("SELECT QTY_ON_HAND FROM INVENTORY")));
        // the new SFC was split off in queue at the last step; method B records no NC
        assertEquals("StatusBO:1000,402", value("SELECT STATUS_BO FROM SFC WHERE SFC = 'D1-1'"));
        // Step 20 of D1-1 holds the 2 split pieces in queue.
        assertEquals(0, BigDecimal.valueOf(2).compareTo((BigDecimal) value(
                "SELECT QTY_IN_QUEUE FROM SFC_STEP WHERE HANDLE LIKE '%D1-1,1,%,20'")));
        assertEquals(0L, value("SELECT COUNT(*) FROM NC_DATA"));
    }

    @Test
    void splitRefusesBadAbnormalsAndQuantities() {
        plant();
        // P3 holds 10 pieces in work at step 20.
        sfc("P3", 10, "403", "20");
        // AB5 asks for all 10 pieces, AB6 has no NC code, AB7 points at step 99, which has no
        // dispatch, and AB8 allows only 2.
        abnormal("AB5", "P3", "20", 10, "NC1", "F", "CLOSED");
        abnormal("AB6", "P3", "20", 2, null, "F", "CLOSED");
        abnormal("AB7", "P3", "99", 2, "NC1", "F", "CLOSED");
        abnormal("AB8", "P3", "20", 2, "NC1", "F", "CLOSED");
        assertEquals("异常单号不能为空", refused("splitSfc", "sfc", "P3", "qty", "2"));
        assertEquals("未找到产品条码信息", refused("splitSfc", "sfc", "NONE", "abnormalNo", "AB5", "qty", "2"));
        // AB5's 10 is not less than P3's 10, so the split is refused.
        assertEquals("质量异常数量大于等于于产品条码的数量，不能拆分", refused("splitSfc", "sfc", "P3", "abnormalNo", "AB5", "qty", "2"));
        // Asking for 3 when AB8 reported only 2 is refused.
        assertEquals("拆分数量大于质量异常数量的数量，不能拆分", refused("splitSfc", "sfc", "P3", "abnormalNo", "AB8", "qty", "3"));
        assertEquals("异常处置未选择不良代码", refused("splitSfc", "sfc", "P3", "abnormalNo", "AB6", "qty", "2"));
        assertEquals("未找到派工任务", refused("splitSfc", "sfc", "P3", "abnormalNo", "AB7", "qty", "2"));
        // None of the refused splits left a Z_SPLIT_SFC row.
        assertEquals(0L, value("SELECT COUNT(*) FROM Z_SPLIT_SFC"));
    }
}
