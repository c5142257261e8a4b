// Stand-in for SAP ME's request to complete an SFC at an operation.
package com.sap.me.production;

import java.math.BigDecimal;

public class CompleteSfcRequest {

    String operationRef;
    String resourceRef;
    String sfcRef;
    BigDecimal quantity;
    String location;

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

    public void setLocation(String v) {
        this.location = v;
    }
}
