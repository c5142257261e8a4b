package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.model.SfcBom;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 产品条码 BOM 服务类
 * </p>
 *
 */
public interface SfcBomService extends IService<SfcBom> {

    /**
     * 按对象中非空字段相等查询
     */
    List<SfcBom> selectList(SfcBom sfcBom);
}
