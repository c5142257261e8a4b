package com.almenix.mesnac.common.mapper;

import com.almenix.mesnac.common.dto.UsrDto;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * <p>
 * SAP ME 用户 (USR) 查询
 * </p>
 */
@Mapper
public interface UsrMapper {

    /**
     * 用户编号等于 userId 的用户, 姓名为 姓 + 名; site 为空时不按站点过滤
     */
    List<UsrDto> findList(@Param("site") String site, @Param("userId") String userId);
}
