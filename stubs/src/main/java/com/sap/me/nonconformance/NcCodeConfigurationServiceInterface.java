// Stand-in for SAP ME's NC code configuration service interface.
package com.sap.me.nonconformance;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

public interface NcCodeConfigurationServiceInterface {

    NcCodeFullConfiguration readNcCode(ObjectReference r) throws BusinessException;

    void createNcCode(NcCodeConfiguration c) throws BusinessException;

    void updateNcCode(NcCodeFullConfiguration c) throws BusinessException;
}
