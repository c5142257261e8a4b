// Stand-in for SAP ME's request to set an SFC's status.
package com.sap.me.production;

public class UpdateSfcStatusRequest {

    String sfcRef;
    String statusRef;

    public void setSfcRef(String v) {
        this.sfcRef = v;
    }

    public void setStatusRef(String v) {
        this.statusRef = v;
    }
}
