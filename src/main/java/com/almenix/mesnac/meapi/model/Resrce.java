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
 * 资源 (SAP ME 表 RESRCE)
 * </p>
 *
 */
@Getter
@Setter
@TableName("RESRCE")
public class Resrce extends Model<Resrce> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    @TableField("RESRCE")
    private String resrce;

    @TableField("DESCRIPTION")
    private String description;

    @TableField("STATUS_BO")
    private String statusBo;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
