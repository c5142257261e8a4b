// Stand-in for SAP ME's operation an NC group is valid at.
package com.sap.me.nonconformance;

public class NcGroupValidOperation {

    String operationRef;

    public void setOperationRef(String s) {
        this.operationRef = s;
    }
}
