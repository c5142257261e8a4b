// Stand-in for SAP ME's assembly data field (e.g. INVENTORY_ID_SFC) of a component.
package com.sap.me.production;

public class AssemblyDataField {

    String attribute;
    String value;

    public void setAttribute(String v) {
        this.attribute = v;
    }

    public void setValue(String v) {
        this.value = v;
    }
}
