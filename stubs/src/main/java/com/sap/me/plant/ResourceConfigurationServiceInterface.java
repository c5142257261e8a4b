// Stand-in for SAP ME's resource configuration service interface.
package com.sap.me.plant;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

public interface ResourceConfigurationServiceInterface {

    ResourceFullConfiguration readResource(ObjectReference r) throws BusinessException;

    void createResource(CreateResourceRequest r) throws BusinessException;

    void updateResource(ResourceFullConfiguration c) throws BusinessException;
}
