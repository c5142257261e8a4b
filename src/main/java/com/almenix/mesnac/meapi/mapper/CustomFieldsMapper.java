package com.almenix.mesnac.meapi.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 自定义字段查询 (SAP ME 表 CUSTOM_FIELDS)
 * </p>
 *
 */
@Mapper
public interface CustomFieldsMapper {

    /**
     * 对象 (句柄) 的自定义字段值, 没有时为 null
     */
    String getCustomFieldsValue(@Param("handle") String handle, @Param("attribute") String attribute);
}
