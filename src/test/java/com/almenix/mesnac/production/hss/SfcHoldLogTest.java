/*
 * Plants minimal SFC, routing, step and dispatch rows, then posts hold and cancel requests through
 * the web layer and checks the SFC status and the Z_SFC_HOLD_LOG rows. A hold moves an SFC from
 * 403 to 404 and writes a HOLD row tied to the dispatch at its step. A cancel moves it back to 403
 * and writes a CANCEL row with the hours the hold lasted. The second test shows that a refusal
 * surfaces as an exception from perform, whose cause carries the message, and that it leaves
 * status and log untouched.
 */
package com.almenix.mesnac.production.hss;

import com.almenix.mesnac.WebTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Hold and release: POST /Z-SFC-HOLD-LOG/sfcHold. */
class SfcHoldLogTest extends WebTestBase {

    /** An SFC in work (403) or in queue (402) at step 10 / OP10, with its dispatch there. */
    private void plant(String sfc, String status) {
        // The handles nest: the routing handle embeds the SFC handle, and the router handle embeds
        // the routing handle, sequence 1 and router R1.
        String bo = "SFCBO:1000," + sfc, rt = "SFCRoutingBO:" + bo, rr = "SFCRouterBO:" + rt + ",1,RouterBO:1000,R1,U,A";
        insert("SFC", "HANDLE", bo, "SITE", "1000", "SFC", sfc, "STATUS_BO", "StatusBO:1000," + status, "QTY", 5);
        insert("SFC_ROUTING", "HANDLE", rt, "SFC_BO", bo);
        insert("SFC_ROUTER", "HANDLE", rr, "SFC_ROUTING_BO", rt, "ROUTER_BO", "RouterBO:1000,R1,U,A", "SEQUENCE", 1,
                "IN_USE", "true", "COMPLETED", "false");
        // The quantity sits in queue for status 402 and in work otherwise, matching the status
        // given to the SFC.
        insert("SFC_STEP", "HANDLE", "SFCStepBO:" + rr + ",10", "SFC_ROUTER_BO", rr, "STEP_ID", "10",
                "OPERATION_BO", "OperationBO:1000,OP10,A", "QTY_IN_QUEUE", status.equals("402") ? 5 : 0,
                "QTY_IN_WORK", status.equals("402") ? 0 : 5);
        // This dispatch at step 10 is the row the hold log links to through SFC_DISPATCH_BO,
        // STEP_ID and OPERATION.
        insert("Z_SFC_DISPATCH", "HANDLE", "SfcDispatchBO:1000," + sfc + "-10", "SITE", "1000", "DISPATCH_NO", sfc + "-10",
                "SFC", sfc, "STEP_ID", "10", "OPERATION", "OP10", "DISPATCH_STATUS", "START");
    }

    private MockHttpServletRequestBuilder hold(String sfc, String type) {
        // Site and user go as query parameters, and one SFC with its type goes in the
        // sfcHoldLogList body; the types used here are HOLD and CANCEL.
        return post("/Z-SFC-HOLD-LOG/sfcHold").param("site", "1000").param("user", "U1")
                .contentType(MediaType.APPLICATION_JSON)
                .content("{\"sfcHoldLogList\":[{\"sfc\":\"" + sfc + "\",\"type\":\"" + type + "\"}]}");
    }

    private String status(String sfc) {
        return jdbc.queryForObject("SELECT STATUS_BO FROM SFC WHERE SFC = ?", String.class, sfc);
    }

    @Test
    void holdThenReleaseLogsEachWithTheHoldDurationInHours() throws Exception {
        plant("S1", "403");
        mvc.perform(hold("S1", "HOLD")).andExpect(jsonPath("$.code").value(0));
        assertEquals("StatusBO:1000,404", status("S1"));
        Map<String, Object> held = row("SELECT * FROM Z_SFC_HOLD_LOG WHERE SFC = 'S1' AND TYPE = 'HOLD'");
        assertEquals("SfcDispatchBO:1000,S1-10", held.get("SFC_DISPATCH_BO"));
        assertEquals("10", held.get("STEP_ID"));
        assertEquals("OP10", held.get("OPERATION"));
        assertEquals("U1", held.get("CREATE_USER"));
        // A HOLD row carries no duration; only the matching CANCEL gets one.
        assertNull(held.get("HOLD_DURATION"));

        // the hold began 90 minutes ago: its release records 1.50 h
        jdbc.update("UPDATE Z_SFC_HOLD_LOG SET CREATED_DATE_TIME = DATEADD(MINUTE, -90, CREATED_DATE_TIME)");
        mvc.perform(hold("S1", "CANCEL")).andExpect(jsonPath("$.code").value(0));
        assertEquals("StatusBO:1000,403", status("S1"));
        BigDecimal duration = jdbc.queryForObject(
                "SELECT HOLD_DURATION FROM Z_SFC_HOLD_LOG WHERE SFC = 'S1' AND TYPE = 'CANCEL'", BigDecimal.class);
        // compareTo ignores scale, so the check passes whatever scale the column returns.
        assertEquals(0, new BigDecimal("1.50").compareTo(duration));
    }

    @Test
    void refusesHoldOutsideWorkReleaseOutsideHoldAndUnknownSfc() {
        plant("Q1", "402");
        plant("W1", "403");
        // Each case is SFC, request type and expected message: holding a queued SFC, cancelling
        // one that is in work, and holding an unknown SFC.
        for (List<String> c : List.of(List.of("Q1", "HOLD", "产品状态不可暂停"), List.of("W1", "CANCEL", "产品状态不可取消暂停"),
                List.of("NONE", "HOLD", "未找到产品条码信息"))) {
            // A refusal is not turned into a JSON code here; perform throws, and the service's
            // message is on the cause.
            Exception e = assertThrows(Exception.class, () -> mvc.perform(hold(c.get(0), c.get(1))));
            assertEquals(c.get(2), e.getCause().getMessage());
        }
        // Both statuses are unchanged, and no refused request wrote a log row.
        assertEquals("StatusBO:1000,402", status("Q1"));
        assertEquals("StatusBO:1000,403", status("W1"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM Z_SFC_HOLD_LOG", Integer.class));
    }
}
