// Stand-in for SAP ME's resource handle: ResourceBO:<site>,<resource>.
package com.sap.me.plant;

public class ResourceBOHandle {

    private final String value;

    public ResourceBOHandle(String site, String resource) {
        this.value = "ResourceBO:" + site + "," + resource;
    }

    public String getValue() {
        return value;
    }
}
