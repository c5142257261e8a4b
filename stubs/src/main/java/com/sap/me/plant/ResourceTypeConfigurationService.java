// Stand-in for SAP ME's resource type configuration service: keeps resource types in the RESOURCE_TYPE table.
package com.sap.me.plant;

import com.sap.me.frame.domain.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class ResourceTypeConfigurationService implements ResourceTypeConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public ResourceTypeConfigurationService(String site) {
        this.site = site;
    }

    /** The site's resource types of that name; empty when there is none. */
    @Override
    public Collection<ResourceTypeBasicConfiguration> findResourceTypeByKeyFields(FindResourceTypeByKeyFieldsRequest r) {
        List<ResourceTypeBasicConfiguration> found = new ArrayList<>();
        for (Map<String, Object> row : jdbcTemplate.queryForList(
                "SELECT HANDLE, RESOURCE_TYPE, DESCRIPTION FROM RESOURCE_TYPE WHERE SITE = ? AND RESOURCE_TYPE = ?",
                site, r.resourceType)) {
            found.add(new ResourceTypeBasicConfiguration((String) row.get("HANDLE"), (String) row.get("RESOURCE_TYPE"),
                    (String) row.get("DESCRIPTION")));
        }
        return found;
    }

    @Override
    public void createResourceType(ResourceTypeConfiguration c) throws BusinessException {
        if (c.resourceType == null || c.resourceType.trim().isEmpty()) {
            throw new BusinessException(1005, "资源类型不能为空");
        }
        String handle = c.ref != null ? c.ref : "ResourceTypeBO:" + site + "," + c.resourceType;
        Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM RESOURCE_TYPE WHERE HANDLE = ?", Integer.class, handle);
        if (count != null && count > 0) {
            throw new BusinessException(1002, "资源类型[" + c.resourceType + "]已存在");
        }
        jdbcTemplate.update("INSERT INTO RESOURCE_TYPE (HANDLE, SITE, RESOURCE_TYPE, DESCRIPTION) VALUES (?, ?, ?, ?)",
                handle, site, c.resourceType, c.description);
    }
}
