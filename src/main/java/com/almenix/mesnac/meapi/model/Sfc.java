/*
 * Maps a product barcode row from SFC: site, barcode text, status handle, shop order handle and
 * quantity. SfcMapper adds a lookup of the barcode's current step, which this entity does not
 * hold.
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

/**
 * <p>
 * 产品条码 (SAP ME 表 SFC)
 * </p>
 *
 */
@Getter
@Setter
@TableName("SFC")
public class Sfc extends Model<Sfc> {

    private static final long serialVersionUID = 1L;

    /**
     * The key is set by the caller (IdType.INPUT).
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SITE")
    private String site;

    @TableField("SFC")
    private String sfc;

    /**
     * 状态句柄 StatusBO:<site>,<code>
     */
    @TableField("STATUS_BO")
    private String statusBo;

    @TableField("SHOP_ORDER_BO")
    private String shopOrderBo;

    /**
     * Stored as a Double, matching SfcDto.qty, so values copy across unchanged.
     */
    @TableField("QTY")
    private Double qty;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
