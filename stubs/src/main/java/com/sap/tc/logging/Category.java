// Stand-in for SAP logging's category: the named area a log line belongs to.
package com.sap.tc.logging;

public class Category {

    public static final Category APPS_COMMON_FAILOVER = new Category("/Applications/Common/Failover");

    private final String name;

    private Category(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }
}
