/*
 * Maps WORK_CENTER rows to site, work center name and category. WorkCenterService.selectList
 * matches on the non-null fields, so setting site and wcCategory to LEVEL4 lists a site's
 * workshops.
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
 * 工作中心 (SAP ME 表 WORK_CENTER)
 * </p>
 *
 */
@Getter
@Setter
@TableName("WORK_CENTER")
public class WorkCenter extends Model<WorkCenter> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means the handle must be filled in before insert.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    @TableField("WORK_CENTER")
    private String workCenter;

    /**
     * 类别, 车间为 LEVEL4
     */
    @TableField("WC_CATEGORY")
    private String wcCategory;

    /**
     * Lets Model's by-id calls use the handle.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
