// Stand-in for SAP ME's request to put an SFC in queue at a router step.
package com.sap.me.production;

import java.math.BigDecimal;

public class PlaceInQueueAtStepRequest {

    String sfcRef;
    String placementRouterRef;
    String placementOperationRef;
    OperationSelectionType operationSelectionType;
    String placementSfcRouterRef;
    BigDecimal quantity;
    String placementStepId;

    public void setSfcRef(String v) {
        this.sfcRef = v;
    }

    public void setPlacementRouterRef(String v) {
        this.placementRouterRef = v;
    }

    public void setPlacementOperationRef(String v) {
        this.placementOperationRef = v;
    }

    public void setOperationSelectionType(OperationSelectionType v) {
        this.operationSelectionType = v;
    }

    public void setPlacementSfcRouterRef(String v) {
        this.placementSfcRouterRef = v;
    }

    public void setQuantity(BigDecimal v) {
        this.quantity = v;
    }

    public void setPlacementStepId(String v) {
        this.placementStepId = v;
    }
}
