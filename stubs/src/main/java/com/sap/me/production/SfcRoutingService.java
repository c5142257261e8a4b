// Stand-in for SAP ME's SFC routing service: puts an SFC in queue at a step of one of its routers (SFC_ROUTER, SFC_STEP), status 402.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;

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
     * Takes the SFC off wherever it stands and puts quantity (default: the SFC's quantity) in queue at the step and
     * operation of the SFC_ROUTER given, which becomes the router in use.
     */
    @Override
    public void placeInQueueAtStep(PlaceInQueueAtStepRequest r) throws BusinessException {
        SfcRoutingStore store = new SfcRoutingStore(jdbcTemplate, site);
        String routing = store.routing(r.sfcRef);
        String sfcRouter = r.placementSfcRouterRef;
        BigDecimal qty = r.quantity != null ? r.quantity : SfcRoutingStore.qty(store.sfc(r.sfcRef).get("QTY"));
        store.clearPositions(r.sfcRef);
        jdbcTemplate.update("UPDATE SFC_ROUTER SET IN_USE = CASE WHEN HANDLE = ? THEN 'true' ELSE 'false' END WHERE SFC_ROUTING_BO = ?",
                sfcRouter, routing);
        jdbcTemplate.update("UPDATE SFC_ROUTER SET COMPLETED = 'false' WHERE HANDLE = ?", sfcRouter);
        store.addToQueue(sfcRouter, r.placementStepId, r.placementOperationRef, qty);
        store.setStatus(r.sfcRef, "402");
    }
}
