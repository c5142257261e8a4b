// Stand-in for SAP ME's work center category.
package com.sap.me.plant;

public enum WorkCenterCategory {
    LINE, LINE_GROUP, CELL, CELL_GROUP, BUILDING, NONE
}
