/*
 * Maps RESRCE rows to handle and description for MyBatis-Plus; custom field values and repair
 * plans are read through separate ResrceMapper queries, not through this entity.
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
 * 资源 (SAP ME 表 RESRCE)
 * </p>
 *
 */
@Getter
@Setter
@TableName("RESRCE")
public class Resrce extends Model<Resrce> {

    private static final long serialVersionUID = 1L;

    /**
     * The key is supplied by the caller (IdType.INPUT), and pkVal passes it to by-id calls.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("DESCRIPTION")
    private String description;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
