/*
 * Maps a turnover task row in Z_LOGISTICS_TURNOVER, tied to a dispatch order by sfcDispatchBo.
 * LogisticsTurnoverServiceImpl finds a dispatch's tasks by that column and takes the one with the
 * latest createdDateTime, so several tasks for one dispatch can coexist. As an ActiveRecord Model,
 * a row can insert or update itself by its handle.
 */
package com.almenix.mesnac.meapi.model;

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
 * 物流周转任务
 * </p>
 *
 */
@Getter
@Setter
@TableName("Z_LOGISTICS_TURNOVER")
public class LogisticsTurnover extends Model<LogisticsTurnover> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means the caller must set the handle before insert.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    /**
     * 派工单句柄
     */
    @TableField("SFC_DISPATCH_BO")
    private String sfcDispatchBo;

    /**
     * NEW 新建
     */
    @TableField("STATUS")
    private String status;

    /**
     * This is the sort key for the newest-task lookup; a task saved without it has no defined
     * place in that order.
     */
    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    /**
     * 下道工序
     */
    @TableField("OTHER1")
    private String other1;

    /**
     * 转出步骤
     */
    @TableField("OTHER2")
    private String other2;

    /**
     * 转入步骤
     */
    @TableField("NEXT_STEP")
    private String nextStep;

    /**
     * 是否已接收 Y/N
     */
    @TableField("IS_RECEIVE")
    private String isReceive;

    /**
     * 转入车间
     */
    @TableField("TURNOVER_WORK_CENTER")
    private String turnoverWorkCenter;

    /**
     * 物料
     */
    @TableField("TURNOUT_ITEM")
    private String turnoutItem;

    /**
     * 转出车间
     */
    @TableField("TURNOUT_WORKCENTER")
    private String turnoutWorkcenter;

    /**
     * 转入车间描述
     */
    @TableField("NEXT_WORK_CENTER")
    private String nextWorkCenter;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
