package com.almenix.mesnac.common.dto;

import lombok.Data;

/**
 * SAP ME 用户 (USR)
 */
@Data
public class UsrDto {

    private String userId;
    /** 姓名: 姓 + 名 */
    private String fullName;
}
