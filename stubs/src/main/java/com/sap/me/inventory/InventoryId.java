// Stand-in for SAP ME's one inventory id to create, with its quantity.
package com.sap.me.inventory;

import java.math.BigDecimal;

public class InventoryId {

    String inventoryId;
    BigDecimal quantity;

    public void setInventoryId(String s) {
        this.inventoryId = s;
    }

    public void setQuantity(BigDecimal q) {
        this.quantity = q;
    }
}
