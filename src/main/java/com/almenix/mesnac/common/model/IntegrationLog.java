/*
 * Maps one call to an external system in Z_INTEGRATION_LOG: what was called, with which JSON
 * parameters, under which transaction id, and the outcome status and message.
 * IntegrationLogService saves these rows in a separate transaction, so a row survives even when
 * the business transaction that made the call rolls back. Status R marks a call waiting to be
 * resent.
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
import java.time.LocalDateTime;

/**
 * <p>
 * 外部系统接口调用记录
 * </p>
 */
@Getter
@Setter
@TableName("Z_INTEGRATION_LOG")
public class IntegrationLog extends Model<IntegrationLog> {

    private static final long serialVersionUID = 1L;

    /**
     * Caller-assigned key; with IdType.INPUT no id generator runs.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;
    /**
     * 站点
     */
    @TableField("SITE")
    private String site;
    /**
     * 接口业务类型, 如 REPORT_ORDER
     */
    @TableField("INTEGRATION_TYPE")
    private String integrationType;
    /**
     * 方向, 如 REQUEST
     */
    @TableField("CATEGORY")
    private String category;
    /**
     * 对方系统, 如 ERP
     */
    @TableField("INTEGRATION_WAY")
    private String integrationWay;
    /**
     * 调用的方法
     */
    @TableField("INTEGRATION_METHOD")
    private String integrationMethod;
    /**
     * 请求参数 (JSON)
     */
    @TableField("PARAM")
    private String param;
    /**
     * 交易号
     */
    @TableField("TRANSACTION_ID")
    private String transactionId;
    /**
     * 结果状态: S 成功, E 失败, R 待重发
     */
    @TableField("STATUS")
    private String status;
    /**
     * 结果消息
     */
    @TableField("RESULT_MESSAGE")
    private String resultMessage;
    /**
     * 请求时间
     */
    @TableField("REQUEST_DATE_TIME")
    private LocalDateTime requestDateTime;

    /**
     * The field has no fill annotation, so it holds only what the writer sets, apart from
     * requestDateTime.
     */
    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
