// Stand-in for SAP ME's procurement type of an item (P purchased, B both, M manufactured).
package com.sap.me.common;

public enum ProcurementType {
    P, B, M;

    public static ProcurementType fromValue(String v) {
        return valueOf(v);
    }
}
