/*
 * Maps one row of table Z_SFC_DATA_ASSEMBLE onto a MyBatis-Plus ActiveRecord bean keyed by a
 * caller-supplied HANDLE. A row links a string reference in SFC_DISPATCH_BO to an inventory
 * reference and an item reference. It also carries a decimal quantity, a status string and a
 * floating-point sequence value. Creation and modification audit columns are plain fields that the
 * caller fills. Public constants give each column name for query wrappers.
 */
package com.almenix.mesnac.production.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/** 
 * <p>
 * 整件绑定数据表
 * </p>
 *
 */
@TableName("Z_SFC_DATA_ASSEMBLE")
public class SfcDataAssemble extends Model<SfcDataAssemble> {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.INPUT nothing generates the key, so the caller assigns a unique handle before
     * insert.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    @TableField("SFC_DISPATCH_BO")
    private String sfcDispatchBo;

    /**
     * A free string with no allowed values defined here; filters on it must match exactly what
     * writers store.
     */
    @TableField("STATUS")
    private String status;

    @TableField("INVENTORY_BO")
    private String inventoryBo;

    /**
     * BigDecimal keeps exact decimal quantities and may be null; use compareTo for comparisons, as
     * equals separates 1.0 from 1.00.
     */
    @TableField("ASSEMBLE_QTY")
    private BigDecimal assembleQty;

    @TableField("ITEM_BO")
    private String itemBo;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    /**
     * The column is CREATED_USER, not the CREATE_USER used by CutterLog, LoadInventory and
     * SfcHoldLog, so query conditions must use this class's own constant.
     */
    @TableField("CREATED_USER")
    private String createdUser;

    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    @TableField("MODIFY_USER")
    private String modifyUser;

    /**
     * A Double holds a binary floating-point value, so ordering by it works, but exact equality on
     * computed values can fail; for example 0.1 + 0.2 evaluates to 0.30000000000000004, not 0.3.
     */
    @TableField("SEQ")
    private Double seq;

    /**
     * Column-name constants, including CREATED_USER, that must be kept equal to the annotations by
     * hand.
     */
    public static final String HANDLE = "HANDLE";

    public static final String SITE = "SITE";

    public static final String SFC_DISPATCH_BO = "SFC_DISPATCH_BO";

    public static final String STATUS = "STATUS";

    public static final String INVENTORY_BO = "INVENTORY_BO";

    public static final String ASSEMBLE_QTY = "ASSEMBLE_QTY";

    public static final String ITEM_BO = "ITEM_BO";

    public static final String CREATED_DATE_TIME = "CREATED_DATE_TIME";

    public static final String CREATED_USER = "CREATED_USER";

    public static final String MODIFIED_DATE_TIME = "MODIFIED_DATE_TIME";

    public static final String MODIFY_USER = "MODIFY_USER";

    public static final String SEQ = "SEQ";

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSfcDispatchBo() {
        return sfcDispatchBo;
    }

    public void setSfcDispatchBo(String sfcDispatchBo) {
        this.sfcDispatchBo = sfcDispatchBo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInventoryBo() {
        return inventoryBo;
    }

    public void setInventoryBo(String inventoryBo) {
        this.inventoryBo = inventoryBo;
    }

    public BigDecimal getAssembleQty() {
        return assembleQty;
    }

    public void setAssembleQty(BigDecimal assembleQty) {
        this.assembleQty = assembleQty;
    }

    public String getItemBo() {
        return itemBo;
    }

    public void setItemBo(String itemBo) {
        this.itemBo = itemBo;
    }

    public LocalDateTime getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(LocalDateTime createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public LocalDateTime getModifiedDateTime() {
        return modifiedDateTime;
    }

    public void setModifiedDateTime(LocalDateTime modifiedDateTime) {
        this.modifiedDateTime = modifiedDateTime;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public Double getSeq() {
        return seq;
    }

    public void setSeq(Double seq) {
        this.seq = seq;
    }

    /**
     * Returns handle so the inherited by-id operations target the HANDLE column.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }

    /**
     * Lists all persisted fields in declaration order; seq prints in Double form, for example 1.0.
     */
    @Override
    public String toString() {
        return "SfcDataAssemble{" +
        "handle = " + handle +
        ", site = " + site +
        ", sfcDispatchBo = " + sfcDispatchBo +
        ", status = " + status +
        ", inventoryBo = " + inventoryBo +
        ", assembleQty = " + assembleQty +
        ", itemBo = " + itemBo +
        ", createdDateTime = " + createdDateTime +
        ", createdUser = " + createdUser +
        ", modifiedDateTime = " + modifiedDateTime +
        ", modifyUser = " + modifyUser +
        ", seq = " + seq +
        "}";
    }
}
