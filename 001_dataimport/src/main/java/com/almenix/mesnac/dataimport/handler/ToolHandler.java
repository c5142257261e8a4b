/*
 * Imports tool records by passing each row to the injected ToolService. The service handles the
 * row for the given mode and returns a message, which is classed as success or failure by its
 * content. The shared buffer collects both success and failure lines. importFile always returns
 * the summary followed by those lines and never throws, even when rows failed.
 */
package com.almenix.mesnac.dataimport.handler;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.common.service.ToolService;
import com.almenix.mesnac.dataimport.handler.base.BaseHandler;
import com.almenix.mesnac.dataimport.reader.FileReader;
import com.almenix.mesnac.dataimport.reader.FileReaderBuilder;
import com.almenix.mesnac.dataimport.reader.RowVisitor;
import com.almenix.mesnac.dataimport.service.MasterObjectDefine;
import com.almenix.modular.core.util.I18nUtil;

import java.io.InputStream;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class ToolHandler extends BaseHandler {

    @Autowired
    private ToolService toolService;

    @Override
    public String importFile(String site, InputStream inputStream, String fileType, String mode) throws Exception {
        int row = 0;
        StringBuffer buffer = new StringBuffer();
        Integer[] failedNumber = {0};
        try {
            FileReader fileReader = new FileReaderBuilder().build(fileType);
            RowVisitor<JSONObject> visitor = getRowVisitor(site, mode, buffer, failedNumber);
            row = fileReader.visitor(visitor).read(inputStream, getHeaders());
        } catch (Exception e) {
            buffer.append(e.getMessage()+"\n");
        }
        // There is no throw here: reader errors and row failures stay in the returned text after
        // the summary line.
        buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row+failedNumber[0], row, failedNumber[0])+"\n");
        return buffer.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        return MasterObjectDefine.getHeadsMapping("TOOL");
    }

    public RowVisitor<JSONObject> getRowVisitor(String site, String mode, StringBuffer buffer, Integer[] failedNumber){
        return new RowVisitor<JSONObject>() {
            @Override
            public int visit(long index, JSONObject jsonObject) {
                Object params[] = new Object[10];
                params[0] = index;
                params[1] = jsonObject.getString("tool");
                // There is no blank-key check. Every row, including one without a tool value, goes
                // to the service with the site added.
                jsonObject.put("site", site);
                try {
                    String msg = toolService.saveOrUpdateToolByImport(jsonObject, mode);
                    // Success is decided by whether the service message contains the success word;
                    // any message without it counts as a failure.
                    if(msg.indexOf("成功") == -1) {
                        buffer.append("第"+index+"行【失败】：" + msg + "\n");
                        failedNumber[0]++;
                        return 0;
                    }
                    buffer.append("第"+index+"行【成功】：" + msg + "\n");
                    return 1;
                }catch (Exception e) {
                    params[2] = e.getMessage();
                    failedNumber[0]++;
                    // Exceptions from the service are counted as failures and reported with the
                    // update-fail text, whatever the mode.
                    buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.update.fail", params)+"\n");
                    return 0;
                }
            }

            @Override
            public String[] getHeader() {
                return null;
            }
        };
    }

}
