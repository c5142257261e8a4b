// Stand-in for SAP ME's found inventory: its last modified time (the caller sends it back on update).
package com.sap.me.inventory;

import java.util.Date;

public class Inventory {

    Date modifiedDateTime;

    public Date getModifiedDateTime() {
        return modifiedDateTime;
    }
}
