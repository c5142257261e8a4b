// Stand-in for SAP ME's new item.
package com.sap.me.productdefinition;

import com.sap.me.common.MaterialType;
import com.sap.me.common.ProcurementType;

import java.math.BigDecimal;
import java.util.List;

public class ItemConfiguration {

    String item;
    String revision;
    ProcurementType procurementType;
    BigDecimal lotSize;
    private String ref;
    boolean currentRevision;
    String unitOfMeasurement;
    MaterialType materialType;
    String inventoryAssemblyDataTypeRef;
    List<ItemTranslation> itemTranslationList;
    String statusRef;
    QuantityRestriction quantityRestriction;

    public void setItem(String s) {
        this.item = s;
    }

    public void setRevision(String s) {
        this.revision = s;
    }

    public void setProcurementType(ProcurementType t) {
        this.procurementType = t;
    }

    public void setLotSize(BigDecimal b) {
        this.lotSize = b;
    }

    public void setRef(String s) {
        this.ref = s;
    }

    public String getRef() {
        return ref;
    }

    public void setCurrentRevision(boolean b) {
        this.currentRevision = b;
    }

    public void setUnitOfMeasurement(String s) {
        this.unitOfMeasurement = s;
    }

    public void setMaterialType(MaterialType t) {
        this.materialType = t;
    }

    public void setInventoryAssemblyDataTypeRef(String s) {
        this.inventoryAssemblyDataTypeRef = s;
    }

    public void setItemTranslationList(List<ItemTranslation> l) {
        this.itemTranslationList = l;
    }

    public void setStatusRef(String s) {
        this.statusRef = s;
    }

    public void setQuantityRestriction(QuantityRestriction q) {
        this.quantityRestriction = q;
    }
}
