package com.almenix.mesnac;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class MesApplicationTest extends WebTestBase {

    @Test
    void startsWithItsSchemaAndPagesRecords() throws Exception {
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM Z_SFC_HOLD_LOG", Integer.class));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM SFC", Integer.class));
        for (int i = 0; i < 3; i++) {
            insert("Z_SFC_HOLD_LOG", "HANDLE", "H" + i, "SITE", "1000", "SFC", "S" + i);
        }
        mvc.perform(get("/Z-SFC-HOLD-LOG/page").param("current", "2").param("size", "2"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.records", hasSize(1)));
    }
}
