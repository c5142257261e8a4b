/*
 * Maps ROUTER_STEP rows to handle and rework flag; RouterService.findRepairOperation returns this
 * type so a caller can tell whether a step on a router is a repair step.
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
 * 工艺路线步骤 (SAP ME 表 ROUTER_STEP), 句柄 RouterStepBO:<RouterBO>,<stepId>
 * </p>
 *
 */
@Getter
@Setter
@TableName("ROUTER_STEP")
public class RouterStep extends Model<RouterStep> {

    private static final long serialVersionUID = 1L;

    /**
     * The key is assigned by the caller (IdType.INPUT); pkVal hands it to Model's by-id
     * operations.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    /**
     * "true" 为返修步骤
     */
    @TableField("REWORK")
    private String rework;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
