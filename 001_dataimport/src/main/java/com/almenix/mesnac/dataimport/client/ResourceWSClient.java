/*
 * Reads, creates and updates SAP ME resources from a JSON import row. It also has a helper that
 * places a resource into a work center through work-center-member rows. find and insert derive the
 * resource handle with HandleEnum.RESOURCE, and update builds ResourceBO:site,RESOURCE directly.
 * insert and update write custom data against that handle after the resource service call. Both
 * map status codes, setup-state literals and the process-resource flag the same way, except that
 * update keeps the existing setup state when no literal matches. insert and update return null on
 * success or an error message, and find returns null on any failure.
 */
package com.almenix.mesnac.dataimport.client;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.dataimport.util.AppUtil;
import com.almenix.mesnac.meapi.model.WorkCenter;
import com.almenix.mesnac.meapi.model.WorkCenterMember;
import com.almenix.mesnac.meapi.service.WorkCenterMemberService;
import com.almenix.mesnac.meapi.service.WorkCenterService;
import com.almenix.modular.core.meext.MEServices;
import com.almenix.modular.core.util.I18nUtil;
import com.almenix.modular.core.util.SpringUtil;
import com.sap.me.common.ObjectAliasEnum;
import com.sap.me.common.ObjectReference;
import com.sap.me.plant.CreateResourceRequest;
import com.sap.me.plant.ResourceConfigurationServiceInterface;
import com.sap.me.plant.ResourceFullConfiguration;
import com.sap.me.plant.ResourceTypeResource;
import com.sap.me.plant.ResourceTypeResourceReference;
import com.sap.me.plant.SetupStateEnum;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.List;

public class ResourceWSClient {

    /**
     * Reads a resource by its upper-cased name. Any exception, including a missing resource key,
     * gives null.
     */
    public static ResourceFullConfiguration find(final JSONObject dataJsonObject) {
        ResourceFullConfiguration configuration = null;
        try {
            final String site = (String) dataJsonObject.get("site");
            final String resource = dataJsonObject.getString("resource").toUpperCase();

            final String resourceBo = HandleEnum.RESOURCE.getHandle(site, resource);
            final ObjectReference request = new ObjectReference();
            request.setRef(resourceBo);

            final ResourceConfigurationServiceInterface resourceConfigurationService = (ResourceConfigurationServiceInterface) MEServices
                    .create("com.sap.me.plant", "ResourceConfigurationService", site);
            configuration = resourceConfigurationService.readResource(request);
        } catch (final Exception e) {
            configuration = null;
        }
        return configuration;
    }

