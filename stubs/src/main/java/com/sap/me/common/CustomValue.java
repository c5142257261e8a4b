// Stand-in for SAP ME's custom data value: one attribute and its value.
package com.sap.me.common;

public class CustomValue {

    private final String attribute;
    private final String value;

    public CustomValue(String attribute, String value) {
        this.attribute = attribute;
        this.value = value;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getValue() {
        return value;
    }
}
