// Stand-in for SAP ME's work center type.
package com.sap.me.plant;

public enum WorkCenterType {
    FABRICATION, ASSEMBLY, SHIPPING, DISPATCH, RECORD_CONTROL
}
