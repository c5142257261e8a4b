package com.almenix.mesnac.common.service;

import com.almenix.mesnac.common.dto.UsrDto;

import java.util.List;

/**
 * SAP ME 用户
 */
public interface UserService {

    /**
     * 当前站点中编号为 user 的用户, 带姓名 (姓 + 名, 都为空时为用户编号); 没有时为空列表
     */
    List<UsrDto> findList(String user);
}
