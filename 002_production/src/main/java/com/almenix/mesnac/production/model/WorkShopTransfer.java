/*
 * Maps one row of Z_WORK_SHOP_TRANSFER, which ties a barcode (SFC) and quantity to a transfer
 * number, dispatch record, shop order, step and operation, plus the current and target work
 * centers and the operations before and after. Three string flags and separate inbound and
 * outbound user-and-time pairs hold the transfer state, alongside create and modify audit columns.
 * The class extends MyBatis-Plus's ActiveRecord Model, so an instance can insert, update or delete
 * itself keyed by the handle from pkVal. WorkShopTransferService is declared over the same type
 * and persists it through the generic IService calls.
 */
package com.almenix.mesnac.production.model;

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
 * MES跨车间流转条码表
 * </p>
 *
 */
@Getter
@Setter
@TableName("Z_WORK_SHOP_TRANSFER")
public class WorkShopTransfer extends Model<WorkShopTransfer> {

    /**
     * Serialization identity for this Serializable Model; keep it fixed unless stored serialized
     * forms are meant to become incompatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = HANDLE, type = IdType.INPUT)
    private String  handle;
    /**
     * 派工单BO
     */
    @TableField(value = SFC_DISPATCH_BO)
    private String  sfcDispatchBo;
    /**
     * 站点
     */
    @TableField(value = SITE)
    private String  site;
    /**
     * 跨车间流转单号
     */
    @TableField(value = TRANSFER_NO)
    private String  transferNo;
    /**
     * 工作中心
     */
    @TableField(value = WORK_CENTER)
    private String  workCenter;
    /**
     * 跨车间流转工作中心
     */
    @TableField(value = TRANSFER_WORK_CENTER)
    private String  transferWorkCenter;
    /**
     * 条码
     */
    @TableField(value = SFC)
    private String  sfc;
    /**
     * 工单号
     */
    @TableField(value = SHOP_ORDER)
    private String  shopOrder;
    /**
     * 步骤ID
     */
    @TableField(value = STEP_ID)
    private String  stepId;
    /**
     * 工序
     */
    @TableField(value = OPERATION)
    private String  operation;
    /**
     * 上工序
     */
    @TableField(value = LAST_OPERATION)
    private String  lastOperation;
    /**
     * 下工序
     */
    @TableField(value = NEXT_OPERATION)
    private String  nextOperation;
    /**
     * 数量
     */
    @TableField(value = QTY)
    private BigDecimal qty;
    /**
     * 是否已流出
     */
    @TableField(value = IS_OUT)
    private String  isOut;
    /**
     * 是否已流入
     */
    @TableField(value = IS_IN)
    private String  isIn;
    /**
     * 是否外车间加工
     */
    @TableField(value = IS_OUT_SOURCE)
    private String  isOutSource;
    /**
     * 创建人
     */
    @TableField(value = CREATE_USER)
    private String  createUser;

    /**
     * 创建时间
     */
    @TableField(value = CREATED_DATE_TIME)
    private LocalDateTime createdDateTime;
    /**
     * 修改人
     */
    @TableField(value = MODIFY_USER)
    private String  modifyUser;

    /**
     * 修改时间
     */
    @TableField(value = MODIFIED_DATE_TIME)
    private LocalDateTime modifiedDateTime;
    /**
     * 流入操作人
     */
    @TableField(value = TRANSFER_IN_USER)
    private String  transferInUser;

    /**
     * 流入时间
     */
    @TableField(value = TRANSFER_IN_TIME)
    private LocalDateTime transferInTime;
    /**
     * 流出操作人
     */
    @TableField(value = TRANSFER_OUT_USER)
    private String  transferOutUser;

    /**
     * 流出时间
     */
    @TableField(value = TRANSFER_OUT_TIME)
    private LocalDateTime transferOutTime;

    public static final String HANDLE = "HANDLE";

    public static final String SFC_DISPATCH_BO = "SFC_DISPATCH_BO";

    public static final String SITE = "SITE";

    public static final String TRANSFER_NO = "TRANSFER_NO";

    public static final String WORK_CENTER = "WORK_CENTER";

    public static final String TRANSFER_WORK_CENTER = "TRANSFER_WORK_CENTER";

    public static final String SFC = "SFC";

    public static final String SHOP_ORDER = "SHOP_ORDER";

    public static final String STEP_ID = "STEP_ID";

    public static final String OPERATION = "OPERATION";

    public static final String LAST_OPERATION = "LAST_OPERATION";

    public static final String NEXT_OPERATION = "NEXT_OPERATION";

    public static final String QTY = "QTY";

    /**
     * The three flag columns are mapped as plain strings, so no set of allowed values is enforced
     * here; readers and writers must agree on the stored codes.
     */
    public static final String IS_OUT = "IS_OUT";

    public static final String IS_IN = "IS_IN";

    public static final String IS_OUT_SOURCE = "IS_OUT_SOURCE";

    public static final String CREATE_USER = "CREATE_USER";

    public static final String CREATED_DATE_TIME = "CREATED_DATE_TIME";

    public static final String MODIFY_USER = "MODIFY_USER";

    public static final String MODIFIED_DATE_TIME = "MODIFIED_DATE_TIME";

    /**
     * Inbound operator and time have their own columns, separate from the TRANSFER_OUT pair and
     * from the modify audit pair, so each direction keeps its own actor and moment.
     */
    public static final String TRANSFER_IN_USER = "TRANSFER_IN_USER";

    public static final String TRANSFER_IN_TIME = "TRANSFER_IN_TIME";

    public static final String TRANSFER_OUT_USER = "TRANSFER_OUT_USER";

    public static final String TRANSFER_OUT_TIME = "TRANSFER_OUT_TIME";

    @Override
    protected Serializable pkVal() {
        // Key used by instance calls such as updateById, deleteById and selectById; IdType.INPUT
        // means MyBatis-Plus does not generate it, so callers set the handle before insert.
        return this.handle;
    }

    @Override
    public String toString() {
        // Lists all 24 fields in declaration order. Unset fields print as "null" through string
        // concatenation, and qty goes through BigDecimal.toString, so a qty of 5.00 prints as
        // 5.00, not 5.
        return "WorkShopTransfer{" +
        "handle = " + handle +
        ", sfcDispatchBo = " + sfcDispatchBo +
        ", site = " + site +
        ", transferNo = " + transferNo +
        ", workCenter = " + workCenter +
        ", transferWorkCenter = " + transferWorkCenter +
        ", sfc = " + sfc +
        ", shopOrder = " + shopOrder +
        ", stepId = " + stepId +
        ", operation = " + operation +
        ", lastOperation = " + lastOperation +
        ", nextOperation = " + nextOperation +
        ", qty = " + qty +
        ", isOut = " + isOut +
        ", isIn = " + isIn +
        ", isOutSource = " + isOutSource +
        ", createUser = " + createUser +
        ", createdDateTime = " + createdDateTime +
        ", modifyUser = " + modifyUser +
        ", modifiedDateTime = " + modifiedDateTime +
        ", transferInUser = " + transferInUser +
        ", transferInTime = " + transferInTime +
        ", transferOutUser = " + transferOutUser +
        ", transferOutTime = " + transferOutTime +
        "}";
    }
}
