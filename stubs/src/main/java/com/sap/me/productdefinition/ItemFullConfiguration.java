// Stand-in for SAP ME's read item, changed by the caller and written back with updateItem.
package com.sap.me.productdefinition;

import java.math.BigDecimal;
import java.util.List;

public class ItemFullConfiguration {

    String ref;
    BigDecimal lotSize;
    QuantityRestriction quantityRestriction;
    List<ItemTranslation> itemTranslationList;

    public void setLotSize(BigDecimal b) {
        this.lotSize = b;
    }

    public void setQuantityRestriction(QuantityRestriction q) {
        this.quantityRestriction = q;
    }

    public void setItemTranslationList(List<ItemTranslation> l) {
        this.itemTranslationList = l;
    }

    public String getRef() {
        return ref;
    }
}
