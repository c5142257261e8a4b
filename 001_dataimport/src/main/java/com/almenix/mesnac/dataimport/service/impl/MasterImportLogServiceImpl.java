/*
 * Writes and reads import log rows through the MyBatis-Plus ServiceImpl base, with every method
 * running in a transaction that rolls back on any Exception. Callers append one row per message
 * with logMessage, tagged by a transaction id and an index. They later read the whole log back as
 * text with queryMessage. Paging and listing filter on the non-null fields of a probe entity.
 */
package com.almenix.mesnac.dataimport.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.almenix.mesnac.dataimport.mapper.MasterImportLogMapper;
import com.almenix.mesnac.dataimport.model.MasterImportLog;
import com.almenix.mesnac.dataimport.service.MasterImportLogService;
import com.almenix.modular.core.util.FrontPage;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * master导入日志表 服务实现类
 * </p>
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class MasterImportLogServiceImpl extends ServiceImpl<MasterImportLogMapper, MasterImportLog> implements MasterImportLogService {

    @Autowired
    private MasterImportLogMapper masterImportLogMapper;

    @Override
    public IPage<MasterImportLog> selectPage(FrontPage<MasterImportLog> frontPage, MasterImportLog masterImportLog) {
        QueryWrapper<MasterImportLog> queryWrapper = new QueryWrapper<>();
        // The non-null fields of the probe become WHERE conditions, and a null probe adds no
        // filter.
        queryWrapper.setEntity(masterImportLog);
        // frontPage supplies the page number and size, converted by getPagePlus.
        return super.page(frontPage.getPagePlus(), queryWrapper);
    }

    @Override
    public List<MasterImportLog> selectList(MasterImportLog masterImportLog) {
        QueryWrapper<MasterImportLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(masterImportLog);
        return super.list(queryWrapper);
    }

    @Override
    public void logMessage(String transId, long index, String message) {
        MasterImportLog masterImportLog = new MasterImportLog();
        masterImportLog.setTransId(transId);
        // The index is whatever position the caller passes, so rows for one transId are told apart
        // by it.
        masterImportLog.setIndex(index);
        masterImportLog.setMessage(message);
        // The time is taken from the application server's clock, not the database's.
        masterImportLog.setLogTime(LocalDateTime.now());
        this.save(masterImportLog);
    }

    @Override
    public String queryMessage(String transId) {
        // Filters by the TRANS_ID column only and adds no ORDER BY, so rows come back in the order
        // the database returns them.
        List<String> messages = this.list(new QueryWrapper<MasterImportLog>().eq("TRANS_ID", transId)).stream().map(log -> {
            return log.getMessage();
        }).collect(Collectors.toList());
        // Joins one message per line, and an unknown transId yields an empty string.
        return String.join("\n", messages);

    }
}
