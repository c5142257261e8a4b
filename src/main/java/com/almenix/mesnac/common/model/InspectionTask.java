/*
 * Maps one inspection task in Z_INSPECTION_TASK through MyBatis-Plus ActiveRecord. A task ties one
 * inspection category to where a product barcode was worked: shop order, operation, step, work
 * center, resource and dispatch order. The service creates it as NEW, and it ends as COMPLETE with
 * an OK or NG result. InspectionTaskService looks up the latest task for a site, category, SFC,
 * operation and step.
 */
package com.almenix.mesnac.common.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 检验任务: 类别 H 互检, Z 自检, S 首检, P 专检
 * </p>
 */
@Getter
@Setter
@TableName("Z_INSPECTION_TASK")
public class InspectionTask extends Model<InspectionTask> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键 InspectionTaskBO:site,uuid
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;
    /**
     * 站点
     */
    @TableField("SITE")
    private String site;
    /**
     * 检验类别 H / Z / S / P
     */
    @TableField("CATEGORY")
    private String category;
    /**
     * 产品条码
     */
    @TableField("SFC")
    private String sfc;
    /**
     * 工单
     */
    @TableField("SHOP_ORDER")
    private String shopOrder;
    /**
     * 工序
     */
    @TableField("OPERATION")
    private String operation;
    /**
     * 工艺路线步骤
     */
    @TableField("STEP_ID")
    private String stepId;
    /**
     * 车间
     */
    @TableField("WORK_CENTER")
    private String workCenter;
    /**
     * 资源
     */
    @TableField("RESRCE")
    private String resrce;
    /**
     * 派工单 SfcDispatchBO
     */
    @TableField("SFC_DISPATCH_DETAIL_BO")
    private String sfcDispatchDetailBo;
    /**
     * 任务状态: NEW 待检, COMPLETE 已检
     */
    @TableField("STATUS")
    private String status;
    /**
     * 检验结果: OK 合格, NG 不合格
     */
    @TableField("RESULT")
    private String result;

    /**
     * None of the four audit fields has a fill annotation, so only the code that writes the task
     * sets them.
     */
    @TableField("CREATED_USER")
    private String createdUser;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @TableField("MODIFIED_USER")
    private String modifiedUser;

    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    /**
     * Returns the caller-set handle so ActiveRecord calls that work by id can address this row.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
