package com.almenix.mesnac.meapi.service.impl;

import java.math.BigDecimal;

/**
 * 句柄键与版本号的比较 (本包内使用)
 */
final class HandleKeys {

    private HandleKeys() {
    }

    /**
     * The object key without what follows it: "ITEM1,A" gives "ITEM1", "ITEM1" stays as it is.
     */
    static String firstKey(String key) {
        if (key == null) {
            return null;
        }
        int comma = key.indexOf(',');
        return comma < 0 ? key : key.substring(0, comma);
    }

    /**
     * Orders revisions numerically when both are numbers ("2.0" before "10.0"), otherwise as text
     * ("A" before "B"); a missing revision comes first.
     */
    static int compareRevision(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
