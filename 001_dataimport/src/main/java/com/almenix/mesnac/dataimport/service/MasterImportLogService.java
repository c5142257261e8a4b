package com.almenix.mesnac.dataimport.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.dataimport.model.MasterImportLog;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;

/**
 * Service for import log entries; IService from MyBatis-Plus supplies the standard create, read,
 * update and delete methods.
 */
public interface MasterImportLogService extends IService<MasterImportLog> {

    /**
     *
     * @param objectType：对象类型
     * @param rowCount：待导入的数据行数
     * @param status：导入状态
     */
    void logMessage(String objectType, long rowCount, String status);

    IPage<MasterImportLog> selectPage(FrontPage<MasterImportLog> page, MasterImportLog entity);

    List<MasterImportLog> selectList(MasterImportLog entity);

    String queryMessage(String objectType);
}
