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
 * 工单 (SAP ME 表 SHOP_ORDER)
 * </p>
 *
 */
@Getter
@Setter
@TableName("SHOP_ORDER")
public class ShopOrder extends Model<ShopOrder> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    @TableField("SHOP_ORDER")
    private String shopOrder;

    @TableField("STATUS_BO")
    private String statusBo;

    @TableField("ITEM_BO")
    private String itemBo;

    @TableField("BOM_BO")
    private String bomBo;

    @TableField("ROUTER_BO")
    private String routerBo;

    @TableField("QTY_TO_BUILD")
    private BigDecimal qtyToBuild;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
