package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.production.dto.LoadInventoryDto;
import com.almenix.mesnac.production.model.LoadInventory;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * @className: LoadInventoryMapper
 */
@Repository
public interface LoadInventoryMapper extends BaseMapper<LoadInventory> {


    /**
     * 功能描述: getLoadInventoryList
     *
     * @methodName: getLoadInventoryList
     * @Param: [site, resrce, language]
     * @Return: java.util.List<LoadInventoryDto>
     */
    List<LoadInventoryDto> getLoadInventoryList(@Param("site") String site,
                                                @Param("resrce") String resrce,
                                                @Param("language") String language);

    /**
     * 功能描述: findBomComponent
     *
     * @methodName: findBomComponent
     * @Param: [site, resrce, itemBo]
     * @Return: java.lang.Integer
     */
    Integer findBomComponent(@Param("site") String site,
                             @Param("resrce") String resrce,
                             @Param("itemBo") String itemBo);
}
