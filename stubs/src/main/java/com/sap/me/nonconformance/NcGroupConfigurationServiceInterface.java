// Stand-in for SAP ME's NC group configuration service interface.
package com.sap.me.nonconformance;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

public interface NcGroupConfigurationServiceInterface {

    NcGroupFullConfiguration readNcGroup(ObjectReference r) throws BusinessException;

    void createNcGroup(NcGroupFullConfiguration c) throws BusinessException;

    void updateNcGroup(NcGroupFullConfiguration c) throws BusinessException;
}
