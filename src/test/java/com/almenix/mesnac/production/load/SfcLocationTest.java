/*
 * Checks that saveSfcLocation stores an SFC's location as a single LOCATION row in SFC_DATA,
 * overwriting it on each save. A location must be a workshop code, an underscore and a suffix.
 * Unlike the other endpoints, refusals come back as JSON with code 1 and a message rather than as
 * exceptions.
 */
package com.almenix.mesnac.production.load;

import com.almenix.mesnac.WebTestBase;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** SFC location: /SFC-DATA/saveSfcLocation. */
class SfcLocationTest extends WebTestBase {

    @BeforeEach
    void plant() {
        insert("SFC", "HANDLE", "SFCBO:1000,SFC1", "SITE", "1000", "SFC", "SFC1");
        insert("WORK_CENTER", "HANDLE", "WorkCenterBO:1000,WS1", "SITE", "1000", "WORK_CENTER", "WS1", "WC_CATEGORY", "LEVEL4");
        // LINE3 exists but is LEVEL3, so it is not accepted as the part before the underscore.
        insert("WORK_CENTER", "HANDLE", "WorkCenterBO:1000,LINE3", "SITE", "1000", "WORK_CENTER", "LINE3", "WC_CATEGORY", "LEVEL3");
    }

    private MockHttpServletRequestBuilder save(String sfc, String location) {
        return get("/SFC-DATA/saveSfcLocation").param("site", "1000").param("user", "U1").param("sfc", sfc).param("location", location);
    }

    @Test
    void saveSfcLocationKeepsOneLocationRowPerSfc() throws Exception {
        mvc.perform(save("SFC1", "WS1_A3")).andExpect(jsonPath("$.code").value(0));
        // The second save replaces WS1_A3 rather than adding a row; the handle is built from the
        // site, the SFC handle and LOCATION.
        mvc.perform(save("SFC1", "WS1_B7")).andExpect(jsonPath("$.code").value(0));
        Map<String, Object> row = row("SELECT * FROM SFC_DATA");
        assertEquals("SfcDataBO:1000,SFCBO:1000,SFC1,LOCATION", row.get("HANDLE"));
        assertEquals("LOCATION", row.get("DATA_FIELD"));
        assertEquals("WS1_B7", row.get("DATA_ATTR"));
        assertEquals("UserBO:1000,U1", row.get("USER_BO"));
        assertNotNull(row.get("MODIFIED_DATE_TIME"));
    }

    @Test
    void refusedLocations() throws Exception {
        // A single space counts as an empty location, and WS9 is refused because no such work
        // center exists.
        String[][] cases = {
                {"", "WS1_A", "SFC不能为空"},
                {"SFC1", " ", "位置不能为空"},
                {"SFC9", "WS1_A", "SFC【SFC9】不存在"},
                {"SFC1", "WS1A", "输入的位置【WS1A】格式不正确：必须包含符号【_】,并且符号之前必须是车间代码"},
                {"SFC1", "LINE3_A", "位置【LINE3_A】中符号【_】之前的不是车间代码"},
                {"SFC1", "WS9_A", "位置【WS9_A】中符号【_】之前的不是车间代码"}};
        for (String[] c : cases) {
            mvc.perform(save(c[0], c[1])).andExpect(jsonPath("$.code").value(1)).andExpect(jsonPath("$.msg").value(c[2]));
        }
        // None of the refused saves may write a row.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM SFC_DATA", Integer.class));
    }
}
