// Stand-in for SAP ME's read work center, changed by the caller and written back with updateWorkCenter.
package com.sap.me.plant;

import java.util.List;

public class WorkCenterFullConfiguration {

    String ref;
    String workCenter;
    List<WorkCenterMember> workCenterMemberList;
    boolean canBeReleasedTo;
    boolean erpWorkCenter;
    String erpWorkCenterName;

    public String getWorkCenter() {
        return workCenter;
    }

    public List<WorkCenterMember> getWorkCenterMemberList() {
        return workCenterMemberList;
    }

    public void setWorkCenterMemberList(List<WorkCenterMember> l) {
        this.workCenterMemberList = l;
    }

    public void setCanBeReleasedTo(boolean b) {
        this.canBeReleasedTo = b;
    }

    public void setErpWorkCenter(boolean b) {
        this.erpWorkCenter = b;
    }

    public void setErpWorkCenterName(String s) {
        this.erpWorkCenterName = s;
    }
}
