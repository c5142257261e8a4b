/*
 * Maps one tool master record in Z_TOOL through MyBatis-Plus ActiveRecord. The row is keyed by a
 * caller-built handle that combines site and tool code, and holds descriptive columns, a Y/N
 * availability flag and create and modify audit columns.
 */
package com.almenix.mesnac.common.model;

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
 * 刀辅具主数据, 句柄 ToolBO:site,tool
 * </p>
 */
@Getter
@Setter
@TableName("Z_TOOL")
public class Tool extends Model<Tool> {

    private static final long serialVersionUID = 1L;

    /**
     * Never generated: HandleEnum.TOOL.getHandle("1000", "T01") yields ToolBO:1000,T01, the form
     * documented for this key.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;
    /**
     * 站点
     */
    @TableField("SITE")
    private String site;
    /**
     * 刀具编码
     */
    @TableField("TOOL")
    private String tool;
    /**
     * 描述
     */
    @TableField("DESCRIPTION")
    private String description;
    /**
     * 规格
     */
    @TableField("SPECIFICATION")
    private String specification;
    /**
     * 品牌
     */
    @TableField("BRAND")
    private String brand;
    /**
     * 备注
     */
    @TableField("REMARK")
    private String remark;
    /**
     * 状态: Y 可用, N 停用
     */
    @TableField("STATUS")
    private String status;

    @TableField("CREATED_USER")
    private String createdUser;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @TableField("MODIFIED_USER")
    private String modifiedUser;

    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    /**
     * Hands the handle to ActiveRecord so updateById and deleteById can find this row.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