    public static String insert(final JSONObject dataJsonObject) {
        try {
            final String site = (String) dataJsonObject.get("site");
            final String resource = dataJsonObject.getString("resource").toUpperCase();
            // This handle is not part of the create request. It is only the key for the
            // custom-data write after creation.
            final String resourceRef = HandleEnum.RESOURCE.getHandle(site, resource);
            final CreateResourceRequest request = new CreateResourceRequest();
            request.setResource(resource);
            request.setDescription(dataJsonObject.getString("description"));
            final String defaultOperation = dataJsonObject.getString("defaultOperation");
            if (defaultOperation != null && defaultOperation.trim().length() > 0) {
                // The default operation ref ends in # rather than a concrete revision, and the
                // operation name is used without upper-casing.
                final String objRef = "OperationBO:" + site + "," + defaultOperation + ",#";
                request.setOperationRef(objRef);
            }
            final String resourceType = dataJsonObject.getString("resourceType");
            // A non-blank resource type is sent as a one-element list of type references. A blank
            // or absent value leaves the list unset.
            if (resourceType != null && resourceType.trim().length() > 0) {
                final String resourceTypeBO = "ResourceTypeBO:" + site + "," + resourceType;
                final ResourceTypeResourceReference resType = new ResourceTypeResourceReference();
                resType.setRef(resourceTypeBO);
                final List<ResourceTypeResourceReference> resourceTypeResourceList = new ArrayList<>();
                resourceTypeResourceList.add(resType);
                request.setResourceTypeResourceList(resourceTypeResourceList);
            }

            // status arrives as "code:description"
            String status = (String) dataJsonObject.get("status");
            // Only null skips this block. An empty or colon-less status reaches substring with
            // index -1, which throws, and the row returns that message.
            if (status != null) {
                status = status.substring(0, status.indexOf(":"));
                String statusRef = "StatusBO:" + site + ",301";
                // Each status accepts a short and a full code: 0 or 301 give 301, 2 or 302 give
                // 302, and 1 or 303 give 303. For example, "2:..." maps to StatusBO:site,302, and
                // any other code keeps the 301 default.
                if ("0".equalsIgnoreCase(status) || "301".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",301";
                } else if ("2".equalsIgnoreCase(status) || "302".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",302";
                } else if ("1".equalsIgnoreCase(status) || "303".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",303";
                }
                request.setStatusRef(statusRef);
            }

            final String setupStatus = dataJsonObject.getString("setupStatus");
            // Five literals select a setup state. Any other value, including null, falls to OPEN.
            if ("未确认".equalsIgnoreCase(setupStatus)) {
                request.setSetupState(SetupStateEnum.OPEN);
            } else if ("正在细分".equalsIgnoreCase(setupStatus)) {
                request.setSetupState(SetupStateEnum.BREAKDOWN);
            } else if ("正在设置".equalsIgnoreCase(setupStatus)) {
                request.setSetupState(SetupStateEnum.SETTINGUP);
            } else if ("设置".equalsIgnoreCase(setupStatus)) {
                request.setSetupState(SetupStateEnum.SETUP);
            } else if ("未设置".equalsIgnoreCase(setupStatus)) {
                request.setSetupState(SetupStateEnum.NOTSETUP);
            } else {
                request.setSetupState(SetupStateEnum.OPEN);
            }

            final String processResource = dataJsonObject.getString("processResource");
            // Only the exact literal sets the flag. Every other value, including null, stores
            // false explicitly.
            if ("是".equalsIgnoreCase(processResource)) {
                request.setProcessResource(true);
            } else {
                request.setProcessResource(false);
            }

            final ResourceConfigurationServiceInterface resourceConfigurationService = (ResourceConfigurationServiceInterface) MEServices
                    .create("com.sap.me.plant", "ResourceConfigurationService", site);
            resourceConfigurationService.createResource(request);

            // Custom data is written only after createResource returns. A failure here leaves the
            // resource created but returns an error message.
            CustomDataWSClient.update(dataJsonObject, resourceRef, ObjectAliasEnum.RESOURCE.value());
        } catch (final Exception e) {
            e.printStackTrace();
            if (e instanceof UndeclaredThrowableException) {
                return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
            } else {
                return e.getMessage();
            }
        }
        return null;
    }

