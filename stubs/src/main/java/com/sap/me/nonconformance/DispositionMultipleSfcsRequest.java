// Stand-in for SAP ME's request to disposition SFCs (send them to a disposition router).
package com.sap.me.nonconformance;

import java.util.List;

public class DispositionMultipleSfcsRequest {

    List<String> sfcs;
    boolean bypassStepValidation;
    DispositionSelection dispositionSelection;
    ProductionContext prodCtx;

    public void setSfcs(List<String> l) {
        this.sfcs = l;
    }

    public void setBypassStepValidation(boolean b) {
        this.bypassStepValidation = b;
    }

    public void setDispositionSelection(DispositionSelection d) {
        this.dispositionSelection = d;
    }

    public void setProdCtx(ProductionContext c) {
        this.prodCtx = c;
    }
}
