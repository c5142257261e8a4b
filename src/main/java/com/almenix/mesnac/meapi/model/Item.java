/*
 * Maps ITEM rows to handle, revision and description; ItemServiceImpl filters on SITE, ITEM and
 * CURRENT_REVISION, which are not mapped as fields here.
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

    /**
     * The key is assigned by the caller (IdType.INPUT); MyBatis-Plus does not fill it on insert.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("REVISION")
    private String revision;

    @TableField("DESCRIPTION")
    private String description;

    /**
     * Supplies the handle to Model's id-based calls.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
