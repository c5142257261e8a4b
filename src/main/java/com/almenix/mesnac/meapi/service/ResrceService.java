package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.model.Resrce;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 资源 服务类
 * </p>
 *
 */
public interface ResrceService extends IService<Resrce> {

}
