package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.ResrceMapper;
import com.almenix.mesnac.meapi.model.Resrce;
import com.almenix.mesnac.meapi.service.ResrceService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 资源 服务实现类
 * </p>
 */
@Service
public class ResrceServiceImpl extends ServiceImpl<ResrceMapper, Resrce> implements ResrceService {

}
