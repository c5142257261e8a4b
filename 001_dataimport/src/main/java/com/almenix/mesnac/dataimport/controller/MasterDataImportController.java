/*
 * Exposes one POST endpoint that takes an uploaded file plus form-bound import options, hands both
 * to MasterDataImportService.importFile and wraps whatever it returns in R.ok. A BusinessException
 * from the service becomes R.failed carrying only its message. Any other exception is not caught
 * here and leaves the handler unchanged.
 */
package com.almenix.mesnac.dataimport.controller;

import com.almenix.mesnac.dataimport.service.MasterDataImportService;
import com.almenix.mesnac.dataimport.util.ImportRequest;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.util.R;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 主数据导入
 * </p>
 */
@RestController
@RequestMapping("/MASTER-DATA-IMPORT")
public class MasterDataImportController {

    @Autowired
    public MasterDataImportService masterDataImportService;

    /**
     * 上传文件导入主数据。ImportRequest 由表单字段 fileType、site、masterType、mode、user 绑定。
     * 处理器带着失败行的汇总抛出的 BusinessException 以 R.failed 返回。
     */
    @ResponseBody
    @PostMapping("/importFile")
    public R importFile(@RequestParam("file") MultipartFile file, ImportRequest importRequest) throws Exception {
        try {
            return R.ok(masterDataImportService.importFile(file, importRequest));
        } catch (BusinessException e) {
            // Only the message reaches the client; the exception type and stack trace are dropped.
            return R.failed(e.getMessage());
        }
    }
}
