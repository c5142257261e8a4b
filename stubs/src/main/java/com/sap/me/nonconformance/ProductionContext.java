// Stand-in for SAP ME's production context of an NC: where (step) and on which resource.
package com.sap.me.nonconformance;

public class ProductionContext {

    StepIdentifier stepIdentifier;
    String resourceRef;

    public void setStepIdentifier(StepIdentifier s) {
        this.stepIdentifier = s;
    }

    public void setResourceRef(String s) {
        this.resourceRef = s;
    }
}
