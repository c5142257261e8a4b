// Stand-in for SAP ME's SFC start service: moves the SFC's queue at the operation into work (SFC_STEP) and sets it active (403).
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class SfcStartService implements SfcStartServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public SfcStartService(String site) {
        this.site = site;
    }

    /** Starts qty (default: all in queue there) of the SFC at the operation where it is in queue, on the resource. */
    @Override
    public void startSfc(StartSfcRequest r) throws BusinessException {
        SfcRoutingStore store = new SfcRoutingStore(jdbcTemplate, site);
        Map<String, Object> sfc = store.sfc(r.sfcRef);
        SfcRoutingStore.checkWorkable(sfc);
        Map<String, Object> step = store.stepAt(r.sfcRef, r.operationRef, "QTY_IN_QUEUE");
        if (step == null) {
            throw new BusinessException(1003, "产品条码[" + sfc.get("SFC") + "]不在工序[" + r.operationRef + "]排队");
        }
        BigDecimal inQueue = SfcRoutingStore.qty(step.get("QTY_IN_QUEUE"));
        BigDecimal qty = r.qty != null ? r.qty : inQueue;
        if (qty.signum() <= 0 || qty.compareTo(inQueue) > 0) {
            throw new BusinessException(1004, "开始数量[" + qty + "]无效，排队数量为[" + inQueue + "]");
        }
        jdbcTemplate.update("UPDATE SFC_STEP SET QTY_IN_QUEUE = QTY_IN_QUEUE - ?, QTY_IN_WORK = COALESCE(QTY_IN_WORK, 0) + ?, "
                        + "RESOURCE_BO = ?, DATE_STARTED = ?, DONE = 'false' WHERE HANDLE = ?",
                qty, qty, r.resourceRef, LocalDateTime.now(), step.get("STEP_HANDLE"));
        store.setStatus(r.sfcRef, "403");
    }
}
