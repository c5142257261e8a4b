// Stand-in for SAP ME's disposition choice: the router the SFCs are sent to.
package com.sap.me.nonconformance;

public class DispositionSelection {

    String routerRef;

    public void setRouterRef(String s) {
        this.routerRef = s;
    }
}
