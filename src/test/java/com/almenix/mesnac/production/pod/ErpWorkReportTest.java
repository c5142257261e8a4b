package com.almenix.mesnac.production.pod;

import com.almenix.mesnac.production.service.PodTemplateService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.transaction.AfterTransaction;
import org.springframework.test.context.transaction.BeforeTransaction;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

import java.time.LocalDateTime;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * sfcComplete with the ERP work report on (ERP stand-in); the integration log is written in its own transaction.
 * ws.erp.enabled is switched on the service itself: a second application context (@TestPropertySource) would take
 * SpringUtil's context, through which the SAP ME stand-ins of every later test get their JdbcTemplate.
 */
class ErpWorkReportTest extends PodTestBase {

    @Autowired
    private PodTemplateService podTemplateService;

    private LocalDateTime since;

    @BeforeEach
    void erpOn() {
        ReflectionTestUtils.setField((Object) AopTestUtils.getUltimateTargetObject(podTemplateService), "enabled", true);
    }

    @AfterEach
    void erpOff() {
        ReflectionTestUtils.setField((Object) AopTestUtils.getUltimateTargetObject(podTemplateService), "enabled", false);
    }

    @BeforeTransaction
    void mark() {
        since = LocalDateTime.now();
    }

    @AfterTransaction
    void dropLog() {
        jdbc.update("DELETE FROM Z_INTEGRATION_LOG WHERE CREATED_DATE_TIME >= ?", since);
    }

    private String complete(String sfc, String op, String step, String resrce) throws Exception {
        return refusal(postAs("/sfcDataMains/sfcComplete", jobs(resrce, job(sfc, op, step, 1))));
    }

    @Test
    void completeReportsQtyTimesStandardHoursToErp() throws Exception {
        assertEquals("success", complete("SFC2", "OP10", "10", "R1"));
        assertEquals("REPORT_ORDER|S|生产订单SO1工序10报工已确认", value("SELECT INTEGRATION_TYPE || '|' || STATUS || '|' || RESULT_MESSAGE FROM Z_INTEGRATION_LOG"
                + " WHERE CREATED_DATE_TIME >= ?", since));
        assertEquals(1L, value("SELECT COUNT(*) FROM Z_INTEGRATION_LOG WHERE PARAM LIKE '%\"ism01\":0.500%' AND PARAM LIKE '%\"lmnga\":1%'"
                + " AND CREATED_DATE_TIME >= ?", since));
    }

    @Test
    void erpRefusalsReachTheUser() throws Exception {
        // SFC4 has no shop order: ERP answers E with its message, which is logged and refuses the completion
        assertEquals("ERP接口错误: 生产订单号或工序号为空", complete("SFC4", "OP20", "20", "R2"));
        assertEquals("E|ERP接口错误: 生产订单号或工序号为空", value("SELECT STATUS || '|' || RESULT_MESSAGE FROM Z_INTEGRATION_LOG WHERE CREATED_DATE_TIME >= ?", since));
        jdbc.update("UPDATE Z_SFC_DISPATCH SET PROD_HOURS = NULL WHERE DISPATCH_NO = 'SFC2-10'");
        assertEquals("产品条码[SFC2]的标准工时为空，无法报工！", complete("SFC2", "OP10", "10", "R1"));
    }
}
