// Stand-in for SAP ME's item description in one locale.
package com.sap.me.productdefinition;

public class ItemTranslation {

    String locale;
    String description;

    public void setLocale(String s) {
        this.locale = s;
    }

    public void setDescription(String s) {
        this.description = s;
    }
}
