// Stand-in for SAP ME's quantity restriction of an item.
package com.sap.me.productdefinition;

public enum QuantityRestriction {
    ONLY_1, ANY_NUMBER, WHOLE_NUMBER
}
