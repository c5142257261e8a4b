/*
 * Maps one row of table Z_LOAD_INVENTORY_LOG onto a MyBatis-Plus ActiveRecord bean keyed by a
 * caller-supplied HANDLE. It repeats the site, inventory id, resrce, item and both decimal
 * quantities of Z_LOAD_INVENTORY and adds an action code. It has creation audit columns but no
 * modification ones. Each column name is also exposed as a public constant for query wrappers.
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
 * 标签内容维护表日志
 * </p>
 *
 */
@TableName("Z_LOAD_INVENTORY_LOG")
public class LoadInventoryLog extends Model<LoadInventoryLog> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means the insert uses the handle exactly as set, so each new row needs a fresh,
     * caller-made key.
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
     * A free-form string; no set of allowed codes is defined here, so the valid values are
     * whatever the writing code uses.
     */
    @TableField("ACTION_CODE")
    private String actionCode;

    /**
     * Both quantities are BigDecimal and can be null; compare them with compareTo rather than
     * equals, since 2.0 and 2.00 differ under equals.
     */
    @TableField("QTY_ON_HAND")
    private BigDecimal qtyOnHand;

    @TableField("LOAD_QTY")
    private BigDecimal loadQty;

    @TableField("CREATE_USER")
    private String createUser;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    /**
     * Plain column-name strings matching the annotations above, kept in step by hand.
     */
    public static final String HANDLE = "HANDLE";

    public static final String SITE = "SITE";

    public static final String INVENTORY_ID = "INVENTORY_ID";

    public static final String RESRCE = "RESRCE";

    public static final String ITEM = "ITEM";

    public static final String ACTION_CODE = "ACTION_CODE";

    public static final String QTY_ON_HAND = "QTY_ON_HAND";

    public static final String LOAD_QTY = "LOAD_QTY";

    public static final String CREATE_USER = "CREATE_USER";

    public static final String CREATED_DATE_TIME = "CREATED_DATE_TIME";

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

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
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

    /**
     * Returns handle as the key that the inherited by-id calls use to find this row.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }

    /**
     * Includes every persisted field in declaration order; null values print as the text null.
     */
    @Override
    public String toString() {
        return "LoadInventoryLog{" +
        "handle = " + handle +
        ", site = " + site +
        ", inventoryId = " + inventoryId +
        ", resrce = " + resrce +
        ", item = " + item +
        ", actionCode = " + actionCode +
        ", qtyOnHand = " + qtyOnHand +
        ", loadQty = " + loadQty +
        ", createUser = " + createUser +
        ", createdDateTime = " + createdDateTime +
        "}";
    }
}
