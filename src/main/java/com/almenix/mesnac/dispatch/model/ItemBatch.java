/*
 * MyBatis-Plus active-record entity for table Z_ITEM_BATCH, linking a label to its item and batch
 * within a site.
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

/**
 * <p>
 * 物料批次标签: 标签对应的物料与批次
 * </p>
 */
@Getter
@Setter
@TableName("Z_ITEM_BATCH")
public class ItemBatch extends Model<ItemBatch> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means the handle must be set before insert; nothing generates it.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;
    /**
     * 站点
     */
    @TableField("SITE")
    private String site;
    /**
     * 标签
     */
    @TableField("LABEL")
    private String label;
    /**
     * 物料编码
     */
    @TableField("ITEM")
    private String item;
    /**
     * 批次
     */
    @TableField("BATCH")
    private String batch;

    /**
     * pkVal gives the handle to the active-record methods inherited from Model, such as updateById
     * and deleteById called on the entity itself.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
