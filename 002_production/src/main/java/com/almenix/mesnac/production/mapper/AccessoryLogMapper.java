package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.production.dto.AccessoryConsumDto;
import com.almenix.mesnac.production.model.AccessoryLog;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * @className: AccessoryLogMapper
 */
@Repository
public interface AccessoryLogMapper  extends BaseMapper<AccessoryLog> {

    /**
     * 功能描述: 获取组件
     * @methodName: getItems
     * @Return: java.util.List<AccessoryConsumDto>
     */
    List<AccessoryConsumDto> getItems();

    /**
     * 功能描述: 获取标签List
     *
     * @methodName: getLabelList
     * @Param: [site, sfc, stepId]
     * @Return: java.util.List<AccessoryLog>
     */
    List<AccessoryLog> getLabelList(@Param("site") String site,
                                    @Param("sfc") String sfc,
                                    @Param("stepId") String stepId);

    /**
     * 功能描述: 根据条件查询标签
     *
     * @methodName: selectAccessory
     * @Param: [parameter]
     * @Return: java.util.List<AccessoryConsumDto>
     */
    List<AccessoryConsumDto> selectAccessory(Map<String, Object> parameter);
}
