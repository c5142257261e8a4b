// Stand-in for SAP ME's SFC state service interface.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

public interface SfcStateServiceInterface {

    void updateSfcStatus(UpdateSfcStatusRequest r) throws BusinessException;
}
