// Stand-in for SAP ME's request to split new SFCs off an SFC.
package com.sap.me.production;

import java.util.List;

public class SplitSfcRequest {

    List<SplitSfcDetail> newSfcList;
    String sfcRef;

    public void setNewSfcList(List<SplitSfcDetail> v) {
        this.newSfcList = v;
    }

    public void setSfcRef(String v) {
        this.sfcRef = v;
    }
}
