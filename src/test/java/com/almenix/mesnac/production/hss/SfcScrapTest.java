/*
 * Covers the scrap endpoints end to end. POST /Z-SFC-SCRAP/scrap scraps a whole SFC and records a
 * Z_SFC_SCRAP row; getScrapDtoBysfc reads scrap defaults from the SFC or from one of its quality
 * abnormals; generatorWord writes a document file and sends the same text back. ERP reporting in
 * the scrap service is off unless a test sets its enabled field by reflection, and those tests
 * reset it in finally so the bean is left off for the rest. A refused scrap or report surfaces as
 * an exception from perform, whose cause message the refused helper returns.
 */
package com.almenix.mesnac.production.hss;

import com.almenix.mesnac.WebTestBase;
import com.almenix.mesnac.production.service.SfcScrapService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Scrap, the scrap data of an abnormal and the scrap report: /Z-SFC-SCRAP. */
class SfcScrapTest extends WebTestBase {

    /**
     * Injected only to reach its enabled field; getTargetObject below unwraps it when it is a
     * proxy.
     */
    @Autowired
    private SfcScrapService sfcScrapService;

    /**
     * Used only to delete the committed ERP log in a transaction of its own.
     */
    @Autowired
    private PlatformTransactionManager transactionManager;

    /**
     * The report file name is appended directly to this value, so the value has to end with a path
     * separator.
     */
    @Value("${exportDocument.outputPath}")
    private String outputPath;

    /** Order SO1 of item I1; users U1 and U2; SFC S1 (qty 4) in work at step 20 / OP20 with an NC; S0 of qty 0. */
    private void plant() {
        insert("ITEM", "HANDLE", "ItemBO:1000,I1,A", "SITE", "1000", "ITEM", "I1", "REVISION", "A", "DESCRIPTION", "齿轮箱");
        insert("SHOP_ORDER", "HANDLE", "ShopOrderBO:1000,SO1", "SITE", "1000", "SHOP_ORDER", "SO1", "QTY_TO_BUILD", 100);
        insert("OPERATION", "HANDLE", "OperationBO:1000,OP20,A", "SITE", "1000", "OPERATION", "OP20", "REVISION", "A",
                "DESCRIPTION", "精车", "CURRENT_REVISION", "true");
        insert("USR", "HANDLE", "UserBO:1000,U1", "SITE", "1000", "USER_ID", "U1", "LAST_NAME", "张", "FIRST_NAME", "三");
        insert("USR", "HANDLE", "UserBO:1000,U2", "SITE", "1000", "USER_ID", "U2", "LAST_NAME", "李", "FIRST_NAME", "四");
        for (String sfc : new String[]{"S1", "S0"}) {
            // S0 matches S1 except for quantity 0, which the scrap refuses.
            insert("SFC", "HANDLE", "SFCBO:1000," + sfc, "SITE", "1000", "SFC", sfc, "STATUS_BO", "StatusBO:1000,403",
                    "ITEM_BO", "ItemBO:1000,I1,A", "SHOP_ORDER_BO", "ShopOrderBO:1000,SO1", "QTY", sfc.equals("S1") ? 4 : 0);
        }
        // Only S1 gets a routing, a step 20 with its 4 pieces in work, and an NC record.
        String rr = "SFCRouterBO:SFCRoutingBO:SFCBO:1000,S1,1,RouterBO:1000,R1,U,A";
        insert("SFC_ROUTING", "HANDLE", "SFCRoutingBO:SFCBO:1000,S1", "SFC_BO", "SFCBO:1000,S1");
        insert("SFC_ROUTER", "HANDLE", rr, "SFC_ROUTING_BO", "SFCRoutingBO:SFCBO:1000,S1", "IN_USE", "true", "SEQUENCE", 1);
        insert("SFC_STEP", "HANDLE", rr + ",20", "SFC_ROUTER_BO", rr, "STEP_ID", "20", "OPERATION_BO", "OperationBO:1000,OP20,A",
                "QTY_IN_WORK", 4);
        insert("NC_CODE", "HANDLE", "NCCodeBO:1000,NC1", "SITE", "1000", "NC_CODE", "NC1");
        // This NC is what getScrapDtoBysfc reports as ncCode when no abnormal is given.
        insert("NC_DATA", "HANDLE", "N1", "NC_CONTEXT_GBO", "SFCBO:1000,S1", "NC_CODE_BO", "NCCodeBO:1000,NC1", "QTY", 1);
    }

    private MockHttpServletRequestBuilder scrap(String sfc, String reason) {
        // Every scrap sends types GF and OT, the operation as operation/step, and duty user U2,
        // while the query user U1 becomes the creator.
        return post("/Z-SFC-SCRAP/scrap").param("site", "1000").param("user", "U1").contentType(MediaType.APPLICATION_JSON)
                .content("{\"site\":\"1000\",\"reason\":\"" + reason + "\",\"type\":[\"GF\",\"OT\"],"
                        + "\"sfcScrap\":[{\"sfc\":\"" + sfc + "\",\"operation\":\"OP20/20\",\"dutyUser\":\"U2\"}]}");
    }

