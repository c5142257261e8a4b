// Stand-in for SAP ME's operation configuration service interface.
package com.sap.me.productdefinition;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

public interface OperationConfigurationServiceInterface {

    OperationFullConfiguration readOperation(ObjectReference r) throws BusinessException;

    void createOperation(OperationConfiguration c) throws BusinessException;

    void updateOperation(OperationFullConfiguration c) throws BusinessException;
}
