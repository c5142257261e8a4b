/*
 * Exercises the tool-logging endpoints. doAdd records each tool in a posted JSON list against the
 * step where the SFC is in work on the given machine. findToolInfoBySfc returns an SFC's tool log
 * rows joined with the tool's description and specification. The plant has workshop WS1 with
 * machine M1, active tool T1, inactive tool T2, and SFCs built by sfcAt; refusals are read from
 * the cause of the exception MockMvc rethrows.
 */
package com.almenix.mesnac.production.load;

import com.almenix.mesnac.WebTestBase;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Tools at a machine: /Z-CUTTER-LOG doAdd and findToolInfoBySfc. */
class CutterLogTest extends WebTestBase {

    @BeforeEach
    void plant() {
        insert("WORK_CENTER", "HANDLE", "WorkCenterBO:1000,WS1", "SITE", "1000", "WORK_CENTER", "WS1", "WC_CATEGORY", "LEVEL4");
        insert("WORK_CENTER_MEMBER", "HANDLE", "M1", "WORK_CENTER_BO", "WorkCenterBO:1000,WS1", "WORK_CENTER_OR_RESOURCE_GBO", "ResourceBO:1000,M1");
        // STATUS Y makes T1 usable; T2, with STATUS N, is refused as an unknown tool.
        insert("Z_TOOL", "HANDLE", "ToolBO:1000,T1", "SITE", "1000", "TOOL", "T1", "DESCRIPTION", "外圆车刀", "SPECIFICATION", "R0.8", "STATUS", "Y");
        insert("Z_TOOL", "HANDLE", "ToolBO:1000,T2", "SITE", "1000", "TOOL", "T2", "STATUS", "N");
        // SFC1 works at step 020 on M1 (step 010 is done); SFC2 is dispatched to M2, which belongs to no workshop
        sfcAt("SFC1", "010", 0, "M1");
        // Only step 020 has a quantity in work, so the logged row is expected to carry step 020
        // and operation OP020.
        sfcAt("SFC1", "020", 1, "M1");
        sfcAt("SFC2", "010", 1, "M2");
    }

    /**
     * Builds the SFC, its routing and its in-use router only on the first call for that SFC, so
     * several steps share one router. Each call then adds a step whose operation is OP plus the
     * step id, and a dispatch of that step to resrce. For example, sfcAt("SFC1", "020", 1, "M1")
     * adds step handle SFC1020 with OperationBO:1000,OP020,A.
     */
    private void sfcAt(String sfc, String stepId, int inWork, String resrce) {
        String sfcBo = "SFCBO:1000," + sfc;
        if (jdbc.queryForObject("SELECT COUNT(*) FROM SFC WHERE HANDLE = ?", Integer.class, sfcBo) == 0) {
            insert("SFC", "HANDLE", sfcBo, "SITE", "1000", "SFC", sfc, "ITEM_BO", "ItemBO:1000,PROD1,A", "SHOP_ORDER_BO", "ShopOrderBO:1000,SO1");
            insert("SFC_ROUTING", "HANDLE", "RT" + sfc, "SFC_BO", sfcBo);
            insert("SFC_ROUTER", "HANDLE", "RR" + sfc, "SFC_ROUTING_BO", "RT" + sfc, "IN_USE", "true");
        }
        insert("SFC_STEP", "HANDLE", sfc + stepId, "SFC_ROUTER_BO", "RR" + sfc, "STEP_ID", stepId,
                "OPERATION_BO", "OperationBO:1000,OP" + stepId + ",A", "QTY_IN_WORK", inWork);
        insert("Z_SFC_DISPATCH", "HANDLE", "SfcDispatchBO:1000," + sfc + "-" + stepId, "SITE", "1000", "SFC", sfc,
                "STEP_ID", stepId, "RESRCE", resrce);
    }

    private MockHttpServletRequestBuilder add(String body) {
        return post("/Z-CUTTER-LOG/doAdd").param("site", "1000").param("user", "U1").contentType("application/json").content(body);
    }

    private String refusal(String body) {
        return assertThrows(Exception.class, () -> mvc.perform(add(body))).getCause().getMessage();
    }

    @Test
    void doAddLogsEachToolAtTheSfcsCurrentStep() throws Exception {
        // A JSON code of 0 marks success.
        mvc.perform(add("{\"sfc\":\"SFC1\",\"resrce\":\"M1\",\"cutterList\":[{\"cutter\":\"T1\",\"type\":\"车刀\",\"qty\":2}]}"))
                .andExpect(jsonPath("$.code").value(0));
        Map<String, Object> row = row("SELECT * FROM Z_CUTTER_LOG");
        assertEquals("1000|T1|SO1|WS1|SFC1|OP020|020|PROD1|M1|车刀|U1", String.join("|", (String) row.get("SITE"),
                (String) row.get("CUTTER"), (String) row.get("SHOP_ORDER"), (String) row.get("WORK_CENTER"), (String) row.get("SFC"),
                (String) row.get("OPERATION"), (String) row.get("STEP_ID"), (String) row.get("ITEM"), (String) row.get("RESRCE"),
                (String) row.get("TYPE"), (String) row.get("CREATE_USER")));
        assertEquals(2L, ((Number) row.get("QTY")).longValue());
    }

    @Test
    void findToolInfoBySfcAddsTheToolsDescriptionAndSpecification() throws Exception {
        insert("Z_CUTTER_LOG", "HANDLE", "C1", "SITE", "1000", "SFC", "SFC1", "CUTTER", "T1");
        // C2 belongs to SFC2 and must not appear when asking for SFC1.
        insert("Z_CUTTER_LOG", "HANDLE", "C2", "SITE", "1000", "SFC", "SFC2", "CUTTER", "T1");
        MockHttpServletRequestBuilder find = post("/Z-CUTTER-LOG/findToolInfoBySfc").param("site", "1000").contentType("application/json");
        mvc.perform(find.content("{\"sfc\":\"SFC1\"}"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].handle").value("C1"))
                .andExpect(jsonPath("$.data[0].description").value("外圆车刀"))
                .andExpect(jsonPath("$.data[0].specification").value("R0.8"));
        // The builder is reused with its body replaced; an SFC without tool rows is not an error,
        // because the call succeeds with empty data.
        mvc.perform(find.content("{\"sfc\":\"SFC3\"}")).andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    void refusedTools() {
        // SFC2 is dispatched only to M2, so asking for it on M1 finds no base data, and on M2 the
        // workshop lookup fails instead; a list mixing T1 with inactive T2 is refused as a whole,
        // and so is an empty list.
        assertEquals("根据当前资源未找到条码[SFC2]的基本信息！", refusal("{\"sfc\":\"SFC2\",\"resrce\":\"M1\",\"cutterList\":[{\"cutter\":\"T1\"}]}"));
        assertEquals("资源 M2 未匹配到车间", refusal("{\"sfc\":\"SFC2\",\"resrce\":\"M2\",\"cutterList\":[{\"cutter\":\"T1\"}]}"));
        assertEquals("不存在的刀具", refusal("{\"sfc\":\"SFC1\",\"resrce\":\"M1\",\"cutterList\":[{\"cutter\":\"T1\"},{\"cutter\":\"T2\"}]}"));
        assertEquals("刀具列表不能为空", refusal("{\"sfc\":\"SFC1\",\"resrce\":\"M1\",\"cutterList\":[]}"));
    }
}
