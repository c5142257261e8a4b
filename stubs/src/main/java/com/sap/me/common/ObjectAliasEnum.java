// Stand-in for SAP ME's object alias (which kind of object custom data belongs to).
package com.sap.me.common;

public enum ObjectAliasEnum {
    RESOURCE_TYPE, RESOURCE, NC_CODE, ITEM, WORK_CENTER, OPERATION;

    public String value() {
        return name();
    }
}
