// Stand-in for SAP ME's NC group: created new, or read, changed and written back with updateNcGroup.
package com.sap.me.nonconformance;

import java.util.Date;
import java.util.List;

public class NcGroupFullConfiguration {

    String ref;
    String ncGroup;
    String description;
    boolean validAtAllOperations;
    List<NcGroupValidOperation> ncGroupValidOperationList;
    Date modifiedDateTime;

    public void setRef(String s) {
        this.ref = s;
    }

    public void setNcGroup(String s) {
        this.ncGroup = s;
    }

    public void setDescription(String s) {
        this.description = s;
    }

    public void setValidAtAllOperations(boolean b) {
        this.validAtAllOperations = b;
    }

    public void setNcGroupValidOperationList(List<NcGroupValidOperation> l) {
        this.ncGroupValidOperationList = l;
    }

    public void setModifiedDateTime(Date d) {
        this.modifiedDateTime = d;
    }
}
