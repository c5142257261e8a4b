// Stand-in for SAP ME's status handle: StatusBO:<site>,<status>.
package com.sap.me.status;

public class StatusBOHandle {

    private final String value;

    public StatusBOHandle(String site, String status) {
        this.value = "StatusBO:" + site + "," + status;
    }

    public String getValue() {
        return value;
    }
}
