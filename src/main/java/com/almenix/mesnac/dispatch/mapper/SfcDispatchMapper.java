package com.almenix.mesnac.dispatch.mapper;

import com.almenix.mesnac.common.dto.SfcDispatchDto;
import com.almenix.mesnac.dispatch.model.SfcDispatch;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 派工单 Mapper
 * </p>
 */
public interface SfcDispatchMapper extends BaseMapper<SfcDispatch> {

    /**
     * 派工单及条码物料描述。条件取 map 中非空的 HANDLE、site、sfc、stepId、operation、resrce;
     * 最近有动作 (完成、开始、创建) 的派工单在前。
     */
    List<SfcDispatchDto> findSfcDispatchList(Map<String, Object> paramMap);
}
