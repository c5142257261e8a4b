// Stand-in for SAP ME's step of an NC: step id and operation name.
package com.sap.me.nonconformance;

public class StepIdentifier {

    String stepId;
    String operationId;

    public void setStepId(String s) {
        this.stepId = s;
    }

    public void setOperationId(String s) {
        this.operationId = s;
    }
}
