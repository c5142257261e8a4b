// Stand-in for SAP ME's request to create inventories of an item.
package com.sap.me.inventory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HandleInventoryRequest {

    String itemRef;
    BigDecimal quantity;
    String shopOrderRef;
    String statusRef;
    final List<InventoryId> inventoryIds = new ArrayList<>();
    String site;

    public void setItemRef(String s) {
        this.itemRef = s;
    }

    public void setQuantity(BigDecimal q) {
        this.quantity = q;
    }

    public void setShopOrderRef(String s) {
        this.shopOrderRef = s;
    }

    public void setStatusRef(String s) {
        this.statusRef = s;
    }

    public List<InventoryId> getInventoryIds() {
        return inventoryIds;
    }

    public void setSite(String s) {
        this.site = s;
    }
}
