/*
 * Holds paging input from the front end and turns it into a MyBatis-Plus Page; unset values fall
 * back to page 1 with 10 rows.
 */
package com.almenix.modular.core.util;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

/**
 * 前端分页参数: current 页码(从1开始), size 每页条数, globalQuery 全局模糊查询
 */
public class FrontPage<T> {

    private long current = 1;

    private long size = 10;

    private String globalQuery;

    public Page<T> getPagePlus() {
        // A new Page is built on each call, so changes made to one do not carry over to the next.
        return new Page<>(current, size);
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getGlobalQuery() {
        return globalQuery;
    }

    public void setGlobalQuery(String globalQuery) {
        this.globalQuery = globalQuery;
    }
}
