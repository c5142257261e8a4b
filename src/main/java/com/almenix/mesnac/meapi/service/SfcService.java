package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.model.Sfc;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 产品条码 服务类
 * </p>
 *
 */
public interface SfcService extends IService<Sfc> {

}
