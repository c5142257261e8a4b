/*
 * Exposes paged and unpaged queries over load inventory log records. Both are built the same way
 * from an example entity and run through the MyBatis-Plus base service inside the class-level
 * transaction.
 */
package com.almenix.mesnac.production.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.almenix.mesnac.production.mapper.LoadInventoryLogMapper;
import com.almenix.mesnac.production.model.LoadInventoryLog;
import com.almenix.mesnac.production.service.LoadInventoryLogService;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  服务实现类
 * </p>
 */
@Service
@Transactional(rollbackFor = Exception.class) //控制事务抛出所有异常，全部回滚
public class LoadInventoryLogServiceImpl extends ServiceImpl<LoadInventoryLogMapper, LoadInventoryLog> implements LoadInventoryLogService {

    @Autowired
    private LoadInventoryLogMapper loadInventoryLogMapper;



    /**
     * 查询
     */
    @Override
    public IPage<LoadInventoryLog> selectPage(FrontPage<LoadInventoryLog> frontPage, LoadInventoryLog loadInventoryLog) {
        // Populated fields of the example entity become equality conditions, and frontPage
        // supplies the page number and size.
        QueryWrapper<LoadInventoryLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(loadInventoryLog);
        return super.page(frontPage.getPagePlus(), queryWrapper);
    }

    @Override
    public List<LoadInventoryLog> selectList(LoadInventoryLog loadInventoryLog) {
        // Uses the same conditions as selectPage but returns every matching row without paging.
        QueryWrapper<LoadInventoryLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(loadInventoryLog);
        return super.list(queryWrapper);
    }
}
