/*
 * Maps WORK_CENTER_MEMBER rows, each attaching one resource or child work center to the work
 * center named by workCenterBo. The sequence column orders the members, and
 * WorkCenterMemberService.selectMaxSeq reports the largest of these numbers.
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
 * 工作中心成员 (SAP ME 表 WORK_CENTER_MEMBER)
 * </p>
 *
 */
@Getter
@Setter
@TableName("WORK_CENTER_MEMBER")
public class WorkCenterMember extends Model<WorkCenterMember> {

    private static final long serialVersionUID = 1L;

    /**
     * The key is set by the caller (IdType.INPUT); MyBatis-Plus generates none.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("WORK_CENTER_BO")
    private String workCenterBo;

    /**
     * 成员: 资源或工作中心句柄
     */
    @TableField("WORK_CENTER_OR_RESOURCE_GBO")
    private String workCenterOrResourceGbo;

    @TableField("SEQUENCE")
    private Long sequence;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
