// Stand-in for SAP ME's resource type as found by a search: its handle (the callers only count what is found).
package com.sap.me.plant;

public class ResourceTypeBasicConfiguration {

    final String ref;

    ResourceTypeBasicConfiguration(String ref) {
        this.ref = ref;
    }
}
