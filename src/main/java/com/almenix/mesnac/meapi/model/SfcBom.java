/*
 * Maps SFC_BOM rows that link a barcode (sfcBo) to the BOM it uses; SfcBomService.selectList
 * matches them on non-null fields, for example with only sfcBo set.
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
 * 产品条码使用的 BOM (SAP ME 表 SFC_BOM)
 * </p>
 *
 */
@Getter
@Setter
@TableName("SFC_BOM")
public class SfcBom extends Model<SfcBom> {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means the handle is never generated on insert.
     */
    @TableId(value = "HANDLE", type = IdType.INPUT)
    private String handle;

    @TableField("SFC_BO")
    private String sfcBo;

    @Override
    protected Serializable pkVal() {
        return this.handle;
    }
}
