/*
 * Mutable box whose value the port call replaces with the ERP's per-line results, read afterwards.
 */
package com.almenix.mesnac.common.erp.holders;

import com.almenix.mesnac.common.erp.ZprodordconfStruOut;

/**
 * 报工返回表的 holder (in/out 参数)
 */
public final class TableOfZprodordconfStruOutHolder {

    public ZprodordconfStruOut[] value;

    public TableOfZprodordconfStruOutHolder(ZprodordconfStruOut[] value) {
        this.value = value;
    }
}
