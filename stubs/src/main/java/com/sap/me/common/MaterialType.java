// Stand-in for SAP ME's material type of an item.
package com.sap.me.common;

public enum MaterialType {
    FERT, ROH, HALB;

    public static MaterialType fromValue(String v) {
        return valueOf(v);
    }
}
