// Stand-in for SAP ME's new NC code.
package com.sap.me.nonconformance;

import com.sap.me.common.BasicStatusEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NcCodeConfiguration {

    String ref;
    String ncCode;
    String description;
    BasicStatusEnum status;
    final List<NcGroupMember> ncGroupMemberList = new ArrayList<>();
    NCCategory ncCategory;
    String ncDataTypeRef;
    boolean closureRequired;
    boolean canBePrimaryCode;
    boolean autoClosePrimary;
    boolean autoCloseIncident;
    boolean secondaryRequiredForClose;
    List<NcSecondaryCode> ncSecondaryCodeList;
    BigDecimal maxNcLimit;

    public void setRef(String s) {
        this.ref = s;
    }

    public String getRef() {
        return ref;
    }

    public void setNcCode(String s) {
        this.ncCode = s;
    }

    public void setDescription(String s) {
        this.description = s;
    }

    public void setStatus(BasicStatusEnum s) {
        this.status = s;
    }

    public List<NcGroupMember> getNcGroupMemberList() {
        return ncGroupMemberList;
    }

    public void setNcCategory(NCCategory c) {
        this.ncCategory = c;
    }

    public void setNcDataTypeRef(String s) {
        this.ncDataTypeRef = s;
    }

    public void setClosureRequired(boolean b) {
        this.closureRequired = b;
    }

    public void setCanBePrimaryCode(boolean b) {
        this.canBePrimaryCode = b;
    }

    public void setAutoClosePrimary(boolean b) {
        this.autoClosePrimary = b;
    }

    public void setAutoCloseIncident(boolean b) {
        this.autoCloseIncident = b;
    }

    public void setSecondaryRequiredForClose(boolean b) {
        this.secondaryRequiredForClose = b;
    }

    public void setNcSecondaryCodeList(List<NcSecondaryCode> l) {
        this.ncSecondaryCodeList = l;
    }

    public void setMaxNcLimit(BigDecimal b) {
        this.maxNcLimit = b;
    }
}
