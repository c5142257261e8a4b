/*
 * MyBatis-Plus active-record entity for Z_USER_RESOURCE, pairing a resource with an employee in a
 * site. It keeps both the resource handle and its short code, plus names for display. Temporary,
 * system-user and validity flags are stored as the text true or false rather than as booleans, so
 * they must be compared as strings.
 */
package com.almenix.mesnac.dispatch.model;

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
 * 人员与资源对应关系, 句柄 UserResourceBO:site,resrce,userId
 * </p>
 */
@Getter
@Setter
@TableName("Z_USER_RESOURCE")
public class UserResource extends Model<UserResource> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means the handle must be built and set before insert; nothing generates it.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;
    /**
     * 站点
     */
    @TableField("SITE")
    private String site;
    /**
     * 资源 ResourceBO
     */
    @TableField("RESOURCE_BO")
    private String resourceBo;
    /**
     * 资源编码
     */
    @TableField("RESRCE")
    private String resrce;
    /**
     * 资源描述
     */
    @TableField("RESRCE_DESCRIPTION")
    private String resrceDescription;
    /**
     * 员工编号
     */
    @TableField("USER_ID")
    private String userId;
    /**
     * 员工姓名
     */
    @TableField("USER_DESCRIPTION")
    private String userDescription;
    /**
     * 是否临时员工 true / false
     */
    @TableField("TEMPORARY_USER")
    private String temporaryUser;
    /**
     * 员工是否为系统用户 true / false
     */
    @TableField("EXIST_USER")
    private String existUser;
    /**
     * 是否有效 true / false
     */
    @TableField("STATUS")
    private String status;

    /**
     * User who created the row.
     */
    @TableField("CREATED_USER")
    private String createdUser;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @TableField("MODIFIED_USER")
    private String modifiedUser;

    /**
     * Time of the latest change, kept beside modifiedUser.
     */
    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    /**
     * pkVal gives the handle to the inherited active-record methods such as updateById and
     * deleteById.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
