// Stand-in for SAP ME's NC production service interface.
package com.sap.me.nonconformance;

import com.sap.me.frame.domain.BusinessException;

public interface NCProductionServiceInterface {

    void createNC(CreateNCRequest r) throws BusinessException;

    void dispositionMultipleSfcs(DispositionMultipleSfcsRequest r) throws BusinessException;
}
