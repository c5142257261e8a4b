/*
 * Maps one row of table Z_LOAD_INVENTORY onto a mutable bean that MyBatis-Plus reads and writes,
 * with ActiveRecord methods inherited from Model acting on the row whose HANDLE equals this
 * object's handle. It holds an inventory id, resrce and item together with two decimal quantities.
 * Unlike the log classes, it carries both creation and modification audit columns, which suits a
 * record that is updated in place. Public constants give the column names for query wrappers, and
 * no field is marked as a non-column.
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
 * 标签内容维护
 * </p>
 *
 */
@TableName("Z_LOAD_INVENTORY")
public class LoadInventory extends Model<LoadInventory> {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.INPUT no key is generated on insert, so handle must be assigned before insert()
     * is called, and duplicate handles surface only as a database error.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    @TableField("INVENTORY_ID")
    private String inventoryId;

    @TableField("RESRCE")
    private String resrce;

    @TableField("ITEM")
    private String item;

    /**
     * BigDecimal keeps the column's decimal digits exactly; compare quantities with compareTo,
     * because equals treats 5.0 and 5.00 as different values.
     */
    @TableField("QTY_ON_HAND")
    private BigDecimal qtyOnHand;

    /**
     * The setters accept any value, including null or negative amounts, so any rule relating
     * loadQty to qtyOnHand is kept by the code that sets them.
     */
    @TableField("LOAD_QTY")
    private BigDecimal loadQty;

    @TableField("CREATE_USER")
    private String createUser;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    /**
     * No fill strategy is declared on these modify columns, so they hold only what the caller sets
     * and are written as given, null included.
     */
    @TableField("MODIFY_USER")
    private String modifyUser;

    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    /**
     * Column-name strings that mirror the annotations; a rename has to be applied to both because
     * nothing links them.
     */
    public static final String HANDLE = "HANDLE";

    public static final String SITE = "SITE";

    public static final String INVENTORY_ID = "INVENTORY_ID";

    public static final String RESRCE = "RESRCE";

    public static final String ITEM = "ITEM";

    public static final String QTY_ON_HAND = "QTY_ON_HAND";

    public static final String LOAD_QTY = "LOAD_QTY";

    public static final String CREATE_USER = "CREATE_USER";

    public static final String CREATED_DATE_TIME = "CREATED_DATE_TIME";

    public static final String MODIFY_USER = "MODIFY_USER";

    public static final String MODIFIED_DATE_TIME = "MODIFIED_DATE_TIME";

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

    public String getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public String getResrce() {
        return resrce;
    }

    public void setResrce(String resrce) {
        this.resrce = resrce;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public BigDecimal getQtyOnHand() {
        return qtyOnHand;
    }

    public void setQtyOnHand(BigDecimal qtyOnHand) {
        this.qtyOnHand = qtyOnHand;
    }

    public BigDecimal getLoadQty() {
        return loadQty;
    }

    public void setLoadQty(BigDecimal loadQty) {
        this.loadQty = loadQty;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public LocalDateTime getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(LocalDateTime createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public LocalDateTime getModifiedDateTime() {
        return modifiedDateTime;
    }

    public void setModifiedDateTime(LocalDateTime modifiedDateTime) {
        this.modifiedDateTime = modifiedDateTime;
    }

    /**
     * Supplies handle as the primary key for the inherited by-id operations, so updateById and
     * deleteById act on the HANDLE column.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }

    /**
     * Prints every persisted field in declaration order, with null fields shown as the text null.
     */
    @Override
    public String toString() {
        return "LoadInventory{" +
        "handle = " + handle +
        ", site = " + site +
        ", inventoryId = " + inventoryId +
        ", resrce = " + resrce +
        ", item = " + item +
        ", qtyOnHand = " + qtyOnHand +
        ", loadQty = " + loadQty +
        ", createUser = " + createUser +
        ", createdDateTime = " + createdDateTime +
        ", modifyUser = " + modifyUser +
        ", modifiedDateTime = " + modifiedDateTime +
        "}";
    }
}
