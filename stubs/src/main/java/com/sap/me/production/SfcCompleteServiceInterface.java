// Stand-in for SAP ME's SFC complete service interface.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

public interface SfcCompleteServiceInterface {

    void completeSfc(CompleteSfcRequest r) throws BusinessException;

    void completeSfcQuick(CompleteSfcQuickRequest r) throws BusinessException;
}
