// Stand-in for SAP ME's work center configuration service interface.
package com.sap.me.plant;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

public interface WorkCenterConfigurationServiceInterface {

    WorkCenterFullConfiguration readWorkCenter(ObjectReference r) throws BusinessException;

    void createWorkCenter(WorkCenterConfiguration c) throws BusinessException;

    void updateWorkCenter(WorkCenterFullConfiguration c) throws BusinessException;
}
