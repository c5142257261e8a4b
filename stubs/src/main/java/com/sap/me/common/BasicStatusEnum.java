// Stand-in for SAP ME's basic (enabled/disabled) status.
package com.sap.me.common;

public enum BasicStatusEnum {
    ENABLED, DISABLED
}
