// Stand-in for SAP ME's read resource, changed by the caller and written back with updateResource.
package com.sap.me.plant;

import java.util.List;

public class ResourceFullConfiguration {

    String ref;
    String resource;
    String description;
    String operationRef;
    String statusRef;
    SetupStateEnum setupState;
    boolean processResource;
    List<ResourceTypeResource> resourceTypeResourceList;

    public String getResource() {
        return resource;
    }

    public void setDescription(String s) {
        this.description = s;
    }

    public void setOperationRef(String s) {
        this.operationRef = s;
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

    public List<ResourceTypeResource> getResourceTypeResourceList() {
        return resourceTypeResourceList;
    }

    public void setResourceTypeResourceList(List<ResourceTypeResource> l) {
        this.resourceTypeResourceList = l;
    }
}
