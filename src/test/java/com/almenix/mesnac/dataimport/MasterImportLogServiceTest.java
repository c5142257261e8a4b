/*
 * Checks the import log service against the database. Messages logged under a transaction id are
 * joined back per transaction. The same rows can also be listed or paged with a probe object,
 * whose transId acts as the filter.
 */
package com.almenix.mesnac.dataimport;

import com.almenix.mesnac.WebTestBase;
import com.almenix.mesnac.dataimport.model.MasterImportLog;
import com.almenix.mesnac.dataimport.service.MasterImportLogService;
import com.almenix.modular.core.util.FrontPage;
import com.baomidou.mybatisplus.core.metadata.IPage;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MasterImportLogServiceTest extends WebTestBase {

    @Autowired
    private MasterImportLogService logService;

    @Test
    void logsMessagesAndReadsThemBackByTransaction() {
        logService.logMessage("T1", 2, "第2行成功");
        logService.logMessage("T1", 3, "第3行失败");
        logService.logMessage("T2", 2, "其他导入");

        // queryMessage joins only T1's two messages, in the order they were logged and separated
        // by a newline; T2's message is left out.
        assertEquals("第2行成功\n第3行失败", logService.queryMessage("T1"));

        MasterImportLog probe = new MasterImportLog();
        probe.setTransId("T1");
        assertEquals(2, logService.selectList(probe).size());
        FrontPage<MasterImportLog> page = new FrontPage<>();
        // Page 2 of size 1 over T1's two rows still reports a total of 2 but holds a single
        // record.
        page.setCurrent(2);
        page.setSize(1);
        IPage<MasterImportLog> result = logService.selectPage(page, probe);
        assertEquals(2, result.getTotal());
        assertEquals(1, result.getRecords().size());
    }
}
