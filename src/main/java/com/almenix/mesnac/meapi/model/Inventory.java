/*
 * Maps the INVENTORY table for MyBatis-Plus; as an ActiveRecord Model, an instance can load and
 * save itself by its handle.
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
import java.math.BigDecimal;

/**
 * <p>
 * 库存 (SAP ME 表 INVENTORY), 句柄 InventoryBO:<site>,<inventoryId>
 * </p>
 *
 */
@Getter
@Setter
@TableName("INVENTORY")
public class Inventory extends Model<Inventory> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means the handle must be set before insert, because MyBatis-Plus generates no
     * key.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("INVENTORY_ID")
    private String inventoryId;

    @TableField("ITEM_BO")
    private String itemBo;

    @TableField("QTY_ON_HAND")
    private BigDecimal qtyOnHand;

    /**
     * Gives Model's by-id operations the handle as the primary key.
     */
    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
