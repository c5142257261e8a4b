/*
 * Imports resource types from an uploaded file and only ever creates them. The visitor from
 * getRowVisitor looks each type up with ResourceTypeWSClient and inserts it when the lookup
 * returns no entries; an existing type is always recorded as a failure. No branch depends on mode,
 * so every mode behaves the same. Failures go to a shared StringBuffer and a one-element counter.
 * importFile turns these into a summary and throws a BusinessException when any error text exists.
 */
package com.almenix.mesnac.dataimport.handler;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.dataimport.client.ResourceTypeWSClient;
import com.almenix.mesnac.dataimport.handler.base.BaseHandler;
import com.almenix.mesnac.dataimport.reader.FileReader;
import com.almenix.mesnac.dataimport.reader.FileReaderBuilder;
import com.almenix.mesnac.dataimport.reader.RowVisitor;
import com.almenix.mesnac.dataimport.service.MasterObjectDefine;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.util.I18nUtil;
import com.sap.me.plant.ResourceTypeBasicConfiguration;

import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

public class ResourceTypeHandler extends BaseHandler {

    @Override
    public String importFile(String site, InputStream inputStream, String fileType, String mode) throws Exception {

        int row = 0;
        StringBuffer buffer = new StringBuffer();
        // A single-element array, so the anonymous visitor can update the count.
        Integer[] failedNumber = {0};
        try {
            FileReader fileReader = new FileReaderBuilder().build(fileType);
            RowVisitor<JSONObject> visitor = getRowVisitor(site, mode, buffer, failedNumber);
            row = fileReader.visitor(visitor).read(inputStream, getHeaders());
        } catch (Exception e) {
            buffer.append(e.getMessage()+"\n");
        }
        if(buffer.length()>0){
            // The total passed to the summary is row + failedNumber[0]; row 3 and 4 failures give
            // 7, 3, 4.
            buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row+failedNumber[0], row, failedNumber[0])+"\n");
            throw BusinessException.build(buffer.toString());
        }
        buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row+failedNumber[0], row, failedNumber[0])+"\n");
        return buffer.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        return MasterObjectDefine.getHeadsMapping("RESOURCE_TYPE");
    }

    /**
     * 保存行的操作实现。
     */
    public RowVisitor<JSONObject> getRowVisitor(String site, String mode, StringBuffer buffer, Integer[] failedNumber){
        return new RowVisitor<JSONObject>() {
            @Override
            public int visit(long index, JSONObject jsonObject) {
                Object params[] = new Object[10];
                params[0] = index;
                params[1] = jsonObject.getString("resourceType");

                String resultMessage = null;
                try {
                    // Rows with a blank resourceType return 0 without counting a failure.
                    if(!jsonObject.containsKey("resourceType") || jsonObject.getString("resourceType").trim().length()<=0){
                        return 0;
                    }

                    jsonObject.put("site", site);

                    // find returns a collection, and its size alone decides the branch. A null
                    // collection would throw on size() and end in the catch as a failure.
                    Collection<ResourceTypeBasicConfiguration> result = ResourceTypeWSClient.find(jsonObject);
                    if (result.size()>0) {
                        // Any match, however many, is treated as a duplicate, and the row fails
                        // with a fixed message.
                        resultMessage = "资源类型主数据已经存在";
                    } else {
                            resultMessage = ResourceTypeWSClient.insert(jsonObject);
                            // Null from insert means the type was created.
                            if (resultMessage == null) {
                                return 1;
                            }
                    }

                    if ( resultMessage==null) {
                        return 0;
                    }

                    params[2] = resultMessage;
                    failedNumber[0]++;
                    buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.insert.fail", params)+"\n");
                    return 0;
                }catch (Exception e) {
                    // Every failure, whether a duplicate or an exception, uses the insert-fail
                    // text, because this handler has no update path.
                    params[2] = e.getMessage();
                    failedNumber[0]++;
                    buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.insert.fail", params)+"\n");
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