    private String refused(MockHttpServletRequestBuilder request) {
        // assertThrows fails the test if the request succeeds; otherwise the message of the thrown
        // exception's cause is returned.
        return assertThrows(Exception.class, () -> mvc.perform(request)).getCause().getMessage();
    }

    @Test
    void scrapsTheWholeSfcInMeAndRecordsTheJoinedTypes() throws Exception {
        plant();
        // The new record's handle is SfcScrapBO plus site and SFC.
        mvc.perform(scrap("S1", "尺寸超差")).andExpect(jsonPath("$.data[0].handle").value("SfcScrapBO:1000,S1"));
        Map<String, Object> scrap = row("SELECT * FROM Z_SFC_SCRAP");
        // The type list is joined with commas into one column, and the operation/step pair is
        // split into OPERATION and STEP_ID.
        assertEquals("GF,OT", scrap.get("TYPE"));
        assertEquals("OP20", scrap.get("OPERATION"));
        assertEquals("20", scrap.get("STEP_ID"));
        assertEquals(4.0, scrap.get("QTY"));
        assertEquals("U2", scrap.get("DUTY_USER"));
        assertEquals("U1", scrap.get("CREATED_USER"));
        // The whole quantity of 4 is scrapped, so S1 ends in status 406 with QTY_SCRAPPED 4.
        Map<String, Object> sfc = row("SELECT STATUS_BO, QTY_SCRAPPED FROM SFC WHERE SFC = 'S1'");
        assertEquals("StatusBO:1000,406", sfc.get("STATUS_BO"));
        assertEquals(0, BigDecimal.valueOf(4).compareTo((BigDecimal) sfc.get("QTY_SCRAPPED")));
        // With ERP reporting off, no integration log holding this step and quantity is written.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM Z_INTEGRATION_LOG WHERE PARAM LIKE '%\"vornr\":\"20\",\"xmnga\":4.0%'", Integer.class));
    }

