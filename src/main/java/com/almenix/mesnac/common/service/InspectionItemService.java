package com.almenix.mesnac.common.service;

import com.almenix.mesnac.common.model.InspectionItemDetail;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 检验项目 服务类
 * </p>
 */
public interface InspectionItemService extends IService<InspectionItemDetail> {

    /**
     * 当前站点下条码物料在工序、步骤上该类别 (H/Z/S/P) 的检验项目; 没有时为空列表
     */
    List<InspectionItemDetail> selectQualityInspection(String sfc, String operation, String stepId, String category);
}
