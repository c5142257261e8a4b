// Stand-in for SAP ME's new operation.
package com.sap.me.productdefinition;

import java.util.ArrayList;
import java.util.List;

public class OperationConfiguration {

    String operation;
    String revision;
    boolean currentRevision;
    String statusRef;
    OperationType operationType;
    String resourceTypeRef;
    String defaultResourceRef;
    final List<OperationTranslation> operationTranslationList = new ArrayList<>();

    public void setOperation(String s) {
        this.operation = s;
    }

    public void setRevision(String s) {
        this.revision = s;
    }

    public void setCurrentRevision(boolean b) {
        this.currentRevision = b;
    }

    public void setStatusRef(String s) {
        this.statusRef = s;
    }

    public void setOperationType(OperationType t) {
        this.operationType = t;
    }

    public void setResourceTypeRef(String s) {
        this.resourceTypeRef = s;
    }

    public void setDefaultResourceRef(String s) {
        this.defaultResourceRef = s;
    }

    public List<OperationTranslation> getOperationTranslationList() {
        return operationTranslationList;
    }
}
