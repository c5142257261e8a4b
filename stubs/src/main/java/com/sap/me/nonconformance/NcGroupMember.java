// Stand-in for SAP ME's NC group an NC code belongs to.
package com.sap.me.nonconformance;

public class NcGroupMember {

    private String ncGroupRef;

    public void setNcGroupRef(String s) {
        this.ncGroupRef = s;
    }

    public String getNcGroupRef() {
        return ncGroupRef;
    }
}
