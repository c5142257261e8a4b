// Stand-in for SAP ME's resource-type assignment of a read resource.
package com.sap.me.plant;

public class ResourceTypeResource {

    private String resourceTypeRef;

    public String getResourceTypeRef() {
        return resourceTypeRef;
    }

    public void setResourceTypeRef(String s) {
        this.resourceTypeRef = s;
    }
}
