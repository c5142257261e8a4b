// Stand-in for SAP ME's scrap service: scraps an SFC (status 406, SFC.QTY_SCRAPPED) or part of it (SFC.QTY reduced).
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.math.BigDecimal;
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

    /**
     * Scraps quantity (default: all) of the SFC. All of it: the SFC leaves its steps and becomes scrapped (406), QTY
     * stays and QTY_SCRAPPED = QTY. Part of it: QTY goes down, QTY_SCRAPPED up, and the SFC's place on its current
     * step loses that quantity (work first, then queue).
     */
    @Override
    public void scrapSfc(ScrapSfcRequest r) throws BusinessException {
        SfcRoutingStore store = new SfcRoutingStore(jdbcTemplate, site);
        Map<String, Object> sfc = store.sfc(r.sfcRef);
        if ("406".equals(SfcRoutingStore.status(sfc))) {
            throw new BusinessException(1003, "产品条码[" + sfc.get("SFC") + "]已报废");
        }
        BigDecimal sfcQty = SfcRoutingStore.qty(sfc.get("QTY"));
        BigDecimal qty = r.quantity != null ? r.quantity : sfcQty;
        if (qty.signum() <= 0 || qty.compareTo(sfcQty) > 0) {
            throw new BusinessException(1004, "报废数量[" + qty + "]无效，产品条码数量为[" + sfcQty + "]");
        }
        LocalDateTime now = LocalDateTime.now();
        if (qty.compareTo(sfcQty) == 0) {
            store.clearPositions(r.sfcRef);
            jdbcTemplate.update("UPDATE SFC SET QTY_SCRAPPED = COALESCE(QTY_SCRAPPED, 0) + ?, MODIFIED_DATE_TIME = ? WHERE HANDLE = ?",
                    qty, now, r.sfcRef);
            store.setStatus(r.sfcRef, "406");
            return;
        }
        jdbcTemplate.update("UPDATE SFC SET QTY = QTY - ?, QTY_SCRAPPED = COALESCE(QTY_SCRAPPED, 0) + ?, MODIFIED_DATE_TIME = ? "
                + "WHERE HANDLE = ?", qty, qty, now, r.sfcRef);
        BigDecimal left = qty;
        for (String column : new String[]{"QTY_IN_WORK", "QTY_IN_QUEUE"}) {
            for (Map<String, Object> step : store.steps(r.sfcRef, true)) {
                BigDecimal taken = left.min(SfcRoutingStore.qty(step.get(column)));
                if (taken.signum() > 0) {
                    jdbcTemplate.update("UPDATE SFC_STEP SET " + column + " = " + column + " - ? WHERE HANDLE = ?",
                            taken, step.get("STEP_HANDLE"));
                    left = left.subtract(taken);
                }
            }
        }
        store.refreshStatus(r.sfcRef);
    }
}
