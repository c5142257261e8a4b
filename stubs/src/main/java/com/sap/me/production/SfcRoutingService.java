// Stand-in for SAP ME's SFC routing service: puts an SFC in queue at a step of one of its routers (SFC_ROUTER, SFC_STEP), status 402.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class SfcRoutingService implements SfcRoutingServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public SfcRoutingService(String site) {
        this.site = site;
    }

    /**
     * Takes the SFC off wherever it stands and puts quantity (default: the SFC's quantity) in queue at the step of the
     * SFC_ROUTER given (else the SFC's SFC_ROUTER of the router given), which becomes the router in use.
     */
    @Override
    public void placeInQueueAtStep(PlaceInQueueAtStepRequest r) throws BusinessException {
        SfcRoutingStore store = new SfcRoutingStore(jdbcTemplate, site);
        Map<String, Object> sfc = store.sfc(r.sfcRef);
        if (r.placementStepId == null || r.placementStepId.trim().isEmpty()) {
            throw new BusinessException(1005, "步骤不能为空");
        }
        String routing = store.routing(r.sfcRef);
        List<String> routers = r.placementSfcRouterRef != null
                ? jdbcTemplate.queryForList("SELECT HANDLE FROM SFC_ROUTER WHERE HANDLE = ? AND SFC_ROUTING_BO = ?", String.class,
                r.placementSfcRouterRef, routing)
                : jdbcTemplate.queryForList("SELECT HANDLE FROM SFC_ROUTER WHERE SFC_ROUTING_BO = ? AND ROUTER_BO = ? "
                + "ORDER BY SEQUENCE DESC", String.class, routing, r.placementRouterRef);
        if (routers.isEmpty()) {
            throw new BusinessException(1001, "产品条码[" + sfc.get("SFC") + "]没有工艺路线["
                    + (r.placementSfcRouterRef != null ? r.placementSfcRouterRef : r.placementRouterRef) + "]");
        }
        String sfcRouter = routers.get(0);
        BigDecimal qty = r.quantity != null ? r.quantity : SfcRoutingStore.qty(sfc.get("QTY"));
        if (qty.signum() <= 0) {
            throw new BusinessException(1004, "数量[" + qty + "]无效");
        }
        String operationBo = r.placementOperationRef;
        if (operationBo == null) {
            List<String> operations = jdbcTemplate.queryForList("SELECT ro.OPERATION_BO FROM ROUTER_STEP rs JOIN SFC_ROUTER r "
                    + "ON r.ROUTER_BO = rs.ROUTER_BO JOIN ROUTER_OPERATION ro ON ro.ROUTER_STEP_BO = rs.HANDLE "
                    + "WHERE r.HANDLE = ? AND rs.STEP_ID = ?", String.class, sfcRouter, r.placementStepId);
            operationBo = operations.isEmpty() ? null : operations.get(0);
        }
        store.clearPositions(r.sfcRef);
        jdbcTemplate.update("UPDATE SFC_ROUTER SET IN_USE = CASE WHEN HANDLE = ? THEN 'true' ELSE 'false' END WHERE SFC_ROUTING_BO = ?",
                sfcRouter, routing);
        jdbcTemplate.update("UPDATE SFC_ROUTER SET COMPLETED = 'false' WHERE HANDLE = ?", sfcRouter);
        store.addToQueue(sfcRouter, r.placementStepId, operationBo, qty);
        store.setStatus(r.sfcRef, "402");
    }
}
