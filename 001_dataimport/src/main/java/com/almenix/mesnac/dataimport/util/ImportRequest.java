package com.almenix.mesnac.dataimport.util;

import lombok.Data;

/**
 * 主数据导入请求参数（由表单字段绑定）
 */
@Data
public class ImportRequest {

    /**
     * 文件类型：csv、xls、xlsx
     */
    private String fileType;

    /**
     * 工厂
     */
    private String site;

    /**
     * 主数据类型，如 RESOURCE、WORK_CENTER
     */
    private String masterType;

    /**
     * 导入模式：INSERT 新增，UPDATE 更新（见 AppUtil）
     */
    private String mode;

    /**
     * 操作用户
     */
    private String user;
}
