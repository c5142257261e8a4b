// Stand-in for SAP ME's request to assemble components into an SFC.
package com.sap.me.production;

import java.math.BigDecimal;
import java.util.List;

public class AssembleComponentsRequest {

    String resourceRef;
    String stepId;
    String operationRef;
    String event;
    List<AssemblyComponent> componentList;
    String sfcRef;
    String shopOrderRef;
    String routerRef;
    BigDecimal quantity;

    public void setResourceRef(String v) {
        this.resourceRef = v;
    }

    public void setStepId(String v) {
        this.stepId = v;
    }

    public void setOperationRef(String v) {
        this.operationRef = v;
    }

    public void setEvent(String v) {
        this.event = v;
    }

    public void setComponentList(List<AssemblyComponent> v) {
        this.componentList = v;
    }

    public void setSfcRef(String v) {
        this.sfcRef = v;
    }

    public void setShopOrderRef(String v) {
        this.shopOrderRef = v;
    }

    public void setRouterRef(String v) {
        this.routerRef = v;
    }

    public void setQuantity(BigDecimal v) {
        this.quantity = v;
    }
}
