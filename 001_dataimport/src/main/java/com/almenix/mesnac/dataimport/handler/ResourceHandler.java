/*
 * Imports resource records from an uploaded file. A reader chosen by file type hands each row to
 * the visitor built in getRowVisitor. The visitor adds the site, looks the resource up via
 * ResourceWSClient, and updates an existing one or inserts a new one when AppUtil allows it for
 * the mode. Errors collect in a shared StringBuffer and a one-element counter, and importFile
 * either returns the localized summary or throws the error text inside a BusinessException.
 */
package com.almenix.mesnac.dataimport.handler;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.dataimport.client.ResourceWSClient;
import com.almenix.mesnac.dataimport.handler.base.BaseHandler;
import com.almenix.mesnac.dataimport.reader.FileReader;
import com.almenix.mesnac.dataimport.reader.FileReaderBuilder;
import com.almenix.mesnac.dataimport.reader.RowVisitor;
import com.almenix.mesnac.dataimport.service.MasterObjectDefine;
import com.almenix.mesnac.dataimport.util.AppUtil;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.util.I18nUtil;
import com.sap.me.plant.ResourceFullConfiguration;

import java.io.InputStream;
import java.util.Map;

public class ResourceHandler extends BaseHandler {
    @Override
    public String importFile(String site, InputStream inputStream, String fileType, String mode){
        int row = 0;
        StringBuffer buffer = new StringBuffer();
        // Wrapped in an array because the visitor is an anonymous class and may only capture
        // effectively final locals.
        Integer[] failedNumber = {0};
        try {
            FileReader fileReader = new FileReaderBuilder().build(fileType);
            RowVisitor<JSONObject> visitor = getRowVisitor(site, mode, buffer, failedNumber);
            row = fileReader.visitor(visitor).read(inputStream, getHeaders());
        } catch (Exception e) {
            // Reader or parse errors are recorded rather than thrown here, so the summary is still
            // built before the exception.
            buffer.append(e.getMessage()+"\n");
        }
        if(buffer.length()>0){
            // The total is row + failedNumber[0]; with row 5 and 1 failure the summary receives 6,
            // 5, 1.
            buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row+failedNumber[0], row, failedNumber[0])+"\n");
            throw BusinessException.build(buffer.toString());
        }
        buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row+failedNumber[0], row, failedNumber[0])+"\n");
        return buffer.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        return MasterObjectDefine.getHeadsMapping("RESOURCE");
    }

    public RowVisitor<JSONObject> getRowVisitor(String site, String mode, StringBuffer buffer, Integer[] failedNumber){
        return new RowVisitor<JSONObject>() {
            @Override
            public int visit(long index, JSONObject jsonObject) {
                Object params[] = new Object[10];
                params[0] = index;
                params[1] = jsonObject.getString("resource");
				boolean insert = false;
				
                try {
                    // Rows without a usable resource value return 0 and are not counted as
                    // failures.
                    if(!jsonObject.containsKey("resource") || jsonObject.getString("resource").trim().length()<=0){
                        return 0;
                    }

                    jsonObject.put("site", site);

                    ResourceFullConfiguration result = ResourceWSClient.find(jsonObject);
                    String resultMessage = null;
                    // A resource counts as found only when the result is non-null and carries a
                    // non-empty resource name; otherwise the row takes the insert path.
                    if (result!=null && result.getResource()!=null && result.getResource().length()>0) {
                        if (AppUtil.canUpdate(mode)){
                            resultMessage = ResourceWSClient.update(jsonObject, result);
                            if(resultMessage==null){
                                return 1;
                            }
                        }
                    } else {
                        if(AppUtil.canInsert(mode)) {
                            // Set before the insert call so that an exception during insert is
                            // reported with the create-fail text.
                            insert=true;
                            resultMessage = ResourceWSClient.insert(jsonObject);

                            if (resultMessage == null) {
                                return 1;
                            }
                        }else if (AppUtil.canUpdate(mode)){
                           // When updates are allowed but inserts are not, a missing resource is
                           // reported with the localized object-not-exist text.
                           resultMessage = "第"+index+"行："+I18nUtil.getI18nText("MaterData.import.upDateObjectNotExist")+"\n";
                        }
                    }

                    // resultMessage is null here when the mode permits neither action; the row is
                    // skipped without a failure.
                    if ( resultMessage==null) {
                        return 0;
                    }

                    params[2] = resultMessage;
                    failedNumber[0]++;
					if(insert){
                        buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.createfail.resource", params)+"\n");
                    }else{
                        buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.updatefail.resource", params)+"\n");
                    }
                    return 0;
                }catch (Exception e) {
                    // Lookup and update exceptions keep insert false, so they are reported with
                    // the update-fail resource text.
                    params[2] = e.getMessage();
                    failedNumber[0]++;
					if(insert){
                        buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.createfail.resource", params)+"\n");
                    }else{
                        buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.updatefail.resource", params)+"\n");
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
