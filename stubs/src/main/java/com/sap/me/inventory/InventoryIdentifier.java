// Stand-in for SAP ME's inventory key: the inventory id.
package com.sap.me.inventory;

public class InventoryIdentifier {

    String inventoryId;

    public void setInventoryId(String s) {
        this.inventoryId = s;
    }
}
