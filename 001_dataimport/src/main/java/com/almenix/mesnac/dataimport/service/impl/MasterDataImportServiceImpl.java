/*
 * Runs one master-data file import inside a single transaction: it takes the upload and its
 * parameters, records site and user through CommonMethods, and delegates the parsing and saving to
 * a handler. HandlerFactory picks the handler from masterType. The handler is then initialised
 * with site and mode and wired by Spring before its importFile is called. Both overloads share
 * this flow and differ only in where the parameters come from and in how the upload is cleaned up.
 * The stream is always closed in finally, whether the import succeeds or throws.
 */
package com.almenix.mesnac.dataimport.service.impl;

import cn.hutool.core.util.StrUtil;

import com.almenix.mesnac.dataimport.handler.HandlerFactory;
import com.almenix.mesnac.dataimport.handler.base.BaseHandler;
import com.almenix.mesnac.dataimport.handler.base.Handler;
import com.almenix.mesnac.dataimport.service.MasterDataImportService;
import com.almenix.mesnac.dataimport.service.MasterImportLogService;
import com.almenix.mesnac.dataimport.util.ImportRequest;
import com.almenix.modular.core.util.CommonMethods;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * 主数据文件导入服务
 */
@Service("masterDataImportService")
public class MasterDataImportServiceImpl implements MasterDataImportService {
    /**
     * Used to inject Spring dependencies into handler instances that HandlerFactory creates
     * outside the container.
     */
    @Autowired
    private AutowireCapableBeanFactory factory;
    @Autowired
    MasterImportLogService logService;

    /**
     * rollbackFor Exception means checked exceptions thrown by the handler also roll back database
     * writes made during the import.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public String importFile(FileItem fileItem, HttpServletRequest req) throws Exception {
        // Each value comes from a form parameter and is null when that parameter was not sent.
        String fileType = req.getParameter("fileType");
        String site = req.getParameter("site");
        String masterType = req.getParameter("masterType");
        String mode = req.getParameter("mode");
        String user = req.getParameter("user");
        InputStream inputStream = null;
        try {
            // A blank site or user leaves the value already held by CommonMethods unchanged rather
            // than clearing it.
            if (!StrUtil.isBlank(site)) {
                CommonMethods.setSite(site);
            }
            if (!StrUtil.isBlank(user)) {
                CommonMethods.setUser(user);
            }
            inputStream = fileItem.getInputStream();
            // The cast on the next line throws ClassCastException if the chosen handler does not
            // extend BaseHandler.
            Handler handler = HandlerFactory.getHandler(masterType);
            ((BaseHandler) handler).setInit(site, mode);
            // Wiring must happen before handler.importFile so that the handler's injected
            // collaborators are set when the import runs.
            factory.autowireBean(handler);
            return handler.importFile(site, inputStream, fileType, mode);
        } finally {
            // The stream is null only if getInputStream itself failed, and in that case the
            // FileItem is not deleted either.
            if (inputStream != null) {
                try {
                    inputStream.close();
                    // Frees the upload's temporary storage, and is reached only when close did not
                    // throw.
                    fileItem.delete();
                } catch (IOException e) {
                    // A failure while closing is printed, not rethrown, so the handler's result is
                    // still returned.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as the FileItem overload, but the parameters come from ImportRequest and nothing
     * is deleted after closing.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public String importFile(MultipartFile multipartFile, ImportRequest importRequest) throws Exception {
        String fileType = importRequest.getFileType();
        String site = importRequest.getSite();
        String masterType = importRequest.getMasterType();
        String mode = importRequest.getMode();
        String user = importRequest.getUser();
        InputStream inputStream = null;
        try {
            if (!StrUtil.isBlank(site)) {
                CommonMethods.setSite(site);
            }
            if (!StrUtil.isBlank(user)) {
                CommonMethods.setUser(user);
            }
            inputStream = multipartFile.getInputStream();
            Handler handler = HandlerFactory.getHandler(masterType);
            ((BaseHandler) handler).setInit(site, mode);
            factory.autowireBean(handler);
            return handler.importFile(site, inputStream, fileType, mode);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
