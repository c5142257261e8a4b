// Stand-in for SAP ME's request to find resource types by name.
package com.sap.me.plant;

public class FindResourceTypeByKeyFieldsRequest {

    String resourceType;

    public void setResourceType(String s) {
        this.resourceType = s;
    }
}
