/*
 * Looks up and creates SAP ME resource types from a JSON import row. find queries the resource
 * type service by the resourceType value. insert creates a type under the handle from
 * HandleEnum.RESOURCE_TYPE, then writes custom data against that same handle. insert returns null
 * on success or the message ExceptionUtil derives from the failure.
 */
package com.almenix.mesnac.dataimport.client;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.util.ExceptionUtil;
import com.almenix.modular.core.meext.MEServices;
import com.sap.me.common.ObjectAliasEnum;
import com.sap.me.plant.FindResourceTypeByKeyFieldsRequest;
import com.sap.me.plant.ResourceTypeBasicConfiguration;
import com.sap.me.plant.ResourceTypeConfiguration;
import com.sap.me.plant.ResourceTypeConfigurationServiceInterface;

import java.util.Collection;

public class ResourceTypeWSClient {

    /**
     * Searches by key fields with the resourceType value as given, not upper-cased. Any exception
     * yields null instead of a collection.
     */
    public static Collection<ResourceTypeBasicConfiguration> find(final JSONObject jsonObject) {
        Collection<ResourceTypeBasicConfiguration> collection = null;
        try {
            final String site = jsonObject.getString("site");
            final String resourceType = jsonObject.getString("resourceType");

            final ResourceTypeConfigurationServiceInterface resourceTypeService = (ResourceTypeConfigurationServiceInterface) MEServices
                    .create("com.sap.me.plant", "ResourceTypeConfigurationService", site);
            final FindResourceTypeByKeyFieldsRequest resourceTypeRequest = new FindResourceTypeByKeyFieldsRequest();
            resourceTypeRequest.setResourceType(resourceType);
            collection = resourceTypeService.findResourceTypeByKeyFields(resourceTypeRequest);
        } catch (final Exception e) {
            collection = null;
        }
        return collection;
    }

    public static String insert(final JSONObject jsonObject) {
        try {
            final String site = jsonObject.getString("site");
            final String resourceType = jsonObject.getString("resourceType");
            final String description = jsonObject.getString("description");
            // One handle is used both as the new type's ref and as the custom-data key, so both
            // writes point at the same record.
            final String resourceTypeBo = HandleEnum.RESOURCE_TYPE.getHandle(site, resourceType);
            final ResourceTypeConfigurationServiceInterface resourceTypeService = (ResourceTypeConfigurationServiceInterface) MEServices
                    .create("com.sap.me.plant", "ResourceTypeConfigurationService", site);
            final ResourceTypeConfiguration resourceTypeConfiguration = new ResourceTypeConfiguration();
            resourceTypeConfiguration.setRef(resourceTypeBo);
            resourceTypeConfiguration.setResourceType(resourceType);
            resourceTypeConfiguration.setDescription(description);
            resourceTypeService.createResourceType(resourceTypeConfiguration);

            // Runs only after createResourceType returns. If it fails, the type already exists but
            // the caller still receives an error message.
            CustomDataWSClient.update(jsonObject, resourceTypeBo, ObjectAliasEnum.RESOURCE_TYPE.value());
        } catch (final Exception e) {
            return ExceptionUtil.getExceptionMsg(e);
        }
        return null;
    }

}
