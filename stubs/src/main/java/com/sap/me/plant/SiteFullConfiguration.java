// Stand-in for SAP ME's site configuration: the site's locale.
package com.sap.me.plant;

public class SiteFullConfiguration {

    String siteLocale;

    public String getSiteLocale() {
        return siteLocale;
    }
}
