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
     * 站点中编号为 userId 的用户, 姓名为 姓 + 名, 都为空时为用户编号
     */
    List<UsrDto> findList(@Param("site") String site, @Param("userId") String userId);
}
