/*
 * Records the scrapping of SFCs and produces a scrap document for one scrapped SFC. scrap checks
 * every submitted SFC against the SFC table and builds its records before anything is sent out.
 * Then, for each SFC, it calls ERP (when enabled) and the ME scrap service, and it saves all
 * records in one batch only at the end. generatorWord needs an existing scrap record for the SFC.
 * It fills a FreeMarker template from a mapper query into a file under outputPath, then streams
 * that file back as a download.
 */
package com.almenix.mesnac.production.service.impl;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.almenix.mesnac.common.dto.UsrDto;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.service.UserService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.meapi.mapper.SfcMapper;
import com.almenix.mesnac.meapi.model.Sfc;
import com.almenix.mesnac.production.mapper.SfcScrapMapper;
import com.almenix.mesnac.production.mapper.SplitSfcMapper;
import com.almenix.mesnac.production.model.SfcScrap;
import com.almenix.mesnac.production.service.PodTemplateService;
import com.almenix.mesnac.production.service.SfcScrapService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.meext.MEServices;
import com.almenix.modular.core.util.CommonMethods;
import com.almenix.modular.core.util.FrontPage;
import com.sap.me.production.ScrapDeleteServiceInterface;
import com.sap.me.production.ScrapSfcRequest;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.Version;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean is only created when exportDocument.enabled is true or absent. Any Exception rolls back
 * the database work done in the same call.
 */
@Service
@Transactional(rollbackFor = {Exception.class})
@ConditionalOnProperty(prefix="exportDocument",value = "enabled",matchIfMissing = true)
public class SfcScrapServiceImpl extends ServiceImpl<SfcScrapMapper, SfcScrap> implements SfcScrapService {

    @Value("${exportDocument.filePath}")
    private String filePath;
    // outputPath is joined directly with the SFC and ".doc", so it needs a trailing separator:
    // "/data/out/" with SFC "S1" gives "/data/out/S1.doc".
    @Value("${exportDocument.outputPath}")
    private String outputPath;
    // This template name is resolved inside the filePath directory.
    @Value("${exportDocument.template}")
    private String templateDocument;

    @Autowired
    private SfcScrapMapper sfcScrapMapper;
    @Autowired
    private SfcMapper sfcMapper;
    @Autowired
    private PodTemplateService podTemplateService;
    @Autowired
    private UserService userService;
    @Autowired
    private SplitSfcMapper splitSfcMapper;

    // Switches the ERP call in scrap on or off.
    @Value("${ws.erp.enabled}")
    private boolean enabled;

    /**
     * 查询分页列表
     *
     * @param frontPage
     * @param sfcScrap
     * @return
     */
    @Override
    public IPage<SfcScrap> selectPage(FrontPage<SfcScrap> frontPage, SfcScrap sfcScrap) {
        QueryWrapper<SfcScrap> queryWrapper = new QueryWrapper<SfcScrap>();
        // The entity's non-null fields become equality conditions, so an empty SfcScrap matches
        // every row.
        queryWrapper.setEntity(sfcScrap);
        return super.page(frontPage.getPagePlus(),queryWrapper);
    }

    /**
     * 查询列表
     *
     * @param sfcScrap
     * @return
     */
    @Override
    public List<SfcScrap> selectList(SfcScrap sfcScrap) {
        QueryWrapper<SfcScrap> queryWrapper = new QueryWrapper<SfcScrap>();
        queryWrapper.setEntity(sfcScrap);
        return super.list(queryWrapper);
    }

