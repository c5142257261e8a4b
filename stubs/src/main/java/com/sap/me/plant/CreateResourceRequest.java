// Stand-in for SAP ME's request to create a resource.
package com.sap.me.plant;

import java.util.List;

public class CreateResourceRequest {

    String resource;
    String description;
    String operationRef;
    List<ResourceTypeResourceReference> resourceTypeResourceList;
    String statusRef;
    SetupStateEnum setupState;
    boolean processResource;

    public void setResource(String s) {
        this.resource = s;
    }

    public void setDescription(String s) {
        this.description = s;
    }

    public void setOperationRef(String s) {
        this.operationRef = s;
    }

    public void setResourceTypeResourceList(List<ResourceTypeResourceReference> l) {
        this.resourceTypeResourceList = l;
    }

    public void setStatusRef(String s) {
        this.statusRef = s;
    }

    public void setSetupState(SetupStateEnum s) {
        this.setupState = s;
    }

    public void setProcessResource(boolean b) {
        this.processResource = b;
    }
}
