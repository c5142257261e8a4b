// Stand-in for SAP ME's site configuration service: reads sites from the SITE table.
package com.sap.me.plant;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class SiteConfigurationService implements SiteConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public SiteConfigurationService(String site) {
        this.site = site;
    }

    /** r: SiteBO:<site>; a site not in the SITE table is refused. */
    @Override
    public SiteFullConfiguration readSite(ObjectReference r) throws BusinessException {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT LOCALE FROM SITE WHERE HANDLE = ?", r.getRef());
        if (rows.isEmpty()) {
            throw new BusinessException(1001, "站点[" + r.getRef() + "]不存在");
        }
        SiteFullConfiguration configuration = new SiteFullConfiguration();
        configuration.siteLocale = (String) rows.get(0).get("LOCALE");
        return configuration;
    }
}
