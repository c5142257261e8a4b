// Stand-in for SAP ME's one new SFC of a split: its quantity.
package com.sap.me.production;

import java.math.BigDecimal;

public class SplitSfcDetail {

    BigDecimal quantity;

    public void setQuantity(BigDecimal v) {
        this.quantity = v;
    }
}
