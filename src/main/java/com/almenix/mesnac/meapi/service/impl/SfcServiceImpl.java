package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.SfcMapper;
import com.almenix.mesnac.meapi.model.Sfc;
import com.almenix.mesnac.meapi.service.SfcService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 产品条码 服务实现类
 * </p>
 */
@Service
public class SfcServiceImpl extends ServiceImpl<SfcMapper, Sfc> implements SfcService {

}
