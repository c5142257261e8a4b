package com.almenix.mesnac.meapi.model;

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
 * 工序 (SAP ME 表 OPERATION)
 * </p>
 *
 */
@Getter
@Setter
@TableName("OPERATION")
public class Operation extends Model<Operation> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    @TableField("OPERATION")
    private String operation;

    @TableField("REVISION")
    private String revision;

    @TableField("DESCRIPTION")
    private String description;

    /**
     * "true" 为当前版本
     */
    @TableField("CURRENT_REVISION")
    private String currentRevision;

    @TableField("TYPE")
    private String type;

    @TableField("STATUS_BO")
    private String statusBo;

    @TableField("RESOURCE_TYPE_BO")
    private String resourceTypeBo;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    /**
     * 产品条码当前所在步骤 (不是表的列, 由 CommonService.getOperationBySfcBo 填写)
     */
    @TableField(exist = false)
    private String stepId;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
