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
import java.time.LocalDateTime;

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

    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    @TableField("INVENTORY_ID")
    private String inventoryId;

    @TableField("ITEM_BO")
    private String itemBo;

    @TableField("QTY_ON_HAND")
    private BigDecimal qtyOnHand;

    @TableField("ORIGINAL_QTY")
    private String originalQty;

    @TableField("STATUS_BO")
    private String statusBo;

    @TableField("SHOP_ORDER_LOC_RES_BO")
    private String shopOrderLocResBo;

    @TableField("CREATED_DATE_TIME")
    private LocalDateTime createdDateTime;

    @TableField("MODIFIED_DATE_TIME")
    private LocalDateTime modifiedDateTime;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
