// Stand-in for SAP ME's read NC code, changed by the caller and written back with updateNcCode.
package com.sap.me.nonconformance;

public class NcCodeFullConfiguration extends NcCodeConfiguration {
}
