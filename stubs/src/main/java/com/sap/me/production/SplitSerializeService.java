// Stand-in for SAP ME's split service: adds each new SFC (SFC row, copied routing and BOM) and reduces the parent SFC's quantity.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class SplitSerializeService implements SplitSerializeServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public SplitSerializeService(String site) {
        this.site = site;
    }

    /**
     * Splits each detail's quantity off the SFC into a new SFC named <sfc>-<n> (the lowest n not taken). The new SFC
     * has the parent's status, item and shop order, the parent's routers and steps, and takes its quantity where the
     * parent stands (queue first, then work). A quantity not above 0, or above what the SFC still holds, is refused.
     */
    @Override
    public Collection<SplitSfcResponse> splitSfc(SplitSfcRequest r) throws BusinessException {
        SfcRoutingStore store = new SfcRoutingStore(jdbcTemplate, site);
        Map<String, Object> parent = store.sfc(r.sfcRef);
        BigDecimal held = SfcRoutingStore.qty(parent.get("QTY"));
        for (SplitSfcDetail detail : r.newSfcList) {
            if (detail.quantity.signum() <= 0 || detail.quantity.compareTo(held) > 0) {
                throw new BusinessException(1003, "拆分数量[" + detail.quantity.stripTrailingZeros().toPlainString()
                        + "]须大于0且不大于产品条码[" + parent.get("SFC") + "]的数量" + held.stripTrailingZeros().toPlainString());
            }
            held = held.subtract(detail.quantity);
        }
        List<SplitSfcResponse> responses = new ArrayList<>();
        for (SplitSfcDetail detail : r.newSfcList) {
            responses.add(new SplitSfcResponse(split(store, parent, detail.quantity)));
        }
        return responses;
    }

    private String split(SfcRoutingStore store, Map<String, Object> parent, BigDecimal qty) {
        String parentBo = (String) parent.get("HANDLE");
        String sfc = (String) parent.get("SFC");
        String newSfc;
        int n = 1;
        while (true) {
            newSfc = sfc + "-" + n;
            Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM SFC WHERE HANDLE = ?", Integer.class,
                    "SFCBO:" + site + "," + newSfc);
            if (count == 0) {
                break;
            }
            n++;
        }
        String newSfcBo = "SFCBO:" + site + "," + newSfc;
        LocalDateTime now = LocalDateTime.now();
        jdbcTemplate.update("INSERT INTO SFC (HANDLE, SITE, SFC, STATUS_BO, ITEM_BO, SHOP_ORDER_BO, QTY, QTY_DONE, QTY_SCRAPPED, "
                        + "CREATED_DATE_TIME, MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, 0, 0, ?, ?)",
                newSfcBo, site, newSfc, parent.get("STATUS_BO"), parent.get("ITEM_BO"), parent.get("SHOP_ORDER_BO"), qty, now, now);
        jdbcTemplate.update("UPDATE SFC SET QTY = QTY - ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?", qty, now, parentBo);

        for (Map<String, Object> bom : jdbcTemplate.queryForList("SELECT BOM_BO FROM SFC_BOM WHERE SFC_BO = ?", parentBo)) {
            jdbcTemplate.update("INSERT INTO SFC_BOM (HANDLE, SFC_BO, BOM_BO) VALUES (?, ?, ?)",
                    "SFCBOMBO:" + newSfcBo + "," + bom.get("BOM_BO"), newSfcBo, bom.get("BOM_BO"));
        }

        String newRouting = store.routing(newSfcBo);
        Map<String, String> routerCopies = new HashMap<>();
        for (Map<String, Object> router : jdbcTemplate.queryForList("SELECT r.HANDLE, r.ROUTER_BO, r.SEQUENCE, r.IN_USE, r.COMPLETED "
                + "FROM SFC_ROUTER r JOIN SFC_ROUTING g ON g.HANDLE = r.SFC_ROUTING_BO WHERE g.SFC_BO = ? ORDER BY r.SEQUENCE", parentBo)) {
            BigDecimal sequence = SfcRoutingStore.qty(router.get("SEQUENCE"));
            String newRouter = "SFCRouterBO:" + newRouting + "," + sequence.stripTrailingZeros().toPlainString() + ","
                    + router.get("ROUTER_BO");
            routerCopies.put((String) router.get("HANDLE"), newRouter);
            jdbcTemplate.update("INSERT INTO SFC_ROUTER (HANDLE, SFC_ROUTING_BO, ROUTER_BO, SEQUENCE, IN_USE, COMPLETED, QTY) "
                            + "VALUES (?, ?, ?, ?, ?, ?, ?)", newRouter, newRouting, router.get("ROUTER_BO"), router.get("SEQUENCE"),
                    router.get("IN_USE"), router.get("COMPLETED"), qty);
            jdbcTemplate.update("UPDATE SFC_ROUTER SET QTY = QTY - ? WHERE HANDLE = ? AND QTY IS NOT NULL", qty, router.get("HANDLE"));
            for (Map<String, Object> step : jdbcTemplate.queryForList("SELECT HANDLE, STEP_ID, OPERATION_BO, QTY_IN_QUEUE, QTY_IN_WORK, "
                    + "QTY_COMPLETED, DONE, RESOURCE_BO, TIMES_PROCESSED, DATE_QUEUED, DATE_STARTED FROM SFC_STEP "
                    + "WHERE SFC_ROUTER_BO = ?", router.get("HANDLE"))) {
                jdbcTemplate.update("INSERT INTO SFC_STEP (HANDLE, SFC_ROUTER_BO, STEP_ID, OPERATION_BO, QTY_IN_QUEUE, QTY_IN_WORK, "
                                + "QTY_COMPLETED, QTY_COMPLETE_PENDING, DONE, RESOURCE_BO, TIMES_PROCESSED, DATE_QUEUED, DATE_STARTED) "
                                + "VALUES (?, ?, ?, ?, 0, 0, ?, 0, ?, ?, ?, ?, ?)",
                        "SFCStepBO:" + newRouter + "," + step.get("STEP_ID"), newRouter, step.get("STEP_ID"), step.get("OPERATION_BO"),
                        step.get("QTY_COMPLETED"), step.get("DONE"), step.get("RESOURCE_BO"), step.get("TIMES_PROCESSED"),
                        step.get("DATE_QUEUED"), step.get("DATE_STARTED"));
            }
        }

        // the new SFC takes its quantity from where the parent stands: queue first, then work
        BigDecimal left = qty;
        for (String column : new String[]{"QTY_IN_QUEUE", "QTY_IN_WORK"}) {
            for (Map<String, Object> step : store.steps(parentBo, false)) {
                BigDecimal taken = left.min(SfcRoutingStore.qty(step.get(column)));
                if (taken.signum() > 0) {
                    String stepHandle = (String) step.get("STEP_HANDLE");
                    jdbcTemplate.update("UPDATE SFC_STEP SET " + column + " = " + column + " - ? WHERE HANDLE = ?", taken, stepHandle);
                    jdbcTemplate.update("UPDATE SFC_STEP SET " + column + " = " + column + " + ? WHERE SFC_ROUTER_BO = ? AND STEP_ID = ?",
                            taken, routerCopies.get(step.get("SFC_ROUTER_BO")), step.get("STEP_ID"));
                    left = left.subtract(taken);
                }
            }
        }
        return newSfcBo;
    }
}
