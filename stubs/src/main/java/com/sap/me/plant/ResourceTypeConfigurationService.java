// Stand-in for SAP ME's resource type configuration service: keeps resource types in the RESOURCE_TYPE table.
package com.sap.me.plant;

import com.sap.me.frame.domain.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class ResourceTypeConfigurationService implements ResourceTypeConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public ResourceTypeConfigurationService(String site) {
        this.site = site;
    }

    /** The site's resource types of that name (one per RESOURCE_TYPE row); empty when there is none. */
    @Override
    public Collection<ResourceTypeBasicConfiguration> findResourceTypeByKeyFields(FindResourceTypeByKeyFieldsRequest r) {
        List<ResourceTypeBasicConfiguration> found = new ArrayList<>();
        for (String handle : jdbcTemplate.queryForList("SELECT HANDLE FROM RESOURCE_TYPE WHERE SITE = ? AND RESOURCE_TYPE = ?",
                String.class, site, r.resourceType)) {
            found.add(new ResourceTypeBasicConfiguration(handle));
        }
        return found;
    }

    @Override
    public void createResourceType(ResourceTypeConfiguration c) throws BusinessException {
        jdbcTemplate.update("INSERT INTO RESOURCE_TYPE (HANDLE, SITE, RESOURCE_TYPE, DESCRIPTION) VALUES (?, ?, ?, ?)",
                c.ref, site, c.resourceType, c.description);
    }
}
