/*
 * MyBatis-Plus ActiveRecord entity with a caller-assigned HANDLE key. Site, category, item,
 * operation and the optional step together say when a check applies. InspectionItemDetailMapper
 * treats an empty item or step as matching any item or step.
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

/**
 * <p>
 * 检验项目明细: 物料在工序 (可限定步骤) 上按检验类别配置的检验项目; 只用于判断某类检验是否已配置
 * </p>
 */
@Getter
@Setter
@TableName("Z_INSPECTION_ITEM_DETAIL")
public class InspectionItemDetail extends Model<InspectionItemDetail> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means no generator runs, so the handle must be filled before insert.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;
    /**
     * 站点
     */
    @TableField("SITE")
    private String site;
    /**
     * 检验类别 H 互检, Z 自检, S 首检, P 专检
     */
    @TableField("CATEGORY")
    private String category;
    /**
     * 物料编码
     */
    @TableField("ITEM")
    private String item;
    /**
     * 工序
     */
    @TableField("OPERATION")
    private String operation;
    /**
     * 工艺路线步骤, 为空时适用于该工序的所有步骤
     */
    @TableField("STEP_ID")
    private String stepId;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
