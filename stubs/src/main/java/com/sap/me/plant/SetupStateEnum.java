// Stand-in for SAP ME's resource setup state.
package com.sap.me.plant;

public enum SetupStateEnum {
    OPEN, BREAKDOWN, SETTINGUP, SETUP, NOTSETUP
}
