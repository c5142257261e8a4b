/*
 * MyBatis-Plus active-record entity for Z_SFC_DISPATCH, one row per barcode and routing step,
 * keyed by a handle the caller builds from site and dispatch number. Besides the routing, workshop
 * and employee assignment, it tracks planned and actual hours and the start and completion times
 * set as the status moves. Split dispatches also record the source barcode, the split type and the
 * step and operation where an abnormal occurred. The services fill the audit columns themselves,
 * with created and modified values equal on insert.
 */
package com.almenix.mesnac.dispatch.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * 派工单: 一个产品条码在工艺路线一个步骤上的派工, 句柄 SfcDispatchBO:site,sfc-stepId
 * </p>
 */
@Getter
@Setter
@TableName("Z_SFC_DISPATCH")
public class SfcDispatch extends Model<SfcDispatch> {

    /**
     * Fixed serial version for the Serializable contract inherited through Model.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键 SfcDispatchBO:site,dispatchNo
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;
    /**
     * 站点
     */
    @TableField("SITE")
    private String site;
    /**
     * 派工单号 sfc-stepId
     */
    @TableField("DISPATCH_NO")
    private String dispatchNo;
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
     * 工艺路线 RouterBO
     */
    @TableField("ROUTER_BO")
    private String routerBo;
    /**
     * 工艺路线步骤
     */
    @TableField("STEP_ID")
    private String stepId;
    /**
     * 工序
     */
    @TableField("OPERATION")
    private String operation;
    /**
     * 派工顺序 (整数文本, 同一工艺路线内递增)
     */
    @TableField("DISPATCH_SEQ")
    private String dispatchSeq;
    /**
     * 车间 (工作中心)
     */
    @TableField("WORK_CENTER")
    private String workCenter;
    /**
     * 资源
     */
    @TableField("RESRCE")
    private String resrce;
    /**
     * 操作人员 (用户)
     */
    @TableField("EMPLOYEE")
    private String employee;
    /**
     * 操作人员姓名
     */
    @TableField("EMPLOYEE_DESCRIPTION")
    private String employeeDescription;
    /**
     * 派工状态 RELEASE / START / COMPLETE
     */
    @TableField("DISPATCH_STATUS")
    private String dispatchStatus;
    /**
     * 单件标准工时 (小时)
     */
    @TableField("PROD_HOURS")
    private BigDecimal prodHours;
    /**
     * 实际开始时间
     */
    @TableField("ACTUAL_START_DATE")
    private LocalDateTime actualStartDate;
    /**
     * 实际完成时间
     */
    @TableField("ACTUAL_COMPLETE_DATE")
    private LocalDateTime actualCompleteDate;
    /**
     * 实际工时 (小时)
     */
    @TableField("ACTUAL_HOURS")
    private BigDecimal actualHours;
    /**
     * 拆分派工类型: N 良品拆分, R 不良处置; 普通派工为空
     */
    @TableField("TYPE")
    private String type;
    /**
     * 拆分来源条码
     */
    @TableField("SOURCE_SFC")
    private String sourceSfc;
    /**
     * 异常发生的步骤
     */
    @TableField("ABNORMAL_STEP_ID")
    private String abnormalStepId;
    /**
     * 异常发生的工序
     */
    @TableField("ABNORMAL_OPERATION")
    private String abnormalOperation;
    /**
     * 后续流程标识: RK 入库, H / J / Z 去向车间
     */
    @TableField("OTHER2")
    private String other2;

    /**
     * Set once at insert to the acting user; saveSplitSfcDispatch fills the created and modified
     * user and time with the same values.
     */
    @TableField("CREATED_USER")
    private String createdUser;

    /**
     * Creation time; not changed by status updates.
     */
    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    /**
     * Replaced with the acting user on every status change.
     */
    @TableField("MODIFIED_USER")
    private String modifiedUser;

    /**
     * Refreshed together with modifiedUser whenever updateSfcDispatchStatus writes the row.
     */
    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    /**
     * pkVal gives the handle to the inherited active-record methods, so updates and deletes on the
     * entity target its HANDLE row.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
