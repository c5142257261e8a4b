// Stand-in for SAP ME's read operation, changed by the caller and written back with updateOperation.
package com.sap.me.productdefinition;

public class OperationFullConfiguration {

    String ref;
    String operation;
    boolean currentRevision;
    String statusRef;
    String resourceTypeRef;
    String defaultResourceRef;

    public String getOperation() {
        return operation;
    }

    public void setCurrentRevision(boolean b) {
        this.currentRevision = b;
    }

    public void setStatusRef(String s) {
        this.statusRef = s;
    }

    public void setResourceTypeRef(String s) {
        this.resourceTypeRef = s;
    }

    public void setDefaultResourceRef(String s) {
        this.defaultResourceRef = s;
    }
}
