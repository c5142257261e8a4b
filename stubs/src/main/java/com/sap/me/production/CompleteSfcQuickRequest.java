// Stand-in for SAP ME's request to start and complete an SFC at an operation in one step.
package com.sap.me.production;

import java.math.BigDecimal;

public class CompleteSfcQuickRequest {

    String operationRef;
    String resourceRef;
    String sfcRef;
    BigDecimal quantity;

    public void setOperationRef(String v) {
        this.operationRef = v;
    }

    public void setResourceRef(String v) {
        this.resourceRef = v;
    }

    public void setSfcRef(String v) {
        this.sfcRef = v;
    }

    public void setQuantity(BigDecimal v) {
        this.quantity = v;
    }
}
