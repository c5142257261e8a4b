// Stand-in for SAP ME's SFC routing state, shared by the production service stand-ins: where an SFC stands (SFC, SFC_ROUTING, SFC_ROUTER, SFC_STEP, ROUTER_STEP).
package com.sap.me.production;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * An SFC's routing: SFC_ROUTING (one per SFC) holds SFC_ROUTER rows (the routers the SFC has been put on; IN_USE marks the
 * current one), each holding SFC_STEP rows (the quantity in queue / in work at a step of that router). A router's step
 * order is ROUTER_STEP.SEQUENCE; the operation of a step is SFC_STEP.OPERATION_BO, else its ROUTER_OPERATION.
 */
final class SfcRoutingStore {

    private final JdbcTemplate jdbc;
    private final String site;

    SfcRoutingStore(JdbcTemplate jdbc, String site) {
        this.jdbc = jdbc;
        this.site = site;
    }

    /** The SFC row. */
    Map<String, Object> sfc(String sfcBo) {
        return jdbc.queryForMap("SELECT HANDLE, SFC, STATUS_BO, ITEM_BO, SHOP_ORDER_BO, QTY, QTY_DONE FROM SFC WHERE HANDLE = ?", sfcBo);
    }

    /** Whether the SFC row (as sfc() reads it) has the status, e.g. "404". */
    boolean hasStatus(Map<String, Object> sfc, String status) {
        return ("StatusBO:" + site + "," + status).equals(sfc.get("STATUS_BO"));
    }

