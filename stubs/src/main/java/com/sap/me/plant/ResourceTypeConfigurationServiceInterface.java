// Stand-in for SAP ME's resource type configuration service interface.
package com.sap.me.plant;

import com.sap.me.frame.domain.BusinessException;

import java.util.Collection;

public interface ResourceTypeConfigurationServiceInterface {

    Collection<ResourceTypeBasicConfiguration> findResourceTypeByKeyFields(FindResourceTypeByKeyFieldsRequest r) throws BusinessException;

    void createResourceType(ResourceTypeConfiguration c) throws BusinessException;
}