    /**
     * Applies row fields to a configuration read earlier, normally by find, then writes it back
     * along with custom data. The description is always overwritten, even with null when the row
     * has none.
     */
    public static String update(final JSONObject dataJsonObject, final ResourceFullConfiguration request) {
        try {
            final String site = (String) dataJsonObject.get("site");
            final String resource = dataJsonObject.getString("resource").toUpperCase();

            request.setDescription(dataJsonObject.getString("description"));

            final String defaultOperation = (String) dataJsonObject.get("defaultOperation");
            if (AppUtil.isNotNull(defaultOperation)) {
                final String objRef = "OperationBO:" + site + "," + defaultOperation + ",#";
                request.setOperationRef(objRef);
            }

            // status arrives as "code:description"
            String status = (String) dataJsonObject.get("status");
            if (status != null) {
                status = status.substring(0, status.indexOf(":"));
                String statusRef = "StatusBO:" + site + ",301";
                if ("0".equalsIgnoreCase(status) || "301".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",301";
                } else if ("2".equalsIgnoreCase(status) || "302".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",302";
                } else if ("1".equalsIgnoreCase(status) || "303".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",303";
                }
                request.setStatusRef(statusRef);
            }

            final String setupStatus = dataJsonObject.getString("setupStatus");
            // Unlike insert, there is no fallback, so an unmatched or missing setup status keeps
            // the state already on the configuration.
            if ("未确认".equalsIgnoreCase(setupStatus)) {
                request.setSetupState(SetupStateEnum.OPEN);
            } else if ("正在细分".equalsIgnoreCase(setupStatus)) {
                request.setSetupState(SetupStateEnum.BREAKDOWN);
            } else if ("正在设置".equalsIgnoreCase(setupStatus)) {
                request.setSetupState(SetupStateEnum.SETTINGUP);
            } else if ("设置".equalsIgnoreCase(setupStatus)) {
                request.setSetupState(SetupStateEnum.SETUP);
            } else if ("未设置".equalsIgnoreCase(setupStatus)) {
                request.setSetupState(SetupStateEnum.NOTSETUP);
            }

            final String processResource = dataJsonObject.getString("processResource");
            if ("是".equalsIgnoreCase(processResource)) {
                request.setProcessResource(true);
            } else {
                request.setProcessResource(false);
            }

            final String resourceType = dataJsonObject.getString("resourceType");
            // A resource type already in the list, compared case-insensitively, leaves the list
            // untouched, including any other types on it. Otherwise the list is cleared and holds
            // just the new type. For example, a list of types A and B given C becomes only C,
            // while given b it stays A and B.
            if (resourceType != null && resourceType.trim().length() > 0) {
                final List<ResourceTypeResource> resourceTypeResourceList = request.getResourceTypeResourceList();
                final String addRef = "ResourceTypeBO:" + site + "," + resourceType;
                boolean exist = false;
                for (final ResourceTypeResource rf : resourceTypeResourceList) {
                    if (addRef.equalsIgnoreCase(rf.getResourceTypeRef())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    resourceTypeResourceList.clear();
                    final ResourceTypeResource resType = new ResourceTypeResource();
                    final String resourceTypeBO = "ResourceTypeBO:" + site + "," + resourceType;
                    resType.setResourceTypeRef(resourceTypeBO);
                    resourceTypeResourceList.add(resType);
                    request.setResourceTypeResourceList(resourceTypeResourceList);
                }
            }

            final ResourceConfigurationServiceInterface resourceConfigurationService = (ResourceConfigurationServiceInterface) MEServices
                    .create("com.sap.me.plant", "ResourceConfigurationService", site);
            // updateResource runs before the custom-data write, so a failure in that write leaves
            // the resource already updated.
            resourceConfigurationService.updateResource(request);

            // Built directly instead of through HandleEnum, with the upper-cased resource name so
            // it matches the record the update wrote.
            final String ref = "ResourceBO:" + site + "," + resource;
            CustomDataWSClient.update(dataJsonObject, ref, ObjectAliasEnum.RESOURCE.value());
        } catch (final Exception e) {
            e.printStackTrace();
            if (e instanceof UndeclaredThrowableException) {
                return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
            } else {
                return e.getMessage();
            }
        }

        return null;
    }

    /**
     * Puts the resource handle ref into the work center whose name equals resourceType in the
     * site. Returns null when done or a localized message when no such work center exists.
     */
    private static String resourceToWorkCenter(final String ref, final String resourceType, final String site) {
        final WorkCenterService workCenterService = SpringUtil.getBean(WorkCenterService.class);
        WorkCenter workCenter = new WorkCenter();
        workCenter.setSite(site);
        workCenter.setWorkCenter(resourceType);
        final List<WorkCenter> workCenterList = workCenterService.selectList(workCenter);
        // When several work centers match, only the first one returned is used.
        if (workCenterList.size() > 0) {
            final String workCenterBo = workCenterList.get(0).getHandle();
            final WorkCenterMemberService workCenterMemberService = SpringUtil.getBean(WorkCenterMemberService.class);
            final QueryWrapper<WorkCenterMember> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("WORK_CENTER_OR_RESOURCE_GBO", ref);
            final List<WorkCenterMember> workCenterMemberList = workCenterMemberService.selectList(queryWrapper);
            // If the first member row for ref already points to this work center, nothing changes.
            // Otherwise every member row matching ref is removed before the new one is added,
            // leaving the resource in this work center only.
            if (workCenterMemberList != null && workCenterMemberList.size() > 0) {
                if (workCenterBo.equals(workCenterMemberList.get(0).getWorkCenterBo())) {
                    return null;
                } else {
                    workCenterMemberService.remove(queryWrapper);
                }
            }
            // The new member goes after the current last one: for example, a maximum of 30 gives
            // 40, and a work center with no members gives 10.
            Integer maxSeq = workCenterMemberService.selectMaxSeq(workCenterBo);
            if (maxSeq == null) {
                maxSeq = 0;
            }
            maxSeq += 10;
            final WorkCenterMember workCenterMember = new WorkCenterMember();
            workCenterMember.setWorkCenterBo(workCenterBo);
            workCenterMember.setWorkCenterOrResourceGbo(ref);
            workCenterMember.setSequence(maxSeq.longValue());
            // The member handle combines the work center handle and the resource ref, so each pair
            // gets one distinct handle.
            workCenterMember.setHandle("WorkCenterMemberBO:" + workCenterBo + "," + ref);
            workCenterMemberService.save(workCenterMember);

            return null;
        } else {
            return I18nUtil.getI18nText("dataimport.resourceWSClient.workCenterNotExistent");
        }

    }

}
