package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.production.model.SfcScrap;

import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * @className: SfcScrapMapper
 */
@Repository
public interface SfcScrapMapper extends BaseMapper<SfcScrap> {

    /**
     * 功能描述： 获取生成文档所需的数据
     *
     * @methodName: generatorWord
     * @Param: [site, locale, shopOrder, sfc]
     * @Return: java.util.Map<java.lang.String, java.lang.String>
     */
    Map<String, String> generatorWord(@Param("site") String site, @Param("locale") String locale,
                                      @Param("shopOrder") String shopOrder, @Param("sfc") String sfc);
}
