// Stand-in for SAP ME's one component to assemble.
package com.sap.me.production;

import java.math.BigDecimal;
import java.util.List;

public class AssemblyComponent {

    String actualComponentRef;
    boolean timeBased;
    String bomComponentRef;
    List<AssemblyDataField> assemblyDataFields;
    BigDecimal qty;
    boolean erpSentFlag;

    public void setActualComponentRef(String v) {
        this.actualComponentRef = v;
    }

    public void setTimeBased(boolean v) {
        this.timeBased = v;
    }

    public void setBomComponentRef(String v) {
        this.bomComponentRef = v;
    }

    public void setAssemblyDataFields(List<AssemblyDataField> v) {
        this.assemblyDataFields = v;
    }

    public void setQty(BigDecimal v) {
        this.qty = v;
    }

    public void setSetErpSentFlag(boolean v) {
        this.erpSentFlag = v;
    }
}
