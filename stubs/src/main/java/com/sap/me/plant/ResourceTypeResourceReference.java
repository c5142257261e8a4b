// Stand-in for SAP ME's resource-type assignment of a new resource.
package com.sap.me.plant;

public class ResourceTypeResourceReference {

    String ref;

    public void setRef(String s) {
        this.ref = s;
    }
}
