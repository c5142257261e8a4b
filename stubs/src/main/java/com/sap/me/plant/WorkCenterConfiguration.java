// Stand-in for SAP ME's new work center.
package com.sap.me.plant;

import com.sap.me.common.BasicStatusEnum;

import java.util.ArrayList;
import java.util.List;

public class WorkCenterConfiguration {

    String workCenter;
    BasicStatusEnum status;
    WorkCenterCategory workCenterCategory;
    WorkCenterType workCenterType;
    final List<WorkCenterTranslation> workCenterTranslationList = new ArrayList<>();
    List<WorkCenterMember> workCenterMemberList = new ArrayList<>();
    boolean canBeReleasedTo;
    boolean erpWorkCenter;
    String erpWorkCenterName;

    public void setWorkCenter(String s) {
        this.workCenter = s;
    }

    public void setStatus(BasicStatusEnum s) {
        this.status = s;
    }

    public void setWorkCenterCategory(WorkCenterCategory c) {
        this.workCenterCategory = c;
    }

    public void setWorkCenterType(WorkCenterType t) {
        this.workCenterType = t;
    }

    public List<WorkCenterTranslation> getWorkCenterTranslationList() {
        return workCenterTranslationList;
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