    void setStatus(String sfcBo, String status) {
        jdbc.update("UPDATE SFC SET STATUS_BO = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                "StatusBO:" + site + "," + status, LocalDateTime.now(), sfcBo);
    }

    static BigDecimal qty(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    /**
     * The SFC's steps (on the routers in use, or on all its routers) with STEP_HANDLE, SFC_ROUTER_BO, ROUTER_BO, STEP_ID,
     * OPERATION_BO, QTY_IN_QUEUE, QTY_IN_WORK, in router and step order.
     */
    List<Map<String, Object>> steps(String sfcBo, boolean inUseOnly) {
        return jdbc.queryForList("SELECT st.HANDLE AS STEP_HANDLE, st.SFC_ROUTER_BO, r.ROUTER_BO, st.STEP_ID, "
                + "COALESCE(st.OPERATION_BO, ro.OPERATION_BO) AS OPERATION_BO, st.QTY_IN_QUEUE, st.QTY_IN_WORK "
                + "FROM SFC_STEP st JOIN SFC_ROUTER r ON r.HANDLE = st.SFC_ROUTER_BO "
                + "JOIN SFC_ROUTING g ON g.HANDLE = r.SFC_ROUTING_BO "
                + "LEFT JOIN ROUTER_STEP rs ON rs.ROUTER_BO = r.ROUTER_BO AND rs.STEP_ID = st.STEP_ID "
                + "LEFT JOIN ROUTER_OPERATION ro ON ro.ROUTER_STEP_BO = rs.HANDLE "
                + "WHERE g.SFC_BO = ?" + (inUseOnly ? " AND r.IN_USE = 'true'" : "")
                + " ORDER BY r.SEQUENCE, rs.SEQUENCE, st.STEP_ID", sfcBo);
    }

    /** The first in-use step at the operation holding quantity in qtyColumn (QTY_IN_QUEUE or QTY_IN_WORK); null if none. */
    Map<String, Object> stepAt(String sfcBo, String operationRef, String qtyColumn) {
        for (Map<String, Object> step : steps(sfcBo, true)) {
            if (sameOperation((String) step.get("OPERATION_BO"), operationRef) && qty(step.get(qtyColumn)).signum() > 0) {
                return step;
            }
        }
        return null;
    }

    /**
     * OperationBO:<site>,<operation>,<revision> handles name the same operation when site and operation agree and the
     * revisions do too; revision "#" stands for any revision.
     */
    static boolean sameOperation(String a, String b) {
        if (a == null) {
            return false;
        }
        String revisionA = a.substring(a.lastIndexOf(',') + 1);
        String revisionB = b.substring(b.lastIndexOf(',') + 1);
        return a.substring(0, a.lastIndexOf(',')).equals(b.substring(0, b.lastIndexOf(',')))
                && (revisionA.equals(revisionB) || "#".equals(revisionA) || "#".equals(revisionB));
    }

    /**
     * The router step after stepId (next higher SEQUENCE; rework steps are left out unless stepId is itself a rework
     * step), as STEP_ID and OPERATION_BO; null when stepId is the router's last step.
     */
    Map<String, Object> nextRouterStep(String routerBo, String stepId) {
        List<Map<String, Object>> current = jdbc.queryForList(
                "SELECT SEQUENCE, REWORK FROM ROUTER_STEP WHERE ROUTER_BO = ? AND STEP_ID = ?", routerBo, stepId);
        if (current.isEmpty()) {
            return null;
        }
        boolean rework = "true".equals(current.get(0).get("REWORK"));
        List<Map<String, Object>> next = jdbc.queryForList("SELECT rs.STEP_ID, ro.OPERATION_BO FROM ROUTER_STEP rs "
                + "LEFT JOIN ROUTER_OPERATION ro ON ro.ROUTER_STEP_BO = rs.HANDLE WHERE rs.ROUTER_BO = ? AND rs.SEQUENCE > ?"
                + (rework ? "" : " AND (rs.REWORK IS NULL OR rs.REWORK <> 'true')")
                + " ORDER BY rs.SEQUENCE", routerBo, current.get(0).get("SEQUENCE"));
        return next.isEmpty() ? null : next.get(0);
    }

    /** The SFC's SFC_ROUTING handle, the row added when the SFC has none yet. */
    String routing(String sfcBo) {
        List<String> rows = jdbc.queryForList("SELECT HANDLE FROM SFC_ROUTING WHERE SFC_BO = ?", String.class, sfcBo);
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        String handle = "SFCRoutingBO:" + sfcBo;
        jdbc.update("INSERT INTO SFC_ROUTING (HANDLE, SFC_BO) VALUES (?, ?)", handle, sfcBo);
        return handle;
    }

    /** Adds qty to the queue of the SFC_ROUTER's step (its SFC_STEP row is added when missing). */
    void addToQueue(String sfcRouterBo, String stepId, String operationBo, BigDecimal qty) {
        LocalDateTime now = LocalDateTime.now();
        int updated = jdbc.update("UPDATE SFC_STEP SET QTY_IN_QUEUE = COALESCE(QTY_IN_QUEUE, 0) + ?, DONE = 'false', DATE_QUEUED = ?, "
                + "OPERATION_BO = COALESCE(OPERATION_BO, ?) WHERE SFC_ROUTER_BO = ? AND STEP_ID = ?", qty, now, operationBo, sfcRouterBo, stepId);
        if (updated == 0) {
            jdbc.update("INSERT INTO SFC_STEP (HANDLE, SFC_ROUTER_BO, STEP_ID, OPERATION_BO, QTY_IN_QUEUE, QTY_IN_WORK, QTY_COMPLETED, "
                            + "QTY_COMPLETE_PENDING, DONE, TIMES_PROCESSED, DATE_QUEUED) VALUES (?, ?, ?, ?, ?, 0, 0, 0, 'false', 0, ?)",
                    "SFCStepBO:" + sfcRouterBo + "," + stepId, sfcRouterBo, stepId, operationBo, qty, now);
        }
    }

    /** Takes the SFC off every step: nothing left in queue or in work on any of its routers. */
    void clearPositions(String sfcBo) {
        jdbc.update("UPDATE SFC_STEP SET QTY_IN_QUEUE = 0, QTY_IN_WORK = 0 WHERE SFC_ROUTER_BO IN (SELECT r.HANDLE FROM SFC_ROUTER r "
                + "JOIN SFC_ROUTING g ON g.HANDLE = r.SFC_ROUTING_BO WHERE g.SFC_BO = ?)", sfcBo);
    }

    /** 403 while some quantity is in work, else 402 while some is in queue; an SFC with neither keeps its status. */
    void refreshStatus(String sfcBo) {
        BigDecimal inWork = BigDecimal.ZERO;
        BigDecimal inQueue = BigDecimal.ZERO;
        for (Map<String, Object> step : steps(sfcBo, true)) {
            inWork = inWork.add(qty(step.get("QTY_IN_WORK")));
            inQueue = inQueue.add(qty(step.get("QTY_IN_QUEUE")));
        }
        if (inWork.signum() > 0) {
            setStatus(sfcBo, "403");
        } else if (inQueue.signum() > 0) {
            setStatus(sfcBo, "402");
        }
    }

    /** The quantity still in queue or in work on the SFC's routers in use. */
    BigDecimal inProcess(String sfcBo) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> step : steps(sfcBo, true)) {
            total = total.add(qty(step.get("QTY_IN_QUEUE"))).add(qty(step.get("QTY_IN_WORK")));
        }
        return total;
    }
}
