// Stand-in for SAP ME's read work center, changed by the caller and written back with updateWorkCenter.
package com.sap.me.plant;

public class WorkCenterFullConfiguration extends WorkCenterConfiguration {

    String ref;

    public String getWorkCenter() {
        return workCenter;
    }
}
