/*
 * Imports non-conformance group records from an uploaded file. A reader built for the file type
 * feeds each row to the visitor from getRowVisitor, which looks the group up through
 * NcGroupWSClient and then updates or creates it as the mode allows. The visitor and importFile
 * share an error StringBuffer and a one-element failure counter. If any error was recorded,
 * importFile throws a BusinessException holding the summary and the errors; otherwise it returns
 * only the summary.
 */
package com.almenix.mesnac.dataimport.handler;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.dataimport.client.NcGroupWSClient;
import com.almenix.mesnac.dataimport.handler.base.BaseHandler;
import com.almenix.mesnac.dataimport.reader.FileReader;
import com.almenix.mesnac.dataimport.reader.FileReaderBuilder;
import com.almenix.mesnac.dataimport.reader.RowVisitor;
import com.almenix.mesnac.dataimport.service.MasterObjectDefine;
import com.almenix.mesnac.dataimport.util.AppUtil;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.util.I18nUtil;
import com.sap.me.nonconformance.NcGroupFullConfiguration;

import java.io.InputStream;
import java.util.Map;

public class NCGroupHandler extends BaseHandler {

    @Override
    public String importFile(String site, InputStream inputStream, String fileType, String mode) throws Exception {

        int row = 0;
        StringBuffer buffer = new StringBuffer();
        // A one-element array lets the anonymous visitor increment the shared failure count,
        // because an anonymous class can only capture effectively final locals.
        Integer[] failedNumber = {0};
        try {
            FileReader fileReader = new FileReaderBuilder().build(fileType);
            RowVisitor<JSONObject> visitor = getRowVisitor(site, mode, buffer, failedNumber);
            row = fileReader.visitor(visitor).read(inputStream, getHeaders());
        } catch (Exception e) {
            // A reader failure is added to the error text instead of propagating, so it surfaces
            // through the same BusinessException; row stays 0 if read never returned.
            buffer.append(e.getMessage()+"\n");
        }
        if(buffer.length()>0){
            // The summary arguments are total, successes and failures, with total = row +
            // failedNumber[0]; row 8 and 2 failures give 10, 8, 2.
            buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row+failedNumber[0], row, failedNumber[0])+"\n");
            throw BusinessException.build(buffer.toString());
        }
        buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row+failedNumber[0], row, failedNumber[0])+"\n");
        return buffer.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        return MasterObjectDefine.getHeadsMapping("NC_GROUP");
    }

    public RowVisitor<JSONObject> getRowVisitor(String site, String mode, StringBuffer buffer, Integer[] failedNumber){
        return new RowVisitor<JSONObject>() {
            @Override
            public int visit(long index, JSONObject jsonObject) {
                Object params[] = new Object[10];
                params[0] = index;
                params[1] = jsonObject.getString("ncGroup");

                boolean insert = false;
				String resultMessage = null;

                try {
                    // Rows with a missing or blank ncGroup return 0 without counting a failure, so
                    // they add nothing to failedNumber.
                    if(!jsonObject.containsKey("ncGroup") || jsonObject.getString("ncGroup").trim().length()<=0){
                        return 0;
                    }

                    jsonObject.put("site", site);

                    NcGroupFullConfiguration ncGroupFull = NcGroupWSClient.find(jsonObject);
                    if (ncGroupFull!=null) {
                        if(AppUtil.canUpdate(mode)){
                            resultMessage = NcGroupWSClient.update(jsonObject, ncGroupFull);

                            // The client returns null on success; any other string is its error
                            // text and counts the row as a failure.
                            if (resultMessage==null) {
                                return 1;
                            }
                        }
                    } else {
                        if(AppUtil.canInsert(mode)) {
                            // Set before create so that an exception thrown by create is reported
                            // with the insert-fail text rather than the update-fail text.
                            insert = true;
                            resultMessage = NcGroupWSClient.create(jsonObject);

                            if (resultMessage == null) {
                                return 1;
                            }
                        }else if(AppUtil.canUpdate(mode)){
                            // The group is missing and inserts are not allowed. A mode that can
                            // update turns this into a failure; any other mode leaves
                            // resultMessage null and the row is skipped.
                            resultMessage = "更新的不合格组不存在\n";
                        }
                    }

                    // Null here means the mode allowed neither branch, for example an existing
                    // group when canUpdate rejects the mode.
                    if ( resultMessage==null) {
                        return 0;
                    }

                    params[2] = resultMessage;
                    failedNumber[0]++;
                    buffer.append("第"+index+"行："+I18nUtil.getI18nText(insert ? "MaterData.import.insert.fail" : "MaterData.import.update.fail", params)+"\n");
                    return 0;
                }catch (Exception e) {
                    params[2] = e.getMessage();
                    failedNumber[0]++;
                    if(insert){
                        buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.insert.fail", params)+"\n");
                    }else{
                        buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.update.fail", params)+"\n");
                    }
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
