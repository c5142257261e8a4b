package com.almenix.mesnac.meapi.mapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * NetWeaver 用户 Mapper (只被注入, 没有语句)
 * </p>
 *
 */
@Mapper
public interface NwaUserMapper {

}
