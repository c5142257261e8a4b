package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.dto.RouterStepDto;
import com.almenix.mesnac.meapi.model.RouterStep;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * <p>
 * RouterStep Mapper 接口
 * </p>
 *
 */
public interface RouterStepMapper extends BaseMapper<RouterStep> {

    /**
     * 工艺路线的步骤, 按步骤顺序
     */
    List<RouterStepDto> findRouterOperationByRouterBo(@Param("site") String site, @Param("routerBo") String routerBo);
}
