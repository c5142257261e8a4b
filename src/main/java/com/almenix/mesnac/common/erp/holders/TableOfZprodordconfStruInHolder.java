/*
 * Wraps the request array in a mutable public field so the port call can receive it by reference.
 */
package com.almenix.mesnac.common.erp.holders;

import com.almenix.mesnac.common.erp.ZprodordconfStruIn;

/**
 * 报工请求表的 holder (in/out 参数)
 */
public final class TableOfZprodordconfStruInHolder {

    public ZprodordconfStruIn[] value;

    public TableOfZprodordconfStruInHolder(ZprodordconfStruIn[] value) {
        this.value = value;
    }
}
