// Stand-in for SAP ME's SFC start service interface.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

public interface SfcStartServiceInterface {

    void startSfc(StartSfcRequest r) throws BusinessException;
}
