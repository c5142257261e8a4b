// Stand-in for SAP ME's resource configuration service: keeps resources in the RESRCE table and their types in RESOURCE_TYPE_RESOURCE.
package com.sap.me.plant;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class ResourceConfigurationService implements ResourceConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public ResourceConfigurationService(String site) {
        this.site = site;
    }

    /** r: ResourceBO:<site>,<resource>; a resource not in RESRCE is refused. The caller always sets description and process flag. */
    @Override
    public ResourceFullConfiguration readResource(ObjectReference r) throws BusinessException {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "SELECT RESRCE, OPERATION_BO, STATUS_BO, SETUP_STATE FROM RESRCE WHERE HANDLE = ?",
                r.getRef());
        if (rows.isEmpty()) {
            throw new BusinessException(1001, "资源[" + r.getRef() + "]不存在");
        }
        Map<String, Object> row = rows.get(0);
        // SAP ME's read returns the resource's stored description and process flag; this stub
        // reads neither, so they come back null and false, and only the name, operation, status,
        // setup state and resource types are filled.
        ResourceFullConfiguration c = new ResourceFullConfiguration();
        c.ref = r.getRef();
        c.resource = (String) row.get("RESRCE");
        c.operationRef = (String) row.get("OPERATION_BO");
        c.statusRef = (String) row.get("STATUS_BO");
        String setupState = (String) row.get("SETUP_STATE");
        c.setupState = setupState == null ? null : SetupStateEnum.valueOf(setupState);
        c.resourceTypeResourceList = new ArrayList<>();
        for (String type : jdbcTemplate.queryForList(
                "SELECT RESOURCE_TYPE_BO FROM RESOURCE_TYPE_RESOURCE WHERE RESOURCE_BO = ? ORDER BY HANDLE", String.class, c.ref)) {
            ResourceTypeResource typeResource = new ResourceTypeResource();
            typeResource.setResourceTypeRef(type);
            c.resourceTypeResourceList.add(typeResource);
        }
        return c;
    }

    /** Adds the resource and its resource types. */
    @Override
    public void createResource(CreateResourceRequest r) throws BusinessException {
        String handle = new ResourceBOHandle(site, r.resource).getValue();
        LocalDateTime now = LocalDateTime.now();
        jdbcTemplate.update("INSERT INTO RESRCE (HANDLE, SITE, RESRCE, DESCRIPTION, STATUS_BO, OPERATION_BO, SETUP_STATE, "
                        + "PROCESS_RESOURCE, CREATED_DATE_TIME, MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                handle, site, r.resource, r.description, r.statusRef, r.operationRef, r.setupState.name(),
                String.valueOf(r.processResource), now, now);
        if (r.resourceTypeResourceList != null) {
            for (ResourceTypeResourceReference type : r.resourceTypeResourceList) {
                saveResourceType(handle, type.ref);
            }
        }
    }

    /** Writes the read resource back: its fields, and its resource types as the list now holds them. */
    @Override
    public void updateResource(ResourceFullConfiguration c) throws BusinessException {
        jdbcTemplate.update("UPDATE RESRCE SET DESCRIPTION = ?, OPERATION_BO = ?, STATUS_BO = ?, SETUP_STATE = ?, "
                        + "PROCESS_RESOURCE = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                c.description, c.operationRef, c.statusRef, c.setupState == null ? null : c.setupState.name(),
                String.valueOf(c.processResource), LocalDateTime.now(), c.ref);
        jdbcTemplate.update("DELETE FROM RESOURCE_TYPE_RESOURCE WHERE RESOURCE_BO = ?", c.ref);
        for (ResourceTypeResource type : c.resourceTypeResourceList) {
            saveResourceType(c.ref, type.getResourceTypeRef());
        }
    }

    private void saveResourceType(String resourceBo, String type) {
        jdbcTemplate.update("INSERT INTO RESOURCE_TYPE_RESOURCE (HANDLE, RESOURCE_TYPE_BO, RESOURCE_BO) VALUES (?, ?, ?)",
                "ResourceTypeResourceBO:" + type + "," + resourceBo, type, resourceBo);
    }
}
