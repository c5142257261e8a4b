// Stand-in for SAP ME's request to validate and update an inventory.
package com.sap.me.inventory;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class InventoryValidateAndUpdateRequest {

    String inventoryId;
    List<InventoryDataField> assemblyDataList;
    BigDecimal quantityOnHand;
    String itemRef;
    Date modifiedDateTime;
    String shopOrderLocationRef;

    public void setInventoryId(String s) {
        this.inventoryId = s;
    }

    public void setAssemblyDataList(List<InventoryDataField> l) {
        this.assemblyDataList = l;
    }

    public void setQuantityOnHand(BigDecimal q) {
        this.quantityOnHand = q;
    }

    public void setItemRef(String s) {
        this.itemRef = s;
    }

    public void setModifiedDateTime(Date d) {
        this.modifiedDateTime = d;
    }

    public void setShopOrderLocationRef(String s) {
        this.shopOrderLocationRef = s;
    }
}
