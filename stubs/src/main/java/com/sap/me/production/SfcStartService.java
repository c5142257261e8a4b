// Stand-in for SAP ME's SFC start service: moves the SFC's queue at the operation into work (SFC_STEP) and sets it active (403).
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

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

    /** Starts qty of the SFC at the operation where it is in queue, on the resource; an SFC on hold (404) is refused. */
    @Override
    public void startSfc(StartSfcRequest r) throws BusinessException {
        SfcRoutingStore store = new SfcRoutingStore(jdbcTemplate, site);
        Map<String, Object> sfc = store.sfc(r.sfcRef);
        if (store.hasStatus(sfc, "404")) {
            throw new BusinessException(1003, "产品条码[" + sfc.get("SFC") + "]已保留，不能开始");
        }
        Map<String, Object> step = store.stepAt(r.sfcRef, r.operationRef, "QTY_IN_QUEUE");
        if (step == null) {
            throw new BusinessException(1003, "产品条码[" + sfc.get("SFC") + "]不在工序[" + r.operationRef + "]排队");
        }
        jdbcTemplate.update("UPDATE SFC_STEP SET QTY_IN_QUEUE = QTY_IN_QUEUE - ?, QTY_IN_WORK = COALESCE(QTY_IN_WORK, 0) + ?, "
                        + "RESOURCE_BO = ?, DATE_STARTED = ?, DONE = 'false' WHERE HANDLE = ?",
                r.qty, r.qty, r.resourceRef, LocalDateTime.now(), step.get("STEP_HANDLE"));
        store.setStatus(r.sfcRef, "403");
    }
}
