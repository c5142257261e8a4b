/*
 * Maps one SFC scrap record in Z_SFC_SCRAP through MyBatis-Plus ActiveRecord. It records where the
 * SFC was scrapped (operation and step), the comma-separated scrap types, the reason, the quantity
 * and the responsible user, plus create and modify audit columns. The handle is an IdType.INPUT
 * key that the caller sets before insert; pkVal returns it for ActiveRecord calls that work by id.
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
import java.time.LocalDateTime;

/**
 * <p>
 * Sfc报废表
 * </p>
 *
 */
@Getter
@Setter
@TableName("Z_SFC_SCRAP")
public class SfcScrap extends Model<SfcScrap> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键 (scrap 写入 HandleEnum.SFC_SCRAP 的句柄)
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    /**
     * The key is SfcScrapBO:site,sfc, so site 1000 and SFC1 give SfcScrapBO:1000,SFC1; the table
     * holds one row per site and SFC.
     */
    @TableField("SFC")
    private String sfc;

    @TableField("OPERATION")
    private String operation;

    @TableField("STEP_ID")
    private String stepId;

    /**
     * 报废类型, 逗号分隔 (GF,LF,OT)
     */
    @TableField("TYPE")
    private String type;

    /**
     * 报废原因
     */
    @TableField("REASON")
    private String reason;

    /**
     * 报废数量 (SFC 当前数量)
     */
    @TableField("QTY")
    private Double qty;

    /**
     * 责任人
     */
    @TableField("DUTY_USER")
    private String dutyUser;

    @TableField("CREATED_USER")
    private String createdUser;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @TableField("MODIFIED_USER")
    private String modifiedUser;

    /**
     * The field has no fill annotation, so both modify columns hold only what the writer sets.
     */
    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }

    @Override
    public String toString() {
        // Prints every column, including type, qty and both audit pairs; unset fields appear as
        // null.
        return "SfcScrap{" +
        "handle = " + handle +
        ", site = " + site +
        ", sfc = " + sfc +
        ", operation = " + operation +
        ", stepId = " + stepId +
        ", type = " + type +
        ", reason = " + reason +
        ", qty = " + qty +
        ", dutyUser = " + dutyUser +
        ", createdUser = " + createdUser +
        ", createdDateTime = " + createdDateTime +
        ", modifiedUser = " + modifiedUser +
        ", modifiedDateTime = " + modifiedDateTime +
        "}";
    }
}
