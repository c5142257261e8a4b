// Stand-in for SAP ME's operation description in one locale.
package com.sap.me.productdefinition;

public class OperationTranslation {

    String locale;
    String description;

    public void setLocale(String s) {
        this.locale = s;
    }

    public void setDescription(String s) {
        this.description = s;
    }
}
