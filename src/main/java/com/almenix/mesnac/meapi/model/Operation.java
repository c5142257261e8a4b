/*
 * Maps OPERATION rows to handle and operation name; OperationServiceImpl also filters on SITE and
 * CURRENT_REVISION, which are not mapped as fields.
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
 * 工序 (SAP ME 表 OPERATION)
 * </p>
 *
 */
@Getter
@Setter
@TableName("OPERATION")
public class Operation extends Model<Operation> {

    private static final long serialVersionUID = 1L;

    /**
     * The key is set by the caller (IdType.INPUT) and is also what pkVal returns.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    /**
     * Matched against the operation argument in getCurrentRevisionRef.
     */
    @TableField("OPERATION")
    private String operation;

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
