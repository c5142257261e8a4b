package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.production.model.SfcData;

import org.springframework.stereotype.Repository;

/**
 * @className: SfcDataMapper
 */
@Repository
public interface SfcDataMapper extends BaseMapper<SfcData> {

    /**
     * 功能描述：修改SfcData 属性
     *
     * @methodName: updateDataAttr
     * @Param: [sfcData]
     * @Return: void
     */
    void updateDataAttr(SfcData sfcData);
}
