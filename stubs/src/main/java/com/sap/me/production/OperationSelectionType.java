// Stand-in for SAP ME's choice of the operation an SFC is placed at.
package com.sap.me.production;

public enum OperationSelectionType {
    CURRENT_OPERATION
}
