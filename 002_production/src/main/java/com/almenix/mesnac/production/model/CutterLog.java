/*
 * Maps one row of table Z_CUTTER_LOG onto a mutable bean that MyBatis-Plus fills from query
 * results and writes back through its ActiveRecord Model base. Because of that base, an instance
 * can insert, update or delete itself using its HANDLE key. Each persisted field names its column
 * in an annotation, and a matching public constant repeats that name for building query
 * conditions. Two extra fields, description and specification, ride along on the object but are
 * left out of generated SQL. The key has no generator, so a caller must set handle before
 * inserting.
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
 * 刀具更换记录
 * </p>
 *
 */
@TableName("Z_CUTTER_LOG")
public class CutterLog extends Model<CutterLog> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT makes MyBatis-Plus insert whatever handle holds instead of generating a key, so
     * uniqueness and non-null values are the caller's responsibility.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    @TableField("CUTTER")
    private String cutter;

    @TableField("SHOP_ORDER")
    private String shopOrder;

    @TableField("WORK_CENTER")
    private String workCenter;

    @TableField("SFC")
    private String sfc;

    @TableField("OPERATION")
    private String operation;

    @TableField("STEP_ID")
    private String stepId;

    @TableField("TYPE")
    private String type;

    @TableField("ITEM")
    private String item;

    @TableField("RESRCE")
    private String resrce;

    /**
     * A boxed Long, so a row with no QTY value maps to null rather than 0, and unboxing it without
     * a null check throws NullPointerException.
     */
    @TableField("QTY")
    private Long qty;

    @TableField("CREATE_USER")
    private String createUser;

    /**
     * LocalDateTime carries no zone or offset, so the value round-trips as wall-clock time and any
     * time-zone conversion has to happen outside this class.
     */
    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    /**
     * exist = false keeps this field and specification out of every INSERT, UPDATE and SELECT that
     * MyBatis-Plus builds for this table, so they are filled only by the caller or by a custom
     * query that selects them.
     */
    @TableField(exist = false)
    private String description;

    @TableField(exist = false)
    private String specification;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * These constants repeat the column names in the annotations above as plain strings, for use
     * as column arguments in query wrappers; nothing checks that the two agree, so a column rename
     * must change both.
     */
    public static final String HANDLE = "HANDLE";

    public static final String SITE = "SITE";

    public static final String CUTTER = "CUTTER";

    public static final String SHOP_ORDER = "SHOP_ORDER";

    public static final String WORK_CENTER = "WORK_CENTER";

    public static final String SFC = "SFC";

    public static final String TYPE = "TYPE";

    public static final String OPERATION = "OPERATION";

    public static final String STEP_ID = "STEP_ID";

    public static final String ITEM = "ITEM";

    public static final String RESRCE = "RESRCE";

    public static final String QTY = "QTY";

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

    public String getCutter() {
        return cutter;
    }

    public void setCutter(String cutter) {
        this.cutter = cutter;
    }

    public String getShopOrder() {
        return shopOrder;
    }

    public void setShopOrder(String shopOrder) {
        this.shopOrder = shopOrder;
    }

    public String getWorkCenter() {
        return workCenter;
    }

    public void setWorkCenter(String workCenter) {
        this.workCenter = workCenter;
    }

    public String getSfc() {
        return sfc;
    }

    public void setSfc(String sfc) {
        this.sfc = sfc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getResrce() {
        return resrce;
    }

    public void setResrce(String resrce) {
        this.resrce = resrce;
    }

    public Long getQty() {
        return qty;
    }

    public void setQty(Long qty) {
        this.qty = qty;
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
     * Gives the ActiveRecord base the value that identifies this row for its by-id calls such as
     * updateById, deleteById and selectById; returning handle ties those calls to the HANDLE
     * column, so a null handle leaves them without a key to match.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }

    /**
     * Lists the persisted fields only, so description and specification never appear here, and a
     * null field prints as the text null.
     */
    @Override
    public String toString() {
        return "CutterLog{" +
        "handle = " + handle +
        ", site = " + site +
        ", cutter = " + cutter +
        ", shopOrder = " + shopOrder +
        ", workCenter = " + workCenter +
        ", sfc = " + sfc +
        ", type = " + type +
        ", operation = " + operation +
        ", stepId = " + stepId +
        ", item = " + item +
        ", resrce = " + resrce +
        ", qty = " + qty +
        ", createUser = " + createUser +
        ", createdDateTime = " + createdDateTime +
        "}";
    }
}
