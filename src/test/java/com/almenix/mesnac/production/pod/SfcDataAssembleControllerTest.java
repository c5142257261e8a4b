/*
 * Exercises the SFC data assembly endpoints against dispatch SFC1-10 at OP10, step 10, on resource
 * R1. Loading the assemble list is refused until the dispatch is started, so each test first sets
 * DISPATCH_STATUS to START. The assemble test then takes component A1 from RED through YELLOW to
 * GREEN by assembling its required 2.0 in two steps of 1. It also checks the refusals for a
 * completed component, an unknown barcode, a barcode outside the list and one with no stock.
 */
package com.almenix.mesnac.production.pod;

import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SfcDataAssembleControllerTest extends PodTestBase {

    /**
     * Sends the same sfc, operation, stepId and resrce query the tests use and returns the
     * response body for JsonPath reads.
     */
    private String load() throws Exception {
        return body(getAs("/Z-SFC-DATA-ASSEMBLE/loadSfcAssemble", "sfc", "SFC1", "operation", "OP10", "stepId", "10", "resrce", "R1"));
    }

    /**
     * Returns what refusal gives for the post, which the tests expect to be "success" when the
     * barcode is accepted; the body names the fixed dispatch BO and SFC1.
     */
    private String assemble(String inventoryId, String qty) throws Exception {
        return refusal(postAs("/Z-SFC-DATA-ASSEMBLE/assembleInventory",
                "{'INVENTORY_ID':'" + inventoryId + "','SfcDispatchBo':'SfcDispatchBO:1000,SFC1-10','SFC':'SFC1','QTY':'" + qty + "'}"));
    }

    @Test
    void loadSfcAssembleListsTheComponentsAssembledAtTheStartedDispatch() throws Exception {
        // With the dispatch still unstarted, loading answers with this refusal instead of a list.
        assertEquals("未在生产操作面板中执行开始操作！", refusal(getAs("/Z-SFC-DATA-ASSEMBLE/loadSfcAssemble", "sfc", "SFC1", "operation", "OP10",
                "stepId", "10", "resrce", "R1")));
        jdbc.update("UPDATE Z_SFC_DISPATCH SET DISPATCH_STATUS = 'START' WHERE DISPATCH_NO = 'SFC1-10'");
        String list = load();
        // the consumed component C1 is not assembled by hand
        assertEquals("SfcDispatchBO:1000,SFC1-10|1|A1|2.0|0|RED", JsonPath.read(list, "$.data.SfcDispatchBO") + "|"
                + JsonPath.read(list, "$.data.ASSEMBLE_LIST.length()") + "|" + JsonPath.read(list, "$.data.ASSEMBLE_LIST[0].ITEM") + "|"
                + JsonPath.read(list, "$.data.ASSEMBLE_LIST[0].QTY") + "|" + JsonPath.read(list, "$.data.ASSEMBLE_LIST[0].ASSEMBLE_QTY") + "|"
                + JsonPath.read(list, "$.data.ASSEMBLE_LIST[0].IS_ASSEMBLE"));
    }

    @Test
    void assembleInventoryAssemblesInMeAndRecordsTheRowUntilTheComponentIsComplete() throws Exception {
        jdbc.update("UPDATE Z_SFC_DISPATCH SET DISPATCH_STATUS = 'START' WHERE DISPATCH_NO = 'SFC1-10'");
        // Moves the step's 2 pieces from queue to work before any assembling.
        jdbc.update("UPDATE SFC_STEP SET QTY_IN_QUEUE = 0, QTY_IN_WORK = 2 WHERE HANDLE = 'SS1'");
        assertEquals("success", assemble("INV_A1", "1"));
        assertEquals("YELLOW", JsonPath.read(load(), "$.data.ASSEMBLE_LIST[0].IS_ASSEMBLE"));
        // The first piece writes one row with status A, quantity 1, SEQ 20.0 and the posting user
        // U1.
        assertEquals("A|InventoryBO:1000,INV_A1|ItemBO:1000,A1,A|1.000000|20.0|U1", value("SELECT STATUS || '|' || INVENTORY_BO || '|' || ITEM_BO || '|' || "
                + "ASSEMBLE_QTY || '|' || SEQ || '|' || CREATED_USER FROM Z_SFC_DATA_ASSEMBLE WHERE SFC_DISPATCH_BO = 'SfcDispatchBO:1000,SFC1-10'"));
        assertEquals("OperationBO:1000,OP10,1.0|10|ResourceBO:1000,R1|BOMComponentBO:BOMBO:1000,B1,U,A,ItemBO:1000,A1,A,20", value(
                "SELECT OPERATION_BO || '|' || STEP_ID || '|' || RESOURCE_BO || '|' || BOM_COMPONENT_BO FROM SFC_ASSY WHERE INVENTORY_BO = 'InventoryBO:1000,INV_A1'"));
        // A second piece of 1 brings A1 to its required 2.0, so the list turns GREEN.
        assertEquals("success", assemble("INV_A1", "1"));
        assertEquals("GREEN|2.0", JsonPath.read(load(), "$.data.ASSEMBLE_LIST[0].IS_ASSEMBLE") + "|" + JsonPath.read(load(), "$.data.ASSEMBLE_LIST[0].ASSEMBLE_QTY"));
        assertEquals(new java.math.BigDecimal("3.000000"), value("SELECT QTY_ON_HAND FROM INVENTORY WHERE INVENTORY_ID = 'INV_A1'"));

        assertEquals("物料[A1]已装配完成，无需再进行装配！", assemble("INV_A1", "1"));
        assertEquals("物料条码[INV_X]不存在！", assemble("INV_X", "1"));
        assertEquals("物料条码[INV_C1]不在装配列表中！", assemble("INV_C1", "1"));
        // Clearing the assembled rows reopens A1, so the next post reaches the stock check instead
        // of the already-complete refusal.
        jdbc.update("DELETE FROM Z_SFC_DATA_ASSEMBLE");
        jdbc.update("UPDATE INVENTORY SET QTY_ON_HAND = 0 WHERE INVENTORY_ID = 'INV_A1'");
        assertEquals("物料条码[INV_A1]已无库存数量，无法装配！", assemble("INV_A1", "1"));
    }
}
