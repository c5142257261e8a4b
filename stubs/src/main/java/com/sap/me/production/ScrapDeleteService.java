// Stand-in for SAP ME's scrap service: scraps an SFC (status 406, SFC.QTY_SCRAPPED).
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.time.LocalDateTime;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class ScrapDeleteService implements ScrapDeleteServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public ScrapDeleteService(String site) {
        this.site = site;
    }

    /** Scraps the SFC (its whole quantity): it leaves its steps and becomes scrapped (406); one already scrapped is refused. */
    @Override
    public void scrapSfc(ScrapSfcRequest r) throws BusinessException {
        SfcRoutingStore store = new SfcRoutingStore(jdbcTemplate, site);
        Map<String, Object> sfc = store.sfc(r.sfcRef);
        if (store.hasStatus(sfc, "406")) {
            throw new BusinessException(1003, "产品条码[" + sfc.get("SFC") + "]已报废");
        }
        store.clearPositions(r.sfcRef);
        jdbcTemplate.update("UPDATE SFC SET QTY_SCRAPPED = COALESCE(QTY_SCRAPPED, 0) + ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                r.quantity, LocalDateTime.now(), r.sfcRef);
        store.setStatus(r.sfcRef, "406");
    }
}