    /**
     * 批量报废
     *
     * @param param
     */
    @Override
    public List<SfcScrap> scrap(HashMap<String, Object> param) {
        // User and time are read once, so every record in the batch shares the same created and
        // modified values.
        String user = CommonMethods.getUser();
        LocalDateTime now = LocalDateTime.now();
        // 拿到表头数据
        String reason = (String) param.get("reason");
        String site = (String) param.get("site");
        List<String> typeList =(List) param.get("type");
        StringBuilder type = new StringBuilder();
        // Joins the types with commas, e.g. ["GF","LF"] gives "GF,LF" and an empty list gives "".
        // generatorWord later ticks boxes by searching this string.
        for (int i = 0; i < typeList.size(); i++) {
            if(i==typeList.size()-1){
                type.append(typeList.get(i));
            }else{
                type.append(typeList.get(i)).append(",");
            }
        }
        // 获取表体数据
        String json = JSONUtil.toJsonStr(param.get("sfcScrap"));
        List<SfcScrap> scrapItems= JSONArray.parseArray(json, SfcScrap.class);

        // 保存sfcScrap批量保存
        List<SfcScrap> sfcScrapsList = new ArrayList<>();

        // 获取ME报废服务
        ScrapDeleteServiceInterface scrapDeleteServiceInterface = null;
        try {
            // The ME service is created once for the session's site and reused for every SFC.
            scrapDeleteServiceInterface = (ScrapDeleteServiceInterface) MEServices.create("com.sap.me.production", "ScrapDeleteService", CommonMethods.getSite());
        } catch (Exception e) {
            throw new BaseException("调用mes公共接口失败" + e.getMessage());
        }
        for (SfcScrap scrapItem : scrapItems) {
            SfcScrap sfcScrap = new SfcScrap();
            // The handle depends only on site and SFC, so each SFC has at most one scrap record;
            // generatorWord looks it up the same way.
            sfcScrap.setHandle(HandleEnum.SFC_SCRAP.getHandle(site,scrapItem.getSfc()));
            sfcScrap.setSite(site);
            sfcScrap.setSfc(scrapItem.getSfc());
            Sfc sfc = sfcMapper.selectById(HandleEnum.SFC.getHandle(site,sfcScrap.getSfc()));
            if(sfc == null){
                // A single unknown SFC aborts the whole batch before any ERP or ME call is made.
                throw new BaseException("该sfc不存在，不能报废");
            }

            if(!StringUtil.isBlank(scrapItem.getOperation())){
                // Operation is expected as "operation/step", e.g. "OP10/020" gives operation OP10
                // and step 020.
                String[] split = scrapItem.getOperation().split("/");
                sfcScrap.setOperation(split[0]);
                sfcScrap.setStepId(split[1]);
            }
            sfcScrap.setType(type.toString());
            sfcScrap.setReason(reason);
            // Only positive quantities pass, and the record always takes the SFC's full current
            // quantity.
            if(sfc.getQty()<=0){
                throw new BaseException("该sfc的数量为0，不能报废");
            }
            sfcScrap.setQty(sfc.getQty());
            sfcScrap.setDutyUser(scrapItem.getDutyUser());
            sfcScrap.setCreatedUser(user);
            sfcScrap.setCreatedDateTime(now);
            sfcScrap.setModifiedUser(user);
            sfcScrap.setModifiedDateTime(now);
            sfcScrapsList.add(sfcScrap);
        }
        // Only once every item has passed the checks above is anything sent to ERP or ME.
        for (SfcScrap sfcScrap : sfcScrapsList) {
            // 调用erp接口
            if (enabled){
                // The scrapped quantity goes in the second of the three amounts, with the other
                // two set to zero.
                podTemplateService.sendErp(sfcScrap.getSfc(), sfcScrap.getStepId(), BigDecimal.ZERO, BigDecimal.valueOf(sfcScrap.getQty()), BigDecimal.ZERO);
            }

            try {
                ScrapSfcRequest scrapSfcRequest = new ScrapSfcRequest();
                scrapSfcRequest.setSfcRef(HandleEnum.SFC.getHandle(site,sfcScrap.getSfc()));
                scrapSfcRequest.setQuantity(BigDecimal.valueOf(sfcScrap.getQty()));
                // A failure stops the loop, but SFCs earlier in the list have already been sent to
                // ERP and ME.
                scrapDeleteServiceInterface.scrapSfc(scrapSfcRequest);
            } catch (Exception e) {
                throw new BaseException("调用mes公共接口失败" + e.getMessage());
            }
        }
        // 批量保存
        saveBatch(sfcScrapsList);
        // The returned records are the ones just saved, with handles and audit fields filled in.
        return sfcScrapsList;
    }

