// Stand-in for SAP ME's resource configuration service: keeps resources in the RESRCE table and their types in RESOURCE_TYPE_RESOURCE.
package com.sap.me.plant;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class ResourceConfigurationService implements ResourceConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public ResourceConfigurationService(String site) {
        this.site = site;
    }

    /** r: ResourceBO:<site>,<resource>; a resource not in RESRCE is refused. */
    @Override
    public ResourceFullConfiguration readResource(ObjectReference r) throws BusinessException {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "SELECT RESRCE, DESCRIPTION, OPERATION_BO, STATUS_BO, SETUP_STATE, PROCESS_RESOURCE FROM RESRCE WHERE HANDLE = ?",
                r.getRef());
        if (rows.isEmpty()) {
            throw new BusinessException(1001, "资源[" + r.getRef() + "]不存在");
        }
        Map<String, Object> row = rows.get(0);
        ResourceFullConfiguration c = new ResourceFullConfiguration();
        c.ref = r.getRef();
        c.resource = (String) row.get("RESRCE");
        c.description = (String) row.get("DESCRIPTION");
        c.operationRef = (String) row.get("OPERATION_BO");
        c.statusRef = (String) row.get("STATUS_BO");
        String setupState = (String) row.get("SETUP_STATE");
        c.setupState = setupState == null ? null : SetupStateEnum.valueOf(setupState);
        c.processResource = "true".equals(row.get("PROCESS_RESOURCE"));
        c.resourceTypeResourceList = new ArrayList<>();
        for (String type : jdbcTemplate.queryForList(
                "SELECT RESOURCE_TYPE_BO FROM RESOURCE_TYPE_RESOURCE WHERE RESOURCE_BO = ? ORDER BY HANDLE", String.class, c.ref)) {
            ResourceTypeResource typeResource = new ResourceTypeResource();
            typeResource.setResourceTypeRef(type);
            c.resourceTypeResourceList.add(typeResource);
        }
        return c;
    }

    /** Adds the resource (status StatusBO:<site>,301 unless one is given) and its resource types. */
    @Override
    public void createResource(CreateResourceRequest r) throws BusinessException {
        if (r.resource == null || r.resource.trim().isEmpty()) {
            throw new BusinessException(1005, "资源不能为空");
        }
        String handle = new ResourceBOHandle(site, r.resource).getValue();
        Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM RESRCE WHERE HANDLE = ?", Integer.class, handle);
        if (count != null && count > 0) {
            throw new BusinessException(1002, "资源[" + r.resource + "]已存在");
        }
        LocalDateTime now = LocalDateTime.now();
        jdbcTemplate.update("INSERT INTO RESRCE (HANDLE, SITE, RESRCE, DESCRIPTION, STATUS_BO, OPERATION_BO, SETUP_STATE, "
                        + "PROCESS_RESOURCE, CREATED_DATE_TIME, MODIFIED_DATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                handle, site, r.resource, r.description, r.statusRef != null ? r.statusRef : "StatusBO:" + site + ",301",
                r.operationRef, r.setupState == null ? null : r.setupState.name(), String.valueOf(r.processResource), now, now);
        Set<String> types = new LinkedHashSet<>();
        if (r.resourceTypeResourceList != null) {
            for (ResourceTypeResourceReference type : r.resourceTypeResourceList) {
                types.add(type.ref);
            }
        }
        saveResourceTypes(handle, types);
    }

    /** Writes the read resource back: its fields, and its resource types as the list now holds them. */
    @Override
    public void updateResource(ResourceFullConfiguration c) throws BusinessException {
        int updated = jdbcTemplate.update("UPDATE RESRCE SET DESCRIPTION = ?, OPERATION_BO = ?, STATUS_BO = ?, SETUP_STATE = ?, "
                        + "PROCESS_RESOURCE = ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                c.description, c.operationRef, c.statusRef, c.setupState == null ? null : c.setupState.name(),
                String.valueOf(c.processResource), LocalDateTime.now(), c.ref);
        if (updated == 0) {
            throw new BusinessException(1001, "资源[" + c.ref + "]不存在");
        }
        Set<String> types = new LinkedHashSet<>();
        if (c.resourceTypeResourceList != null) {
            for (ResourceTypeResource type : c.resourceTypeResourceList) {
                types.add(type.getResourceTypeRef());
            }
        }
        jdbcTemplate.update("DELETE FROM RESOURCE_TYPE_RESOURCE WHERE RESOURCE_BO = ?", c.ref);
        saveResourceTypes(c.ref, types);
    }

    private void saveResourceTypes(String resourceBo, Set<String> types) {
        for (String type : types) {
            jdbcTemplate.update("INSERT INTO RESOURCE_TYPE_RESOURCE (HANDLE, RESOURCE_TYPE_BO, RESOURCE_BO) VALUES (?, ?, ?)",
                    "ResourceTypeResourceBO:" + type + "," + resourceBo, type, resourceBo);
        }
    }
}
