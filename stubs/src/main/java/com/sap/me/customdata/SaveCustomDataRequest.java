// Stand-in for SAP ME's request to save an object's custom data.
package com.sap.me.customdata;

import com.sap.me.common.CustomValue;

import java.util.List;

public class SaveCustomDataRequest {

    String ref;
    String objectAlias;
    Boolean doFieldMerge;
    List<CustomValue> customData;

    public void setRef(String s) {
        this.ref = s;
    }

    public void setObjectAlias(String s) {
        this.objectAlias = s;
    }

    public void setDoFieldMerge(Boolean b) {
        this.doFieldMerge = b;
    }

    public void setCustomData(List<CustomValue> l) {
        this.customData = l;
    }
}
