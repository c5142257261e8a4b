/*
 * Drives the operation-screen endpoints under /sfcDataMains/ through MockMvc against the plant
 * that PodTestBase inserts before each test. It checks both the JSON answers and the rows the
 * endpoints leave behind. A test tunes the plant with plain JDBC updates or inserts so that one
 * rule is the first to fail, and refusal returns that rule's message. Steps inside a test run in
 * order, each building on the state the previous one left. startSfc1 and the SFC3 updates put an
 * SFC into work without calling sfcStart, so completion tests do not pass through the start rules.
 * One test calls SfcCrossService directly instead of going through HTTP.
 */
package com.almenix.mesnac.production.pod;

import com.almenix.mesnac.production.service.SfcCrossService;
import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PodTemplateControllerTest extends PodTestBase {

    /**
     * Prefix shared by every endpoint here; the trailing slash lets each call append just the
     * action name.
     */
    private static final String MAINS = "/sfcDataMains/";

    /**
     * Used only by the passAction test, which calls the service without a request.
     */
    @Autowired
    private SfcCrossService sfcCrossService;

    /** SFC1 started on R1 at step 10, as sfcStart leaves it. */
    private void startSfc1() {
        // Moves both units of SS1 from queue to work, as sfcStart does in
        // sfcStartStartsTheSfcInMeAndTheDispatch.
        jdbc.update("UPDATE SFC_STEP SET QTY_IN_QUEUE = 0, QTY_IN_WORK = 2 WHERE HANDLE = 'SS1'");
        // 403 is the SFC status that sfcStart leaves, according to the sfcStart test.
        jdbc.update("UPDATE SFC SET STATUS_BO = 'StatusBO:1000,403' WHERE SFC = 'SFC1'");
        // A start two hours back is the base of the worked hours: the completion test expects 2 h
        // less 0.25 h of cancelled hold, that is 1.75.
        jdbc.update("UPDATE Z_SFC_DISPATCH SET DISPATCH_STATUS = 'START', ACTUAL_START_DATE = DATEADD('HOUR', -2, LOCALTIMESTAMP) WHERE DISPATCH_NO = 'SFC1-10'");
    }

    /**
     * Sends one job on the given resource and returns "success" or the refusal message, since
     * refusal reads $.msg in both cases.
     */
    private String complete(String sfc, String op, String step, int qty, String resrce) throws Exception {
        return refusal(postAs(MAINS + "sfcComplete", jobs(resrce, job(sfc, op, step, qty))));
    }

    @Test
    void resrceEnterListsTheSfcsDispatchedToTheMachineAtTheirCurrentStep() throws Exception {
        // R1 carries the dispatches SFC1-10, SFC2-10 and SFC3-10, each at its SFC's current step,
        // which gives the count of 3.
        String r1 = body(getAs(MAINS + "resrceEnter", "resrce", "R1", "workCenter", "JJ"));
        assertEquals(3, (int) JsonPath.read(r1, "$.data.SFC_LIST.length()"));
        // The first entry is SFC1-10, still in queue (402) with its qty of 2.
        assertEquals("SFC1-10|车削|402|2.0|P1", JsonPath.read(r1, "$.data.SFC_LIST[0].dispatchNo") + "|"
                + JsonPath.read(r1, "$.data.SFC_LIST[0].operationDescription") + "|" + JsonPath.read(r1, "$.data.SFC_LIST[0].status")
                + "|" + JsonPath.read(r1, "$.data.SFC_LIST[0].qty") + "|" + JsonPath.read(r1, "$.data.SFC_LIST[0].item"));
        // SFC1-20 is on R2 too, but SFC1 is not at step 20 yet
        assertEquals("[\"SFC4\"]", JsonPath.read(body(getAs(MAINS + "resrceEnter", "resrce", "R2", "workCenter", "ZP")), "$.data.SFC_LIST[*].sfc").toString());

        // R9 has no RESRCE row, R3 exists but belongs to no work center, and R2 belongs to ZP
        // rather than the requested JJ. Each case gets its own message.
        assertEquals("资源 R9 不存在", refusal(getAs(MAINS + "resrceEnter", "resrce", "R9", "workCenter", "JJ")));
        assertEquals("资源 R3 未匹配到车间", refusal(getAs(MAINS + "resrceEnter", "resrce", "R3", "workCenter", "JJ")));
        assertEquals("资源 R2 与车间不匹配", refusal(getAs(MAINS + "resrceEnter", "resrce", "R2", "workCenter", "JJ")));
    }

    @Test
    void sfcEnterFillsTheOperatorAndFlagsMissingMutualAndSelfChecks() throws Exception {
        // OP10 has H and Z inspection items in the plant but no W item. With SFC1's tasks deleted,
        // H and Z report Y and W reports N.
        jdbc.update("DELETE FROM Z_INSPECTION_TASK WHERE SFC = 'SFC1'");
        String sfc1 = body(getAs(MAINS + "sfcEnter", "sfc", "SFC1", "resrce", "R1"));
        assertEquals("SfcDispatchBO:1000,SFC1-10|车削|Y|Y|N", JsonPath.read(sfc1, "$.data.SFC_DISPATCH_DETAIL_BO") + "|"
                + JsonPath.read(sfc1, "$.data.OPERATION_DESCRIPTION") + "|" + JsonPath.read(sfc1, "$.data.IS_CREATE_H") + "|" + JsonPath.read(sfc1, "$.data.IS_CREATE_Z") + "|" + JsonPath.read(sfc1, "$.data.IS_CREATE_W"));
        // sfcEnter fills the empty EMPLOYEE of SFC1-10 with U2, the user linked to R1 in
        // Z_USER_RESOURCE.
        assertEquals("U2", value("SELECT EMPLOYEE FROM Z_SFC_DISPATCH WHERE DISPATCH_NO = 'SFC1-10'"));
        // a task that is not complete still asks for it; a complete one does not
        insert("Z_INSPECTION_TASK", "HANDLE", "T1", "SITE", "1000", "CATEGORY", "H", "SFC", "SFC1", "OPERATION", "OP10", "STEP_ID", "10", "STATUS", "NEW");
        insert("Z_INSPECTION_TASK", "HANDLE", "T2", "SITE", "1000", "CATEGORY", "Z", "SFC", "SFC1", "OPERATION", "OP10", "STEP_ID", "10", "STATUS", "COMPLETE");
        sfc1 = body(getAs(MAINS + "sfcEnter", "sfc", "SFC1", "resrce", "R1"));
        assertEquals("Y|N", JsonPath.read(sfc1, "$.data.IS_CREATE_H") + "|" + JsonPath.read(sfc1, "$.data.IS_CREATE_Z"));
    }

    @Test
    void sfcEnterRefusals() throws Exception {
        // SFCX has no SFC row.
        assertEquals("产品条码SFCX不存在", refusal(getAs(MAINS + "sfcEnter", "sfc", "SFCX", "resrce", "R1")));
        // SFC1's dispatch at its current step is on R1, so entering it on R2 does not match.
        assertEquals("产品条码与当前设备工序确认的派工单不匹配", refusal(getAs(MAINS + "sfcEnter", "sfc", "SFC1", "resrce", "R2")));
        // A blank operator name is refused with a request to have it maintained.
        jdbc.update("UPDATE Z_SFC_DISPATCH SET EMPLOYEE_DESCRIPTION = NULL WHERE DISPATCH_NO = 'SFC1-10'");
        assertEquals("产品条码[SFC1]的操作人员为空！请联系调度人员维护！", refusal(getAs(MAINS + "sfcEnter", "sfc", "SFC1", "resrce", "R1")));
        // This update leaves the operator name blank, yet the answer is the dispatch-status
        // message, so dispatch status is checked before the operator.
        jdbc.update("UPDATE Z_SFC_DISPATCH SET DISPATCH_STATUS = 'COMPLETE' WHERE DISPATCH_NO = 'SFC1-10'");
        assertEquals("派工单状态不可用", refusal(getAs(MAINS + "sfcEnter", "sfc", "SFC1", "resrce", "R1")));
        // Here the dispatch is also COMPLETE, yet the SFC-status message wins, so the SFC status
        // is checked first. 405 is neither the queue status 402 nor the in-work status 403.
        jdbc.update("UPDATE SFC SET STATUS_BO = 'StatusBO:1000,405' WHERE SFC = 'SFC1'");
        assertEquals("产品条码SFC1不在工作中或排队中", refusal(getAs(MAINS + "sfcEnter", "sfc", "SFC1", "resrce", "R1")));
    }

    @Test
    void sfcStartStartsTheSfcInMeAndTheDispatch() throws Exception {
        // On success, SFC1 turns 403, its 2 units move into work at SS1, and SFC1-10 becomes START
        // with a start time.
        assertEquals("success", refusal(postAs(MAINS + "sfcStart", jobs("R1", job("SFC1", "OP10", "10", 2)))));
        assertEquals("StatusBO:1000,403", value("SELECT STATUS_BO FROM SFC WHERE SFC = 'SFC1'"));
        assertEquals(new BigDecimal("2.000000"), value("SELECT QTY_IN_WORK FROM SFC_STEP WHERE HANDLE = 'SS1'"));
        assertEquals("START", value("SELECT DISPATCH_STATUS FROM Z_SFC_DISPATCH WHERE DISPATCH_NO = 'SFC1-10' AND ACTUAL_START_DATE IS NOT NULL"));
    }

    @Test
    void sfcStartRulesOfSpotCheckMutualCheckAndSpecialInspection() throws Exception {
        String start = jobs("R1", job("SFC1", "OP10", "10", 2));
        // jobs with no job sends an empty sfcDtoList.
        assertEquals("作业列表不能为空", refusal(postAs(MAINS + "sfcStart", jobs("R1"))));
        assertEquals("资源不能为空", refusal(postAs(MAINS + "sfcStart", jobs("", job("SFC1", "OP10", "10", 2)))));
        // Moving R1's only check to yesterday makes the spot check count as not done.
        jdbc.update("UPDATE Z_RESOURCE_CHECK SET CHECK_DATE_TIME = DATEADD('DAY', -1, LOCALTIMESTAMP)");
        assertEquals("当前设备点检未完成", refusal(postAs(MAINS + "sfcStart", start)));
        // Instead of restoring the date, R1 gets IS_SPOT N, so the spot check is skipped for the
        // rest of the test.
        insert("CUSTOM_FIELDS", "HANDLE", "ResourceBO:1000,R1", "ATTRIBUTE", "IS_SPOT", "\"VALUE\"", "N"); // no spot check needed

        // IT1 is SFC1's H (mutual) task. While it is open, start is refused; once it is complete
        // with NG, start is refused for the result.
        jdbc.update("UPDATE Z_INSPECTION_TASK SET STATUS = 'NEW' WHERE HANDLE = 'IT1'");
        assertEquals("请完成互检检验任务", refusal(postAs(MAINS + "sfcStart", start)));
        jdbc.update("UPDATE Z_INSPECTION_TASK SET STATUS = 'COMPLETE', RESULT = 'NG' WHERE HANDLE = 'IT1'");
        assertEquals("互检任务不合格，不能开始请检查", refusal(postAs(MAINS + "sfcStart", start)));
        jdbc.update("UPDATE Z_INSPECTION_TASK SET RESULT = 'OK' WHERE HANDLE = 'IT1'");

        // the newest special (P) task of the SFC, at any step, must be done; an NG one needs a confirmed repair
        insert("Z_INSPECTION_TASK", "HANDLE", "P1", "SITE", "1000", "CATEGORY", "P", "SFC", "SFC1", "OPERATION", "OP05", "STEP_ID", "5",
                "RESRCE", "R1", "STATUS", "NEW", "CREATED_DATE_TIME", java.time.LocalDateTime.now());
        // The message names the CHECK_USR custom field of R1 from the plant.
        assertEquals("请联系张检,处理专检任务。", refusal(postAs(MAINS + "sfcStart", start)));
        jdbc.update("UPDATE Z_INSPECTION_TASK SET STATUS = 'COMPLETE', RESULT = 'NG' WHERE HANDLE = 'P1'");
        assertEquals("上工序不合格工艺还未进行返修方案确认，无法开始本工序，请联系工艺部门确认！", refusal(postAs(MAINS + "sfcStart", start)));
        // A quality-abnormal row for SFC1 with IS_CONFIRM true counts as the confirmed repair that
        // the NG special task demands.
        insert("Z_QUALITY_ABNORMAL", "HANDLE", "QA1", "SITE", "1000", "SFC", "SFC1", "ABNORMAL_METHOD", "F", "IS_CONFIRM", "true");
        // All start rules now pass.
        assertEquals("success", refusal(postAs(MAINS + "sfcStart", start)));
        // ME refuses a second start: nothing is left in queue
        assertEquals("产品条码[SFC1]不在工序[OperationBO:1000,OP10,1.0]排队", refusal(postAs(MAINS + "sfcStart", start)));
    }

    @Test
    void sfcCompleteConsumesLoadedLotsOldestFirstCreatesTasksAndCompletes() throws Exception {
        startSfc1();
        // A first-article (S) task is needed to pass completion; its lack is refused in
        // sfcCompleteRules.
        insert("Z_INSPECTION_TASK", "HANDLE", "S1", "SITE", "1000", "CATEGORY", "S", "SFC", "SFC1", "OPERATION", "OP10", "STEP_ID", "10", "STATUS", "NEW");
        // Assembles A1 at twice its BOM qty of 1, matching SFC1's qty of 2, so the assembly rule
        // passes.
        insert("Z_SFC_DATA_ASSEMBLE", "HANDLE", "A1", "SITE", "1000", "SFC_DISPATCH_BO", "SfcDispatchBO:1000,SFC1-10", "STATUS", "A",
                "ITEM_BO", "ItemBO:1000,A1,A", "SEQ", 20, "ASSEMBLE_QTY", 2);
        // Of the two hold logs, only the CANCEL one (0.25 h) is taken off the hours; the 1 h HOLD
        // is not.
        insert("Z_SFC_HOLD_LOG", "HANDLE", "H1", "SFC", "SFC1", "STEP_ID", "10", "TYPE", "CANCEL", "HOLD_DURATION", 0.25);
        insert("Z_SFC_HOLD_LOG", "HANDLE", "H2", "SFC", "SFC1", "STEP_ID", "10", "TYPE", "HOLD", "HOLD_DURATION", 1);

        assertEquals("success", complete("SFC1", "OP10", "10", 2, "R1"));
        // need 2 x 2 = 4 of C1: all 3 of the older lot, then 1 of the newer
        assertEquals("[{HANDLE=LI2, QTY_ON_HAND=4.000000}]", jdbc.queryForList("SELECT HANDLE, QTY_ON_HAND FROM Z_LOAD_INVENTORY").toString());
        // The SFC_ASSY rows record which inventory each consumed unit came from: 3 from INV_C1 and
        // 1 from INV_C2.
        assertEquals("[{INVENTORY_BO=InventoryBO:1000,INV_C1, QTY=3.000000}, {INVENTORY_BO=InventoryBO:1000,INV_C2, QTY=1.000000}]",
                jdbc.queryForList("SELECT INVENTORY_BO, QTY FROM SFC_ASSY WHERE SFC_BO = 'SFCBO:1000,SFC1' ORDER BY QTY DESC").toString());
        // Completion opens a new special (P) task at JJ tied to the completed dispatch.
        assertEquals("JJ|SfcDispatchBO:1000,SFC1-10", value("SELECT WORK_CENTER || '|' || SFC_DISPATCH_DETAIL_BO FROM Z_INSPECTION_TASK WHERE CATEGORY = 'P' AND STATUS = 'NEW'"));
        // 2 h since the start less 0.25 h of cancelled holds
        assertEquals("COMPLETE|1.750000", value("SELECT DISPATCH_STATUS || '|' || ACTUAL_HOURS FROM Z_SFC_DISPATCH WHERE DISPATCH_NO = 'SFC1-10'"));
        // SFC1 goes back to queue status 402 and its 2 units wait at step 20.
        assertEquals("StatusBO:1000,402", value("SELECT STATUS_BO FROM SFC WHERE SFC = 'SFC1'"));
        assertEquals(new BigDecimal("2.000000"), value("SELECT QTY_IN_QUEUE FROM SFC_STEP WHERE SFC_ROUTER_BO = 'SR1' AND STEP_ID = '20'"));
    }

    @Test
    void sfcCompleteRules() throws Exception {
        startSfc1();
        // An empty resource is checked before anything about the SFC.
        assertEquals("资源不能为空", refusal(postAs(MAINS + "sfcComplete", jobs("", job("SFC1", "OP10", "10", 2)))));
        // Status 404 is refused as paused; the status is then set back to in work.
        jdbc.update("UPDATE SFC SET STATUS_BO = 'StatusBO:1000,404' WHERE SFC = 'SFC1'");
        assertEquals("产品条码SFC1已暂停", complete("SFC1", "OP10", "10", 2, "R1"));
        jdbc.update("UPDATE SFC SET STATUS_BO = 'StatusBO:1000,403' WHERE SFC = 'SFC1'");

        // SFC1 has no S task at step 10 yet.
        assertEquals("请提交产品条码[SFC1]的首件检验任务", complete("SFC1", "OP10", "10", 2, "R1"));
        insert("Z_INSPECTION_TASK", "HANDLE", "S1", "SITE", "1000", "CATEGORY", "S", "SFC", "SFC1", "OPERATION", "OP10", "STEP_ID", "10",
                "STATUS", "COMPLETE", "RESULT", "NG");
        assertEquals("产品条码[SFC1]上次首检不合格,请再次执行首检报检", complete("SFC1", "OP10", "10", 2, "R1"));
        jdbc.update("UPDATE Z_INSPECTION_TASK SET RESULT = 'OK' WHERE HANDLE = 'S1'");

        // IT3 is SFC1's Z (self-check) task. Its open and NG states are refused in turn before it
        // is set back to OK.
        jdbc.update("UPDATE Z_INSPECTION_TASK SET STATUS = 'NEW' WHERE HANDLE = 'IT3'");
        assertEquals("请完成自检检验任务", complete("SFC1", "OP10", "10", 2, "R1"));
        jdbc.update("UPDATE Z_INSPECTION_TASK SET STATUS = 'COMPLETE', RESULT = 'NG' WHERE HANDLE = 'IT3'");
        assertEquals("自检任务不合格，不能完成请检查", complete("SFC1", "OP10", "10", 2, "R1"));
        jdbc.update("UPDATE Z_INSPECTION_TASK SET RESULT = 'OK' WHERE HANDLE = 'IT3'");

        // No assemble row exists for A1 yet.
        assertEquals("未装配完成", complete("SFC1", "OP10", "10", 2, "R1"));
        insert("Z_SFC_DATA_ASSEMBLE", "HANDLE", "A1", "SFC_DISPATCH_BO", "SfcDispatchBO:1000,SFC1-10", "STATUS", "A",
                "ITEM_BO", "ItemBO:1000,A1,A", "SEQ", 20, "ASSEMBLE_QTY", 2);

        // SFC3-10, also on R1 at step 10, completed 50 seconds ago, which falls inside the
        // one-minute window. 61 seconds puts it outside.
        jdbc.update("UPDATE Z_SFC_DISPATCH SET DISPATCH_STATUS = 'COMPLETE', ACTUAL_COMPLETE_DATE = DATEADD('SECOND', -50, LOCALTIMESTAMP) WHERE DISPATCH_NO = 'SFC3-10'");
        assertEquals("拆单后同一工序不能一分钟内点两次完成！", complete("SFC1", "OP10", "10", 2, "R1"));
        jdbc.update("UPDATE Z_SFC_DISPATCH SET ACTUAL_COMPLETE_DATE = DATEADD('SECOND', -61, LOCALTIMESTAMP) WHERE DISPATCH_NO = 'SFC3-10'");

        // With LI2 deleted and LI1 moved to R2, R1 has no C1 loaded at all.
        jdbc.update("DELETE FROM Z_LOAD_INVENTORY WHERE HANDLE = 'LI2'");
        jdbc.update("UPDATE Z_LOAD_INVENTORY SET RESRCE = 'R2'");
        assertEquals("设备没有上C1/圆钢料", complete("SFC1", "OP10", "10", 2, "R1"));
        jdbc.update("UPDATE Z_LOAD_INVENTORY SET RESRCE = 'R1'");
        // Back on R1, LI1 holds 3 of the 4 needed (2 units x 2), so the shortfall is 1.
        assertEquals("组件[C1]耗用数量差[1.000000]", complete("SFC1", "OP10", "10", 2, "R1"));
    }

    @Test
    void sfcFirtCheckSubmitsTheFirstArticleTask() throws Exception {
        String check = jobs("R1", job("SFC1", "OP10", "10", 2));
        assertEquals("success", refusal(postAs(MAINS + "sfcFirtCheck", check)));
        // The S task takes work center, resource, shop order and dispatch from SFC1-10 and starts
        // as NEW.
        assertEquals("NEW|JJ|R1|SO1|SfcDispatchBO:1000,SFC1-10", value("SELECT STATUS || '|' || WORK_CENTER || '|' || RESRCE || '|' || SHOP_ORDER"
                + " || '|' || SFC_DISPATCH_DETAIL_BO FROM Z_INSPECTION_TASK WHERE CATEGORY = 'S'"));

        assertEquals("作业列表不能为空", refusal(postAs(MAINS + "sfcFirtCheck", jobs("R1"))));
        // First-article submission takes exactly one job.
        assertEquals("只能选择一条数据", refusal(postAs(MAINS + "sfcFirtCheck", jobs("R1", job("SFC1", "OP10", "10", 2), job("SFC3", "OP30", "10", 2)))));
        // An SFC of qty 1 cannot get a first-article check.
        assertEquals("SFC:SFC2数量为1,无法执行首件报检", refusal(postAs(MAINS + "sfcFirtCheck", jobs("R1", job("SFC2", "OP10", "10", 1)))));
        assertEquals("资源不能为空", refusal(postAs(MAINS + "sfcFirtCheck", jobs("", job("SFC1", "OP10", "10", 2)))));
        // R3 is in no work center, so the resource-to-work-center link is missing.
        assertEquals("设备与车间关系未维护", refusal(postAs(MAINS + "sfcFirtCheck", jobs("R3", job("SFC3", "OP10", "10", 2)))));
        // OP20 has FIRST_CHECK N. The message quotes the job's operationDescription, which job
        // builds from the operation code.
        assertEquals("工序【工序OP20】不需要首检！", refusal(postAs(MAINS + "sfcFirtCheck", jobs("R2", job("SFC4", "OP20", "20", 2)))));
        jdbc.update("UPDATE SFC SET STATUS_BO = 'StatusBO:1000,404' WHERE SFC = 'SFC3'");
        // Status 404 makes SFC3 count as paused.
        assertEquals("产品条码SFC3已暂停", refusal(postAs(MAINS + "sfcFirtCheck", jobs("R1", job("SFC3", "OP10", "10", 2)))));
    }

    @Test
    void sfcInfoAndDispatchDetail() throws Exception {
        startSfc1();
        // getSfcInfo picks the dispatch of the asked operation: OP10 gives SFC1-10 and OP20 gives
        // SFC1-20.
        String info = body(getAs(MAINS + "getSfcInfo", "sfc", "SFC1", "operation", "OP10"));
        assertEquals("SFC1-10|START|成品轴|SO1|0.5", JsonPath.read(info, "$.data.DISPATCH_NO") + "|" + JsonPath.read(info, "$.data.DISPATCH_STATUS")
                + "|" + JsonPath.read(info, "$.data.ITEM_DESCRIPTION") + "|" + JsonPath.read(info, "$.data.SHOP_ORDER") + "|" + JsonPath.read(info, "$.data.PROD_HOURS"));
        assertEquals("SFC1-20", JsonPath.read(body(getAs(MAINS + "getSfcInfo", "sfc", "SFC1", "operation", "OP20")), "$.data.DISPATCH_NO"));

        String detail = body(getAs(MAINS + "getInfoBySfc", "sfc", "SFC1"));
        // getInfoBySfc answers for the dispatch at SFC1's current step, 10. After startSfc1 it
        // shows status 403.
        assertEquals("SFC1-10|10|车削|R1|403|2.0", JsonPath.read(detail, "$.data.dispatchNo") + "|" + JsonPath.read(detail, "$.data.stepId")
                + "|" + JsonPath.read(detail, "$.data.operationDescription") + "|" + JsonPath.read(detail, "$.data.resrce")
                + "|" + JsonPath.read(detail, "$.data.status") + "|" + JsonPath.read(detail, "$.data.qty"));
    }

    @Test
    void completeWithIsCheckCreatesTheTurnoverThatAndroidsfcAnswers() throws Exception {
        // Puts SFC3 into work at step 10 without calling sfcStart.
        jdbc.update("UPDATE SFC_STEP SET QTY_IN_QUEUE = 0, QTY_IN_WORK = 1 WHERE HANDLE = 'SS3'");
        jdbc.update("UPDATE Z_SFC_DISPATCH SET DISPATCH_STATUS = 'START', ACTUAL_START_DATE = LOCALTIMESTAMP WHERE DISPATCH_NO = 'SFC3-10'");
        // OP30 has IS_CHECK Y, so its completion writes a turnover row.
        assertEquals("success", complete("SFC3", "OP30", "10", 1, "R1"));
        Map<String, Object> turnover = jdbc.queryForMap("SELECT * FROM Z_LOGISTICS_TURNOVER");
        // The turnover row points at step 20 (OP20) and ZP, the work center of the next dispatch
        // SFC3-20, and is not yet received.
        assertEquals("SfcDispatchBO:1000,SFC3-10|NEW|OP20|10|20|N|ZP|P1|JJ", turnover.get("SFC_DISPATCH_BO") + "|" + turnover.get("STATUS") + "|"
                + turnover.get("OTHER1") + "|" + turnover.get("OTHER2") + "|" + turnover.get("NEXT_STEP") + "|" + turnover.get("IS_RECEIVE") + "|"
                + turnover.get("TURNOVER_WORK_CENTER") + "|" + turnover.get("TURNOUT_ITEM") + "|" + turnover.get("TURNOUT_WORKCENTER"));
        assertEquals("COMPLETE", value("SELECT DISPATCH_STATUS FROM Z_SFC_DISPATCH WHERE DISPATCH_NO = 'SFC3-10'"));

        String scan = body(getAs(MAINS + "Androidsfc", "sfc", "SFC3"));
        // The scan answers with the handle of the turnover row just written and the next work
        // center.
        assertEquals(turnover.get("HANDLE") + "|ZP|成品轴", JsonPath.read(scan, "$.handle") + "|" + JsonPath.read(scan, "$.nextWorkCenter")
                + "|" + JsonPath.read(scan, "$.itemDescription"));
        assertEquals("产品条码SFC9不存在", refusal(getAs(MAINS + "Androidsfc", "sfc", "SFC9")));
        // With SFC2's dispatches deleted, the scan finds no dispatch task.
        jdbc.update("DELETE FROM Z_SFC_DISPATCH WHERE SFC = 'SFC2'");
        assertEquals("产品条码SFC2没有派工任务", refusal(getAs(MAINS + "Androidsfc", "sfc", "SFC2")));
    }

    @Test
    void turnoverAfterTheLastDispatchGoesToTheWorkshopOfItsFlag() throws Exception {
        jdbc.update("UPDATE SFC_STEP SET QTY_IN_QUEUE = 0, QTY_IN_WORK = 1 WHERE HANDLE = 'SS3'");
        // OTHER2 'H' on the last dispatch decides the target work center once no later dispatch
        // exists.
        jdbc.update("UPDATE Z_SFC_DISPATCH SET DISPATCH_STATUS = 'START', ACTUAL_START_DATE = LOCALTIMESTAMP, OTHER2 = 'H' WHERE DISPATCH_NO = 'SFC3-10'");
        // Deleting SFC3-20 leaves SFC3-10 as the SFC's last dispatch.
        jdbc.update("DELETE FROM Z_SFC_DISPATCH WHERE DISPATCH_NO = 'SFC3-20'");
        assertEquals("success", complete("SFC3", "OP30", "10", 1, "R1"));
        assertEquals("HJ", value("SELECT TURNOVER_WORK_CENTER FROM Z_LOGISTICS_TURNOVER"));
    }

    @Test
    void passActionCompletesWhatIsInQueueAtTheOperation() throws Exception {
        // The last argument is passed as null.
        sfcCrossService.passAction("1000", "OperationBO:1000,OP10,1.0", "R1", "SFCBO:1000,SFC1", null);
        List<Map<String, Object>> steps = jdbc.queryForList("SELECT STEP_ID, QTY_IN_QUEUE, QTY_IN_WORK, QTY_COMPLETED FROM SFC_STEP WHERE SFC_ROUTER_BO = 'SR1' ORDER BY STEP_ID");
        // Both units at step 10 end completed, and step 20 receives them in queue.
        assertEquals("[{STEP_ID=10, QTY_IN_QUEUE=0.000000, QTY_IN_WORK=0.000000, QTY_COMPLETED=2.000000}, "
                + "{STEP_ID=20, QTY_IN_QUEUE=2.000000, QTY_IN_WORK=0.000000, QTY_COMPLETED=0.000000}]", steps.toString());
    }
}
