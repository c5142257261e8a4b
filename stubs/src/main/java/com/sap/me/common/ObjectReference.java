// Stand-in for SAP ME's object reference: the handle of the object a call reads or deletes.
package com.sap.me.common;

public class ObjectReference {

    private String ref;

    public ObjectReference() {
    }

    public ObjectReference(String ref) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
