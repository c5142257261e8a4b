// Stand-in for SAP ME's inventory assembly data field: attribute and value.
package com.sap.me.inventory;

public class InventoryDataField {

    String attribute;
    String value;

    public void setAttribute(String s) {
        this.attribute = s;
    }

    public void setValue(String s) {
        this.value = s;
    }
}
