/*
 * Runs one CRUD sequence over every record controller in CASES, checking results both through
 * MockMvc JSON paths and through direct table counts. Each case posts three records: two share
 * list value A, and the third has list value B and the query value FINDME. It then reads one
 * record, lists and pages on A, and searches with globalQuery. After that it updates one record,
 * deletes it, and batch-deletes the other two. Every case must leave its table empty, and each
 * assertion carries the path, so a failure names the controller.
 */
package com.almenix.mesnac.production.records;

import com.almenix.mesnac.WebTestBase;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Save, get, list, page (with and without globalQuery), update, delete and delete-batch of each record controller. */
class RecordMaintenanceTest extends WebTestBase {

    /** path, table, list field, its column, field the globalQuery matches, update field, its column, extra JSON fields. */
    private static final String[][] CASES = {
            {"/Z-ACCESSORY-LOG", "Z_ACCESSORY_LOG", "sfc", "SFC", "label", "label", "LABEL", "\"qty\":2"},
            {"/Z-CUTTER-LOG", "Z_CUTTER_LOG", "sfc", "SFC", "cutter", "cutter", "CUTTER", "\"qty\":3"},
            {"/Z-LOAD-INVENTORY", "Z_LOAD_INVENTORY", "inventoryId", "INVENTORY_ID", "resrce", "resrce", "RESRCE", "\"loadQty\":5"},
            {"/Z-LOAD-INVENTORY-LOG", "Z_LOAD_INVENTORY_LOG", "inventoryId", "INVENTORY_ID", "actionCode", "actionCode", "ACTION_CODE", "\"loadQty\":5"},
            {"/Z-SFC-DATA-ASSEMBLE", "Z_SFC_DATA_ASSEMBLE", "sfcDispatchBo", "SFC_DISPATCH_BO", "status", "status", "STATUS", "\"seq\":1.0"},
            {"/SFC-DATA", "SFC_DATA", "sfcBo", "SFC_BO", "dataAttr", "dataAttr", "DATA_ATTR", "\"dataField\":\"LOCATION\""},
            {"/Z-SFC-HOLD-LOG", "Z_SFC_HOLD_LOG", "sfc", "SFC", "type", "type", "TYPE", "\"holdDuration\":1.5"},
            {"/Z-SFC-SCRAP", "Z_SFC_SCRAP", "sfc", "SFC", "reason", "reason", "REASON", "\"qty\":1.0"},
            {"/Z-SPLIT-SFC", "Z_SPLIT_SFC", "sfc", "SFC", "splitSfc", "splitSfc", "SPLIT_SFC", "\"splitQty\":1"},
            {"/Z-WORK-SHOP-TRANSFER", "Z_WORK_SHOP_TRANSFER", "sfc", "SFC", "transferNo", "shopOrder", "SHOP_ORDER", "\"qty\":1"},
    };

    /**
     * Builds a create body from one CASES row, for example
     * {"handle":"Z_CUTTER_LOG.1","site":"1000","sfc":"A","cutter":"plain0","createdDateTime":"2024-01-01T08:00:00","qty":3};
     * c[7] is spliced in as raw JSON, so it must already be valid fields.
     */
    private String json(String[] c, String handle, String listValue, String queryValue) {
        return "{\"handle\":\"" + handle + "\",\"site\":\"1000\",\"" + c[2] + "\":\"" + listValue + "\",\"" + c[4] + "\":\""
                + queryValue + "\",\"createdDateTime\":\"2024-01-01T08:00:00\"," + c[7] + "}";
    }

    @Test
    void eachControllerMaintainsItsRecords() throws Exception {
        for (String[] c : CASES) {
            String path = c[0], table = c[1];
            String[] ids = {table + ".1", table + ".2", table + ".3"}; // dotted ids reach /{id:.+} whole
            for (int i = 0; i < 3; i++) {
                // Records 0 and 1 get list value A with query values plain0 and plain1, and record
                // 2 gets B with FINDME, which the list, page and search steps below rely on.
                mvc.perform(post(path).param("site", "1000").contentType("application/json")
                                .content(json(c, ids[i], i < 2 ? "A" : "B", i < 2 ? "plain" + i : "FINDME")))
                        .andExpect(jsonPath("$.data").value(true));
            }
            // The path is the assertion message, so a failing count names the controller that
            // broke.
            assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM " + table, Integer.class), path);

            // The path id is the dotted handle, and the returned record must carry record 0's
            // query value.
            mvc.perform(get(path + "/" + ids[0]).param("site", "1000")).andExpect(jsonPath("$.data." + c[4]).value("plain0"));
            mvc.perform(get(path).param("site", "1000").param(c[2], "A"))
                    .andExpect(jsonPath("$.data[*].handle", containsInAnyOrder(ids[0], ids[1])));
            // Page 2 with size 1 over the two A records must report a total of 2 and hold exactly
            // one record.
            mvc.perform(get(path + "/page").param("site", "1000").param(c[2], "A").param("size", "1").param("current", "2"))
                    .andExpect(jsonPath("$.data.total").value(2))
                    .andExpect(jsonPath("$.data.records.length()").value(1));
            // NDM occurs inside FINDME but not in plain0 or plain1, so only the third record comes
            // back; this shows globalQuery matches part of a value.
            mvc.perform(get(path + "/page").param("site", "1000").param("globalQuery", "NDM"))
                    .andExpect(jsonPath("$.data.records[*].handle", contains(ids[2])));

            // The update body holds only the handle and one field.
            mvc.perform(put(path).param("site", "1000").contentType("application/json")
                            .content("{\"handle\":\"" + ids[0] + "\",\"" + c[5] + "\":\"CHANGED\"}"))
                    .andExpect(jsonPath("$.data").value(true));
            assertEquals("CHANGED", row("SELECT " + c[6] + " FROM " + table + " WHERE HANDLE = ?", ids[0]).get(c[6]), path);
            // The list column keeps A, showing that fields absent from the update body are left as
            // they were.
            assertEquals("A", row("SELECT " + c[3] + " FROM " + table + " WHERE HANDLE = ?", ids[0]).get(c[3]), path);

            // Deletes one record by id and then batch-deletes the other two, so the count falls 3,
            // 2, 0.
            mvc.perform(delete(path + "/" + ids[0]).param("site", "1000")).andExpect(jsonPath("$.data").value(true));
            assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM " + table, Integer.class), path);
            mvc.perform(post(path + "/delete-batch").param("site", "1000").contentType("application/json")
                    .content("[\"" + ids[1] + "\",\"" + ids[2] + "\"]")).andExpect(jsonPath("$.data").value(true));
            assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM " + table, Integer.class), path);
        }
    }
}
