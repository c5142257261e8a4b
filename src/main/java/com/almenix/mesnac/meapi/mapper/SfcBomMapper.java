package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.model.SfcBom;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * SfcBom Mapper 接口
 * </p>
 *
 */
public interface SfcBomMapper extends BaseMapper<SfcBom> {

}
