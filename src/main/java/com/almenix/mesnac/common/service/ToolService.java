package com.almenix.mesnac.common.service;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.common.model.Tool;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 刀辅具 服务类
 * </p>
 */
public interface ToolService extends IService<Tool> {

    /**
     * 导入一行刀具 (site、tool、description、specification、brand、remark): 模式 INSERT 新增不存在的刀具,
     * UPDATE 更新已存在的刀具。成功时消息含“成功”, 否则返回失败原因。
     */
    String saveOrUpdateToolByImport(JSONObject row, String mode);
}
