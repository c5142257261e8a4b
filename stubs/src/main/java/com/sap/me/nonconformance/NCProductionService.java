// Stand-in for SAP ME's NC production service: logs NCs in NC_DATA and dispositions SFCs onto a router (new SFC_ROUTER, in queue at its first step).
package com.sap.me.nonconformance;

import com.sap.me.frame.domain.BusinessException;
import com.sap.me.production.PlaceInQueueAtStepRequest;
import com.sap.me.production.SfcRoutingService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class NCProductionService implements NCProductionServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    private final String site;

    public NCProductionService(String site) {
        this.site = site;
    }

    /** Logs qty of the NC code on the SFC at the step, operation (current revision, "#") and resource. */
    @Override
    public void createNC(CreateNCRequest r) throws BusinessException {
        StepIdentifier step = r.prodCtx.stepIdentifier;
        jdbcTemplate.update("INSERT INTO NC_DATA (HANDLE, SITE, NC_CONTEXT_GBO, NC_CODE_BO, QTY, OPERATION_BO, STEP_ID, RESOURCE_BO, "
                        + "CREATED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                "NCDataBO:" + site + "," + UUID.randomUUID(), site, r.sfcRef, r.ncCodeRef, r.qty,
                "OperationBO:" + site + "," + step.operationId + ",#", step.stepId, r.prodCtx.resourceRef, LocalDateTime.now());
    }

    /**
     * Puts each SFC on the disposition router: a new SFC_ROUTER (next sequence) that becomes the router in use, with the
     * SFC in queue at the router's first step; the SFC's NCs without a disposition get this router.
     */
    @Override
    public void dispositionMultipleSfcs(DispositionMultipleSfcsRequest r) throws BusinessException {
        String routerBo = r.dispositionSelection.routerRef;
        List<Map<String, Object>> firstStep = jdbcTemplate.queryForList("SELECT rs.STEP_ID, ro.OPERATION_BO FROM ROUTER_STEP rs "
                + "LEFT JOIN ROUTER_OPERATION ro ON ro.ROUTER_STEP_BO = rs.HANDLE WHERE rs.ROUTER_BO = ? ORDER BY rs.SEQUENCE", routerBo);
        for (String sfcBo : r.sfcs) {
            String routing = jdbcTemplate.queryForObject("SELECT HANDLE FROM SFC_ROUTING WHERE SFC_BO = ?", String.class, sfcBo);
            BigDecimal last = jdbcTemplate.queryForObject("SELECT MAX(SEQUENCE) FROM SFC_ROUTER WHERE SFC_ROUTING_BO = ?",
                    BigDecimal.class, routing);
            BigDecimal sequence = (last == null ? BigDecimal.ZERO : last).add(BigDecimal.ONE);
            String sfcRouter = "SFCRouterBO:" + routing + "," + sequence.stripTrailingZeros().toPlainString() + "," + routerBo;
            jdbcTemplate.update("INSERT INTO SFC_ROUTER (HANDLE, SFC_ROUTING_BO, ROUTER_BO, SEQUENCE, IN_USE, COMPLETED, QTY) "
                    + "SELECT ?, ?, ?, ?, 'false', 'false', QTY FROM SFC WHERE HANDLE = ?", sfcRouter, routing, routerBo, sequence, sfcBo);
            if (firstStep.isEmpty()) {
                jdbcTemplate.update("UPDATE SFC_ROUTER SET IN_USE = CASE WHEN HANDLE = ? THEN 'true' ELSE 'false' END "
                        + "WHERE SFC_ROUTING_BO = ?", sfcRouter, routing);
            } else {
                SfcRoutingService routingService = new SfcRoutingService(site);
                beanFactory.autowireBean(routingService);
                PlaceInQueueAtStepRequest place = new PlaceInQueueAtStepRequest();
                place.setSfcRef(sfcBo);
                place.setPlacementRouterRef(routerBo);
                place.setPlacementSfcRouterRef(sfcRouter);
                place.setPlacementStepId((String) firstStep.get(0).get("STEP_ID"));
                place.setPlacementOperationRef((String) firstStep.get(0).get("OPERATION_BO"));
                routingService.placeInQueueAtStep(place);
            }
            jdbcTemplate.update("UPDATE NC_DATA SET DISPOSITION_ROUTER_BO = ? WHERE NC_CONTEXT_GBO = ? AND DISPOSITION_ROUTER_BO IS NULL",
                    routerBo, sfcBo);
        }
    }
}
