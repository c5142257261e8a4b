// Stand-in for SAP ME's resource type as found by a search: its handle, name and description.
package com.sap.me.plant;

public class ResourceTypeBasicConfiguration {

    final String ref;
    final String resourceType;
    final String description;

    ResourceTypeBasicConfiguration(String ref, String resourceType, String description) {
        this.ref = ref;
        this.resourceType = resourceType;
        this.description = description;
    }
}
