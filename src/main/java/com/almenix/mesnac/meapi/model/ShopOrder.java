/*
 * Maps SHOP_ORDER rows by handle alone; as an ActiveRecord Model, an instance with its handle set
 * can be fetched or checked for existence by id.
 */
package com.almenix.mesnac.meapi.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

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

    /**
     * The key is assigned by the caller (IdType.INPUT).
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
