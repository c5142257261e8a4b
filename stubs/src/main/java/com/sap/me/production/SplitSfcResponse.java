// Stand-in for SAP ME's answer for one new SFC of a split: its handle.
package com.sap.me.production;

public class SplitSfcResponse {

    private final String newSfcRef;

    SplitSfcResponse(String newSfcRef) {
        this.newSfcRef = newSfcRef;
    }

    public String getNewSfcRef() {
        return newSfcRef;
    }
}
