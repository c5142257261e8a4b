// Stand-in for SAP ME's request to scrap (part of) an SFC.
package com.sap.me.production;

import java.math.BigDecimal;

public class ScrapSfcRequest {

    String sfcRef;
    BigDecimal quantity;

    public void setSfcRef(String v) {
        this.sfcRef = v;
    }

    public void setQuantity(BigDecimal v) {
        this.quantity = v;
    }
}
