package com.almenix.mesnac.meapi.service;

/**
 * <p>
 * 自定义字段 服务类
 * </p>
 *
 */
public interface CustomFieldsService {

    /**
     * 对象 (句柄) 的自定义字段值, 没有时为 null
     */
    String getCustomFieldsValue(String handle, String attribute);
}
