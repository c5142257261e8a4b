/*
 * Declares the persistence service for import log entries, extending MyBatis-Plus IService so the
 * generic save and query operations come with it, and adds logging keyed by import transaction and
 * row plus paged and list lookups driven by a MasterImportLog argument.
 */
package com.almenix.mesnac.dataimport.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.dataimport.model.MasterImportLog;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;

public interface MasterImportLogService extends IService<MasterImportLog> {

    /**
     *
     * @param transId：导入事务号
     * @param index：行号
     * @param message：日志内容
     */
    void logMessage(String transId, long index, String message);

    IPage<MasterImportLog> selectPage(FrontPage<MasterImportLog> page, MasterImportLog entity);

    List<MasterImportLog> selectList(MasterImportLog entity);

    String queryMessage(String transId);
}
