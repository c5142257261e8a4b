// Stand-in for SAP ME's request to start and complete an SFC at an operation in one step.
package com.sap.me.production;

public class CompleteSfcQuickRequest extends CompleteSfcRequest {
}
