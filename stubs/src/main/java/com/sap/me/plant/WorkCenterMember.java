// Stand-in for SAP ME's work center member: a resource or a work center, with its sequence.
package com.sap.me.plant;

import java.math.BigDecimal;

public class WorkCenterMember {

    private String resourceRef;
    private String workCenterRef;
    BigDecimal sequence;

    public String getResourceRef() {
        return resourceRef;
    }

    public void setResourceRef(String s) {
        this.resourceRef = s;
    }

    public String getWorkCenterRef() {
        return workCenterRef;
    }

    public void setWorkCenterRef(String s) {
        this.workCenterRef = s;
    }

    public void setSequence(BigDecimal b) {
        this.sequence = b;
    }
}
