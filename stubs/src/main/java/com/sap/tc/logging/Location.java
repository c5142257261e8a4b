// Stand-in for SAP logging's location: the class a log line comes from.
package com.sap.tc.logging;

public class Location {

    private final String name;

    private Location(String name) {
        this.name = name;
    }

    public static Location getLocation(Class<?> c) {
        return new Location(c.getName());
    }

    String getName() {
        return name;
    }
}
