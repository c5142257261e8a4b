/*
 * Maps one row of table SFC_DATA onto a MyBatis-Plus ActiveRecord bean keyed by a caller-supplied
 * HANDLE. Each row pairs a data field and attribute with string references to an SFC record and a
 * user record. There is no site column here. It also holds a separate event time alongside the
 * creation and modification timestamps. Column names are repeated as public constants for use in
 * query wrappers.
 */
package com.almenix.mesnac.production.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.io.Serializable;
import java.time.LocalDateTime;

/** 
 * <p>
 * 数据收集表
 * </p>
 *
 */
@TableName("SFC_DATA")
public class SfcData extends Model<SfcData> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT leaves key creation to the caller; insert() writes the handle as set.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    /**
     * Held as a plain string, so MyBatis-Plus loads none of the referenced record, and resolving
     * it takes a separate query; the same holds for userBo.
     */
    @TableField("SFC_BO")
    private String sfcBo;

    /**
     * A column separate from CREATED_DATE_TIME and MODIFIED_DATE_TIME; this class sets none of the
     * three, so what each holds depends on the code that fills the object.
     */
    @TableField("DATE_TIME")
    private LocalDateTime dateTime;

    @TableField("DATA_FIELD")
    private String dataField;

    @TableField("DATA_ATTR")
    private String dataAttr;

    @TableField("USER_BO")
    private String userBo;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    /**
     * Column-name constants mirroring the annotations; nothing enforces that they match.
     */
    public static final String HANDLE = "HANDLE";

    public static final String SFC_BO = "SFC_BO";

    public static final String DATE_TIME = "DATE_TIME";

    public static final String DATA_FIELD = "DATA_FIELD";

    public static final String DATA_ATTR = "DATA_ATTR";

    public static final String USER_BO = "USER_BO";

    public static final String CREATED_DATE_TIME = "CREATED_DATE_TIME";

    public static final String MODIFIED_DATE_TIME = "MODIFIED_DATE_TIME";

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getSfcBo() {
        return sfcBo;
    }

    public void setSfcBo(String sfcBo) {
        this.sfcBo = sfcBo;
    }

    public LocalDateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(LocalDateTime dateTime) {
        this.dateTime = dateTime;
    }

    public String getDataField() {
        return dataField;
    }

    public void setDataField(String dataField) {
        this.dataField = dataField;
    }

    public String getDataAttr() {
        return dataAttr;
    }

    public void setDataAttr(String dataAttr) {
        this.dataAttr = dataAttr;
    }

    public String getUserBo() {
        return userBo;
    }

    public void setUserBo(String userBo) {
        this.userBo = userBo;
    }

    public LocalDateTime getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(LocalDateTime createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public LocalDateTime getModifiedDateTime() {
        return modifiedDateTime;
    }

    public void setModifiedDateTime(LocalDateTime modifiedDateTime) {
        this.modifiedDateTime = modifiedDateTime;
    }

    /**
     * Makes handle the key used by the inherited selectById, updateById and deleteById.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }

    /**
     * Prints all persisted fields in declaration order, with nulls shown as null.
     */
    @Override
    public String toString() {
        return "SfcData{" +
        "handle = " + handle +
        ", sfcBo = " + sfcBo +
        ", dateTime = " + dateTime +
        ", dataField = " + dataField +
        ", dataAttr = " + dataAttr +
        ", userBo = " + userBo +
        ", createdDateTime = " + createdDateTime +
        ", modifiedDateTime = " + modifiedDateTime +
        "}";
    }
}
