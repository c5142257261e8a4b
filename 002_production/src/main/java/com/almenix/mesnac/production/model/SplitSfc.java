/*
 * Maps one row of Z_SPLIT_SFC, which records a split: the site, the source SFC, the SFC it
 * produced, the quantity split off, the router, and who created the row and when. Through
 * MyBatis-Plus's ActiveRecord Model base, an instance can save and load itself, keyed by the
 * handle that pkVal returns.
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
 * 单据拆分历史表
 * </p>
 *
 */
@Getter
@Setter
@TableName("Z_SPLIT_SFC")
public class SplitSfc extends Model<SplitSfc> {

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
     * 站点
     */
    @TableField(value = SITE)
    private String  site;
    /**
     * 原SFCBO
     */
    @TableField(value = SFC)
    private String  sfc;
    /**
     * 拆分SFCBO
     */
    @TableField(value = SPLIT_SFC)
    private String  splitSfc;
    /**
     * 拆分数量
     */
    @TableField(value = SPLIT_QTY)
    private BigDecimal splitQty;
    /**
     * 工艺路线
     */
    @TableField(value = ROUTER)
    private String  router;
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

    public static final String HANDLE = "HANDLE";

    public static final String SITE = "SITE";

    public static final String SFC = "SFC";

    public static final String SPLIT_SFC = "SPLIT_SFC";

    public static final String SPLIT_QTY = "SPLIT_QTY";

    public static final String ROUTER = "ROUTER";

    public static final String CREATE_USER = "CREATE_USER";

    public static final String CREATED_DATE_TIME = "CREATED_DATE_TIME";

    @Override
    protected Serializable pkVal() {
        // Supplies the key for ActiveRecord calls such as updateById and deleteById; with
        // IdType.INPUT MyBatis-Plus does not generate a handle, so callers set it before insert.
        return this.handle;
    }

    @Override
    public String toString() {
        // Unset fields print as "null" through string concatenation, and splitQty keeps its
        // BigDecimal scale.
        return "SplitSfc{" +
        "handle = " + handle +
        ", site = " + site +
        ", sfc = " + sfc +
        ", splitSfc = " + splitSfc +
        ", splitQty = " + splitQty +
        ", router = " + router +
        ", createUser = " + createUser +
        ", createdDateTime = " + createdDateTime +
        "}";
    }
}
