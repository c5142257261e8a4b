// Stand-in for SAP ME's NC code category.
package com.sap.me.nonconformance;

public enum NCCategory {
    FAILURE, DEFECT, REPAIR
}
