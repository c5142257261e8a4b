// Stand-in for SAP ME's request to validate and update an inventory.
package com.sap.me.inventory;

import java.util.Date;

public class InventoryValidateAndUpdateRequest extends InventoryValidateAndAddRequest {

    Date modifiedDateTime;

    public void setModifiedDateTime(Date d) {
        this.modifiedDateTime = d;
    }
}
