/*
 * Maps ROUTER rows to handle and revision only; the handle is what RouterStepMapper and
 * RouterService take as routerBo to reach the router's steps.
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
 * 工艺路线 (SAP ME 表 ROUTER)
 * </p>
 *
 */
@Getter
@Setter
@TableName("ROUTER")
public class Router extends Model<Router> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT generates no key, so the handle must be set before insert.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("REVISION")
    private String revision;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
