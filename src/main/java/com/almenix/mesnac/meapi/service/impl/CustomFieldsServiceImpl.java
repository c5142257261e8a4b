/*
 * Thin service over CustomFieldsMapper: each lookup of a custom field value by object handle and
 * attribute goes straight to the mapper, with nothing added.
 */
package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.CustomFieldsMapper;
import com.almenix.mesnac.meapi.service.CustomFieldsService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 自定义字段 服务实现类
 * </p>
 */
@Service
public class CustomFieldsServiceImpl implements CustomFieldsService {

    @Autowired
    private CustomFieldsMapper customFieldsMapper;

    @Override
    public String getCustomFieldsValue(String handle, String attribute) {
        // A null result passes through unchanged.
        return customFieldsMapper.getCustomFieldsValue(handle, attribute);
    }
}
