package com.almenix.mesnac.dataimport.handler.base;

import java.io.InputStream;
import java.util.Map;

/**
 * 接口
 */
public interface Handler {


    /**
     * 导入创建
     *
     * @param site        工厂
     * @param inputStream 文件流
     * @param fileType    文件类型
     * @param mode        模式
     * @return 导入结果信息
     * @throws Exception 抛出异常
     */
    String importFile(String site, InputStream inputStream, String fileType, String mode) throws Exception;

    /**
     * 获取导入的表头列表
     *
     * @return 表头映射
     */
    Map<String, String> getHeaders();

}
