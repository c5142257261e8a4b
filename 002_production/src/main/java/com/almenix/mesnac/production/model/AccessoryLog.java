/*
 * Maps one accessory-loading record in Z_ACCESSORY_LOG through MyBatis-Plus ActiveRecord. It
 * records where the material was used (site, work center, shop order, SFC, operation, step and
 * resource), what was loaded (label, batch, item and revision) and how much. The handle is an
 * IdType.INPUT key, so no generator runs and it must be set before insert; pkVal hands it to
 * ActiveRecord calls that work by id.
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
 * 辅料上料记录
 * </p>
 *
 */
@Getter
@Setter
@TableName("Z_ACCESSORY_LOG")
public class AccessoryLog extends Model<AccessoryLog> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键 (loadConfirm 写入 UUID)
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    /**
     * 车间
     */
    @TableField("WORK_CENTER")
    private String workCenter;

    @TableField("SHOP_ORDER")
    private String shopOrder;

    @TableField("SFC")
    private String sfc;

    @TableField("OPERATION")
    private String operation;

    @TableField("STEP_ID")
    private String stepId;

    @TableField("RESRCE")
    private String resrce;

    /**
     * 标签
     */
    @TableField("LABEL")
    private String label;

    @TableField("BATCH")
    private String batch;

    @TableField("ITEM")
    private String item;

    /**
     * Item revision; together with item and site it matches the ItemBO:site,item,revision handle
     * form.
     */
    @TableField("REVISION")
    private String revision;

    /**
     * 使用数量
     */
    @TableField("QTY")
    private BigDecimal qty;

    @TableField("CREATE_USER")
    private String createUser;

    /**
     * The field has no fill annotation, so only the code that writes the record sets it.
     */
    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }

    @Override
    public String toString() {
        // Prints every column, including qty and the timestamp; unset fields appear as the text
        // null.
        return "AccessoryLog{" +
        "handle = " + handle +
        ", site = " + site +
        ", workCenter = " + workCenter +
        ", shopOrder = " + shopOrder +
        ", sfc = " + sfc +
        ", operation = " + operation +
        ", stepId = " + stepId +
        ", resrce = " + resrce +
        ", label = " + label +
        ", batch = " + batch +
        ", item = " + item +
        ", revision = " + revision +
        ", qty = " + qty +
        ", createUser = " + createUser +
        ", createdDateTime = " + createdDateTime +
        "}";
    }
}
