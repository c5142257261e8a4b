// Stand-in for SAP ME's operation type.
package com.sap.me.productdefinition;

public enum OperationType {
    NORMAL, SPECIAL, TEST
}
