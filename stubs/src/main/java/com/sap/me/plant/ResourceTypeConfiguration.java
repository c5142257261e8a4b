// Stand-in for SAP ME's new resource type.
package com.sap.me.plant;

public class ResourceTypeConfiguration {

    String ref;
    String resourceType;
    String description;

    public void setRef(String s) {
        this.ref = s;
    }

    public void setResourceType(String s) {
        this.resourceType = s;
    }

    public void setDescription(String s) {
        this.description = s;
    }
}
