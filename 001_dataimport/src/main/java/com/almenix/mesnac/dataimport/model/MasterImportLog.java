/*
 * Maps one row of Z_MASTER_IMPORT_LOG through MyBatis-Plus ActiveRecord: a message for one sheet
 * row, tied to an import transaction id and a row index, with the time it was logged.
 */
package com.almenix.mesnac.dataimport.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * master导入日志表
 * </p>
 */
@Getter
@Setter
@TableName("Z_MASTER_IMPORT_LOG")
public class MasterImportLog extends Model<MasterImportLog> {

    private static final long serialVersionUID = 1L;

    /**
     * 导入事务号
     */
    @TableField("TRANS_ID")
    private String transId;

    /**
     * 行号
     */
    @TableField("INDEX")
    private Long index;

    /**
     * 日志内容
     */
    @TableField("MESSAGE")
    private String message;

    /**
     * 记录时间
     */
    @TableField("LOG_TIME")
    private LocalDateTime logTime;

    /**
     * 该表没有主键
     */
    @Override
    protected Serializable pkVal() {
        // With no key value, ActiveRecord calls that work by id cannot address a single row.
        return null;
    }
}
