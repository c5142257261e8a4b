// Stand-in for SAP ME's secondary NC code of an NC code.
package com.sap.me.nonconformance;

public class NcSecondaryCode {

    String ncCodeRef;

    public void setNcCodeRef(String s) {
        this.ncCodeRef = s;
    }
}
