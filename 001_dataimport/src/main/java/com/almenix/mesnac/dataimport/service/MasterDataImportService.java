package com.almenix.mesnac.dataimport.service;

import com.almenix.mesnac.dataimport.util.ImportRequest;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.springframework.web.multipart.MultipartFile;

/**
 * 主数据文件导入服务
 */
public interface MasterDataImportService {

    /**
     * 导入上传的文件；fileType、site、masterType、mode、user 取自请求参数
     *
     * @param fileItem 上传的文件
     * @param req      请求
     * @return 导入结果信息
     * @throws Exception 导入失败
     */
    String importFile(FileItem fileItem, HttpServletRequest req) throws Exception;

    /**
     * 导入上传的文件
     *
     * @param multipartFile 上传的文件
     * @param importRequest 导入参数
     * @return 导入结果信息
     * @throws Exception 导入失败
     */
    String importFile(MultipartFile multipartFile, ImportRequest importRequest) throws Exception;
}
