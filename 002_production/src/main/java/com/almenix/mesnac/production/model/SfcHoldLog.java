/*
 * Maps one row of table Z_SFC_HOLD_LOG onto a MyBatis-Plus ActiveRecord bean keyed by a
 * caller-supplied HANDLE. A row records the site, SFC_DISPATCH_BO, sfc, step and operation. It
 * adds a decimal duration, a type string and creation audit columns, with no modification columns.
 * Each column name is repeated as a public constant for query wrappers.
 */
package com.almenix.mesnac.production.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/** 
 * <p>
 * 批次暂停，放行记录表
 * </p>
 *
 */
@TableName("Z_SFC_HOLD_LOG")
public class SfcHoldLog extends Model<SfcHoldLog> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means insert() stores the handle the caller set, with no key generated.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    /**
     * Both this reference and the sfc value below are stored independently; nothing here keeps
     * them consistent, so callers set both.
     */
    @TableField("SFC_DISPATCH_BO")
    private String sfcDispatchBo;

    @TableField("SFC")
    private String sfc;

    @TableField("STEP_ID")
    private String stepId;

    @TableField("OPERATION")
    private String operation;

    /**
     * The duration is not computed from createdDateTime or any other field here; it holds exactly
     * what the caller supplies, and may be null.
     */
    @TableField("HOLD_DURATION")
    private BigDecimal holdDuration;

    /**
     * An unrestricted string; the class defines no allowed values, so readers must match the codes
     * writers use.
     */
    @TableField("TYPE")
    private String type;

    @TableField("CREATE_USER")
    private String createUser;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    /**
     * Column-name strings that mirror the annotations and must be changed together with them.
     */
    public static final String HANDLE = "HANDLE";

    public static final String SITE = "SITE";

    public static final String SFC_DISPATCH_BO = "SFC_DISPATCH_BO";

    public static final String SFC = "SFC";

    public static final String STEP_ID = "STEP_ID";

    public static final String OPERATION = "OPERATION";

    public static final String HOLD_DURATION = "HOLD_DURATION";

    public static final String TYPE = "TYPE";

    public static final String CREATE_USER = "CREATE_USER";

    public static final String CREATED_DATE_TIME = "CREATED_DATE_TIME";

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSfcDispatchBo() {
        return sfcDispatchBo;
    }

    public void setSfcDispatchBo(String sfcDispatchBo) {
        this.sfcDispatchBo = sfcDispatchBo;
    }

    public String getSfc() {
        return sfc;
    }

    public void setSfc(String sfc) {
        this.sfc = sfc;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public BigDecimal getHoldDuration() {
        return holdDuration;
    }

    public void setHoldDuration(BigDecimal holdDuration) {
        this.holdDuration = holdDuration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public LocalDateTime getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(LocalDateTime createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    /**
     * Exposes handle as the key the inherited by-id operations use.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }

    /**
     * Prints every persisted field in declaration order, with null values shown as null.
     */
    @Override
    public String toString() {
        return "SfcHoldLog{" +
        "handle = " + handle +
        ", site = " + site +
        ", sfcDispatchBo = " + sfcDispatchBo +
        ", sfc = " + sfc +
        ", stepId = " + stepId +
        ", operation = " + operation +
        ", holdDuration = " + holdDuration +
        ", type = " + type +
        ", createUser = " + createUser +
        ", createdDateTime = " + createdDateTime +
        "}";
    }
}
