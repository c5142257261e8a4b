// Stand-in for SAP ME's request to start an SFC at an operation.
package com.sap.me.production;

import java.math.BigDecimal;

public class StartSfcRequest {

    BigDecimal qty;
    String operationRef;
    String resourceRef;
    String sfcRef;
    String userRef;

    public void setQty(BigDecimal v) {
        this.qty = v;
    }

    public void setOperationRef(String v) {
        this.operationRef = v;
    }

    public void setResourceRef(String v) {
        this.resourceRef = v;
    }

    public void setSfcRef(String v) {
        this.sfcRef = v;
    }

    public void setUserRef(String v) {
        this.userRef = v;
    }
}
