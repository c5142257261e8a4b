package com.almenix.mesnac.common.dto;

import lombok.Data;

/**
 * SAP ME 用户 (USR)
 */
@Data
public class UsrDto {

    /** 姓名: 姓 + 名, 都为空时为用户编号 */
    private String fullName;
}
