/*
 * Picks an import handler class for a master-data type name through a string switch over seven
 * supported names. Any other name, including a different letter case, ends in a BusinessException
 * whose message names the rejected type.
 */
package com.almenix.mesnac.dataimport.handler;

import com.almenix.mesnac.dataimport.handler.base.Handler;
import com.almenix.modular.core.exception.BusinessException;

/**
 * 按主数据类型创建导入处理器。每次调用都新建一个实例（非 Spring 管理），由调用方设置站点、模式并注入依赖。
 */
public class HandlerFactory {

    /**
     * @param masterType 主数据类型，与 MasterObjectDefine 的类型名一致（区分大小写）
     * @return 该类型的新处理器
     * @throws BusinessException 该类型没有导入处理器
     */
    public static Handler getHandler(String masterType) {
        // String.valueOf turns a null type into "null", so null reaches the default branch instead
        // of throwing NullPointerException in the switch.
        switch (String.valueOf(masterType)) {
            case "RESOURCE_TYPE":
                return new ResourceTypeHandler();
            case "RESOURCE":
                return new ResourceHandler();
            case "WORK_CENTER":
                return new WorkCenterHandler();
            case "OPERATION":
                return new OperationHandler();
            case "NC_GROUP":
                return new NCGroupHandler();
            case "TOOL":
                return new ToolHandler();
            case "USER_RESOURCE":
                return new UserResourceHandler();
            default:
                throw BusinessException.build("不支持导入的主数据类型：" + masterType);
        }
    }
}