    @Test
    void scrapReportsTheScrappedQuantityToErpWhenEnabled() throws Exception {
        plant();
        Object target = AopTestUtils.getTargetObject(sfcScrapService);
        // The field is set on the unwrapped object, which the service's methods run on.
        ReflectionTestUtils.setField(target, "enabled", true);
        try {
            mvc.perform(scrap("S1", "x")).andExpect(jsonPath("$.code").value(0));
        } finally {
            ReflectionTestUtils.setField(target, "enabled", false);
        }
        // the ERP log is kept in its own transaction, so it is removed the same way
        Map<String, Object> log = row("SELECT HANDLE, STATUS FROM Z_INTEGRATION_LOG WHERE PARAM LIKE ?",
                "%\"aufnr\":\"SO1\"%\"lmnga\":0,\"vornr\":\"20\",\"xmnga\":4.0}");
        // The delete runs before the status assertion, so the committed row is gone even if that
        // assertion fails. The LIKE pattern above relies on the logged keys appearing in the order
        // aufnr, lmnga, vornr, xmnga.
        new TransactionTemplate(transactionManager, new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW))
                .executeWithoutResult(s -> jdbc.update("DELETE FROM Z_INTEGRATION_LOG WHERE HANDLE = ?", log.get("HANDLE")));
        assertEquals("S", log.get("STATUS"));
    }

    @Test
    void aBatchWithARefusedItemSendsNothingToErp() throws Exception {
        plant();
        Object target = AopTestUtils.getTargetObject(sfcScrapService);
        ReflectionTestUtils.setField(target, "enabled", true);
        try {
            // The batch holds S1, which alone would succeed, followed by an unknown SFC; the whole
            // request is refused.
            assertEquals("该sfc不存在，不能报废", refused(post("/Z-SFC-SCRAP/scrap").param("site", "1000").param("user", "U1")
                    .contentType(MediaType.APPLICATION_JSON).content("{\"site\":\"1000\",\"reason\":\"x\",\"type\":[\"GF\"],"
                            + "\"sfcScrap\":[{\"sfc\":\"S1\",\"operation\":\"OP20/20\"},{\"sfc\":\"NONE\"}]}")));
        } finally {
            ReflectionTestUtils.setField(target, "enabled", false);
        }
        // No log for SO1 exists, so S1's quantity was not reported even though S1 came first in
        // the batch.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM Z_INTEGRATION_LOG WHERE PARAM LIKE '%\"aufnr\":\"SO1\"%'", Integer.class));
    }

    @Test
    void refusesAnUnknownAnEmptyOrAnAlreadyScrappedSfc() throws Exception {
        plant();
        // An unknown SFC and a zero-quantity SFC are refused, each with its own message.
        assertEquals("该sfc不存在，不能报废", refused(scrap("NONE", "x")));
        assertEquals("该sfc的数量为0，不能报废", refused(scrap("S0", "x")));
        // This first scrap has to succeed for the next refusal to concern an already scrapped SFC;
        // its response is not checked.
        mvc.perform(scrap("S1", "x"));
        assertEquals("调用mes公共接口失败产品条码[S1]已报废", refused(scrap("S1", "x")));
    }

    @Test
    void givesTheScrapDataOfAnSfcOrOfItsAbnormal() throws Exception {
        plant();
        // Without an abnormal number the data comes from the SFC: its shop order, full quantity 4,
        // current operation/step OP20/20, the status code without its handle prefix, and its NC
        // code.
        mvc.perform(get("/Z-SFC-SCRAP/getScrapDtoBysfc").param("site", "1000").param("sfc", "S1"))
                .andExpect(jsonPath("$.data.shopOrder").value("SO1"))
                .andExpect(jsonPath("$.data.qty").value(4))
                .andExpect(jsonPath("$.data.operation").value("OP20/20"))
                .andExpect(jsonPath("$.data.status").value("403"))
                .andExpect(jsonPath("$.data.ncCode").value("NC1"));
        // the abnormal AB1 was raised at step 10 (OP10) with 2 off NC2
        insert("Z_QUALITY_ABNORMAL", "HANDLE", "AB1", "SITE", "1000", "ABNORMAL_NO", "AB1", "SFC", "S1", "STEP_ID", "10",
                "NC_QTY", 2, "NC_CODE", "NC2");
        insert("Z_SFC_DISPATCH", "HANDLE", "SfcDispatchBO:1000,S1-10", "SITE", "1000", "SFC", "S1", "STEP_ID", "10", "OPERATION", "OP10");
        // With AB1 the quantity and NC code come from the abnormal; the dispatch planted for step
        // 10 gives that step an operation to report as OP10/10.
        mvc.perform(get("/Z-SFC-SCRAP/getScrapDtoBysfc").param("site", "1000").param("abnormalNo", "AB1").param("sfc", "S1"))
                .andExpect(jsonPath("$.data.abnormalNo").value("AB1"))
                .andExpect(jsonPath("$.data.qty").value(2))
                .andExpect(jsonPath("$.data.operation").value("OP10/10"))
                .andExpect(jsonPath("$.data.ncCode").value("NC2"));
        // Unlike scrap, this endpoint answers errors with code 1 and a prefixed msg instead of
        // throwing.
        mvc.perform(get("/Z-SFC-SCRAP/getScrapDtoBysfc").param("site", "1000").param("abnormalNo", "AB2").param("sfc", "S1"))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.msg").value("产品报废检索报错:产品条码S1没有质量异常AB2"));
        mvc.perform(get("/Z-SFC-SCRAP/getScrapDtoBysfc").param("site", "1000").param("sfc", "NONE"))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.msg").value("产品报废检索报错:产品条码NONE不存在"));
    }

    @Test
    void reportIsRefusedBeforeScrapThenWrittenAndSentFilledFromTheScrap() throws Exception {
        plant();
        // U2 asks for the report and was also the duty user of the scrap, so both person fields of
        // the report read 李四.
        MockHttpServletRequestBuilder report = get("/Z-SFC-SCRAP/generatorWord").param("site", "1000").param("user", "U2")
                .param("shopOrder", "SO1").param("sfc", "S1").header("User-Agent", "Mozilla/5.0");
        assertEquals("该产品还没有报废", refused(report));

        // The reason contains <, & and >, which the report must escape as XML entities.
        mvc.perform(scrap("S1", "<毛刺&划伤>"));
        MockHttpServletResponse response = mvc.perform(report)
                .andExpect(header().string("Content-disposition", startsWith("attachment; filename=S1.doc")))
                .andReturn().getResponse();
        // The response body and the file written under outputPath must hold the same text.
        String doc = new String(response.getContentAsByteArray(), StandardCharsets.UTF_8);
        File file = new File(outputPath + "S1.doc");
        assertEquals(doc, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The fields come from the order, SFC, item, operation, scrap and user rows; two of the
        // three boxes are ticked, matching the two types sent.
        for (String text : new String[]{"工单: SO1    工单数量: 100", "产品条码: S1    报废数量: 4", "物料描述: 齿轮箱",
                "工序描述: 精车", "[✔] 工废    [ ] 料废    [✔] 其他", "报废原因: &lt;毛刺&amp;划伤&gt;", "责任人: 李四",
                "经办人: 李四", "处理意见: 报废"}) {
            assertTrue(doc.contains(text), text + " in " + doc);
        }
    }
}
