// Stand-in for SAP ME's SFC complete service: completes the SFC's work at the operation (SFC_STEP) and queues it at the router's next step, or marks it done (405) after the last step.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class SfcCompleteService implements SfcCompleteServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public SfcCompleteService(String site) {
        this.site = site;
    }

    /** Completes quantity (default: all in work there) of the SFC at the operation where it is in work. */
    @Override
    public void completeSfc(CompleteSfcRequest r) throws BusinessException {
        complete(r.sfcRef, r.operationRef, r.quantity);
    }

    /** Starts what is in queue at the operation when nothing is in work there, then completes it. */
    @Override
    public void completeSfcQuick(CompleteSfcQuickRequest r) throws BusinessException {
        SfcRoutingStore store = new SfcRoutingStore(jdbcTemplate, site);
        if (store.stepAt(r.sfcRef, r.operationRef, "QTY_IN_WORK") == null) {
            Map<String, Object> queued = store.stepAt(r.sfcRef, r.operationRef, "QTY_IN_QUEUE");
            if (queued != null) {
                BigDecimal qty = r.quantity != null ? r.quantity : SfcRoutingStore.qty(queued.get("QTY_IN_QUEUE"));
                jdbcTemplate.update("UPDATE SFC_STEP SET QTY_IN_QUEUE = QTY_IN_QUEUE - ?, QTY_IN_WORK = COALESCE(QTY_IN_WORK, 0) + ?, "
                                + "RESOURCE_BO = ?, DATE_STARTED = ? WHERE HANDLE = ?",
                        qty, qty, r.resourceRef, LocalDateTime.now(), queued.get("STEP_HANDLE"));
            }
        }
        complete(r.sfcRef, r.operationRef, r.quantity);
    }

    private void complete(String sfcBo, String operationRef, BigDecimal quantity) throws BusinessException {
        SfcRoutingStore store = new SfcRoutingStore(jdbcTemplate, site);
        Map<String, Object> sfc = store.sfc(sfcBo);
        Map<String, Object> step = store.stepAt(sfcBo, operationRef, "QTY_IN_WORK");
        if (step == null) {
            throw new BusinessException(1003, "产品条码[" + sfc.get("SFC") + "]未在工序[" + operationRef + "]开始");
        }
        BigDecimal inWork = SfcRoutingStore.qty(step.get("QTY_IN_WORK"));
        BigDecimal qty = quantity != null ? quantity : inWork;
        LocalDateTime now = LocalDateTime.now();
        jdbcTemplate.update("UPDATE SFC_STEP SET QTY_IN_WORK = QTY_IN_WORK - ?, QTY_COMPLETED = COALESCE(QTY_COMPLETED, 0) + ?, "
                        + "TIMES_PROCESSED = COALESCE(TIMES_PROCESSED, 0) + 1, "
                        + "DONE = CASE WHEN QTY_IN_WORK - ? <= 0 AND COALESCE(QTY_IN_QUEUE, 0) <= 0 THEN 'true' ELSE 'false' END "
                        + "WHERE HANDLE = ?", qty, qty, qty, step.get("STEP_HANDLE"));

        String sfcRouterBo = (String) step.get("SFC_ROUTER_BO");
        Map<String, Object> next = store.nextRouterStep((String) step.get("ROUTER_BO"), (String) step.get("STEP_ID"));
        if (next != null) {
            store.addToQueue(sfcRouterBo, (String) next.get("STEP_ID"), (String) next.get("OPERATION_BO"), qty);
            store.refreshStatus(sfcBo);
            return;
        }
        // past the router's last step: the quantity is done
        jdbcTemplate.update("UPDATE SFC SET QTY_DONE = COALESCE(QTY_DONE, 0) + ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                qty, now, sfcBo);
        if (store.inProcess(sfcBo).signum() > 0) {
            store.refreshStatus(sfcBo);
            return;
        }
        jdbcTemplate.update("UPDATE SFC_ROUTER SET IN_USE = 'false', COMPLETED = 'true' WHERE HANDLE = ?", sfcRouterBo);
        store.setStatus(sfcBo, "405");
        keepDoneInventory(sfc, qty, now);
    }

    /** A done SFC is inventory of its item under its own id (InventoryBO:<site>,<sfc>), holding the done quantity. */
    private void keepDoneInventory(Map<String, Object> sfc, BigDecimal qty, LocalDateTime now) {
        String inventoryBo = "InventoryBO:" + site + "," + sfc.get("SFC");
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT QTY_ON_HAND FROM INVENTORY WHERE HANDLE = ?", inventoryBo);
        BigDecimal done = SfcRoutingStore.qty(sfc.get("QTY_DONE")).add(qty);
        if (rows.isEmpty()) {
            jdbcTemplate.update("INSERT INTO INVENTORY (HANDLE, SITE, INVENTORY_ID, ITEM_BO, QTY_ON_HAND, ORIGINAL_QTY, "
                            + "CREATED_DATE_TIME, MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    inventoryBo, site, sfc.get("SFC"), sfc.get("ITEM_BO"), done, done.toPlainString(), now, now);
        } else {
            jdbcTemplate.update("UPDATE INVENTORY SET QTY_ON_HAND = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?", done, now, inventoryBo);
        }
    }
}
