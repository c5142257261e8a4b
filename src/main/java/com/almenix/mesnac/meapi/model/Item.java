package com.almenix.mesnac.meapi.model;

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
 * 物料 (SAP ME 表 ITEM)
 * </p>
 *
 */
@Getter
@Setter
@TableName("ITEM")
public class Item extends Model<Item> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    @TableField("ITEM")
    private String item;

    @TableField("REVISION")
    private String revision;

    @TableField("DESCRIPTION")
    private String description;

    /**
     * "true" 为当前版本
     */
    @TableField("CURRENT_REVISION")
    private String currentRevision;

    @TableField("STATUS_BO")
    private String statusBo;

    @TableField("ITEM_TYPE")
    private String itemType;

    @TableField("PROCUREMENT_TYPE")
    private String procurementType;

    @TableField("LOT_SIZE")
    private BigDecimal lotSize;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
