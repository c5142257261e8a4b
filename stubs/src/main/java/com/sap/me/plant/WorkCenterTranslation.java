// Stand-in for SAP ME's work center description in one locale.
package com.sap.me.plant;

public class WorkCenterTranslation {

    String locale;
    String description;

    public void setLocale(String s) {
        this.locale = s;
    }

    public void setDescription(String s) {
        this.description = s;
    }
}
