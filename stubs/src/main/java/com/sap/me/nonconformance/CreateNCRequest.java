// Stand-in for SAP ME's request to log an NC code against an SFC.
package com.sap.me.nonconformance;

import java.math.BigDecimal;

public class CreateNCRequest {

    BigDecimal qty;
    String sfcRef;
    ProductionContext prodCtx;
    String ncCodeRef;

    public void setQty(BigDecimal q) {
        this.qty = q;
    }

    public void setSfcRef(String s) {
        this.sfcRef = s;
    }

    public void setProdCtx(ProductionContext c) {
        this.prodCtx = c;
    }

    public void setNcCodeRef(String s) {
        this.ncCodeRef = s;
    }
}