    /**
     * 生成报废word文档
     *
     * @param shopOrder
     * @param sfc
     * @param response
     */
    @Override
    public void generatorWord(String shopOrder, String sfc,HttpServletResponse response,HttpServletRequest request){
        String site = CommonMethods.getSite();
        String user = CommonMethods.getUser();
        // The language code is passed to the mapper query.
        String locale = LocaleContextHolder.getLocale().getLanguage();
        // 先判断是否报废
        SfcScrap scrapRecord = sfcScrapMapper.selectById(HandleEnum.SFC_SCRAP.getHandle(site,sfc));
        if(scrapRecord == null){
            throw new BaseException("该产品还没有报废");
        }
        LocalDateTime now = LocalDateTime.now();
        int year = now.getYear();
        int month = now.getMonth().getValue();
        int day = now.getDayOfMonth();
        // 查询头表行表的内容拿到并赋值给word文档
        Map<String,String> wordMap = sfcScrapMapper.generatorWord(site,locale,shopOrder,sfc);

        wordMap.put("SCRAP_MARK", "线下质量贴红色标签");
        List<UsrDto> list = userService.findList(user);
        // OPERATOR is only set when the user is found.
        if (list.size()>0){
            wordMap.put("OPERATOR", list.get(0).getFullName());
        }
        // Each box gets a tick when its code appears anywhere in the comma-joined TYPE string.
        wordMap.put("GF", wordMap.get("TYPE").contains("GF")?"✔":" ");
        wordMap.put("LF", wordMap.get("TYPE").contains("LF")?"✔":" ");
        wordMap.put("OT", wordMap.get("TYPE").contains("OT")?"✔":" ");
        wordMap.put("OPINION", "报废");
        wordMap.put("YEAR", year + "");
        wordMap.put("MONTH", month + "");
        wordMap.put("DAY", day + "");

        File outFile = null;
        try {
            // The FreeMarker configuration is pinned to compatibility version 2.3.30.
            Configuration configuration = new Configuration(new Version("2.3.30"));
            configuration.setDefaultEncoding("utf-8");
            // 设置模板文件的路径及获取模板文件
            configuration.setDirectoryForTemplateLoading(new File(filePath));
            // 获取生成word的路径信息
            outFile = new File(outputPath + sfc + ".doc");
            // Adding "." and taking the parent resolves the configured directory itself, e.g.
            // "/data/out/." gives "/data/out". A file whose name contains ".." to leave that
            // directory is then rejected.
            File outputDir = new File(outputPath + ".").getAbsoluteFile().getParentFile();
            if (!isWithinDirectory(outputDir, outFile)) {
                throw new BaseException("文件路径无效");
            }
            if (!outFile.getParentFile().exists()) {
                outFile.getParentFile().mkdirs();
            }
            Template template = configuration.getTemplate(templateDocument, "utf-8");
            // try-with-resources closes the writer, so the file is fully flushed before it is read
            // back below.
            try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile), "utf-8"), 1024000)) {
                template.process(wordMap, out);
            }
        } catch (Exception e) {
            throw new BaseException("导出word文档失败" + e.getMessage());
        }
        String fileName = outFile.getName();
        String downLoadPath = outFile.getPath();
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // If the User-Agent contains "MSIE" after its first character, the file name is
            // URL-encoded. Otherwise its UTF-8 bytes are reinterpreted as ISO-8859-1 for the
            // header.
            if (request.getHeader("User-Agent").toUpperCase().indexOf("MSIE") > 0) {
                fileName = URLEncoder.encode(fileName, "UTF-8");
            } else {
                fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Content-Length is taken from the generated file's size on disk.
            long fileLength = new File(downLoadPath).length();
            response.setContentType("application/x-msdownload;");
            response.setHeader("Content-disposition", "attachment; filename=" + fileName);
            response.setHeader("Content-Length", String.valueOf(fileLength));
            // This call replaces the content type set a few lines above.
            response.setContentType("application/octet-stream;charset=UTF-8");
            bis = new BufferedInputStream(new FileInputStream(downLoadPath));
            bos = new BufferedOutputStream(response.getOutputStream());
            byte[] buff = new byte[2048];
            int bytesRead;
            // Copies the file to the response in 2048-byte chunks until read returns -1.
            while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
                bos.write(buff, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException("导出word文档失败" + e.getMessage());
        } finally {
            if (bis != null) {try {bis.close();}catch (IOException e){e.printStackTrace();}}
            // Closing the buffered response stream flushes any bytes still held in its buffer.
            if (bos != null) {try {bos.close();}catch (IOException e){e.printStackTrace();}}
        }

    }

    // Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
    // separator stops "/data/out2/x" from matching the directory "/data/out".
    private static boolean isWithinDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }
}
