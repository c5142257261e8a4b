/*
 * Imports operation records from an uploaded file. The file-type reader passes each row to the
 * visitor, which finds the operation with OperationWSClient and updates or inserts it according to
 * the mode. Per-row failures go into a shared StringBuffer and a one-element counter. importFile
 * prefixes a localized summary, throws a BusinessException when the buffer holds anything, and
 * otherwise returns the summary alone.
 */
package com.almenix.mesnac.dataimport.handler;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.dataimport.client.OperationWSClient;
import com.almenix.mesnac.dataimport.handler.base.BaseHandler;
import com.almenix.mesnac.dataimport.reader.FileReader;
import com.almenix.mesnac.dataimport.reader.FileReaderBuilder;
import com.almenix.mesnac.dataimport.reader.RowVisitor;
import com.almenix.mesnac.dataimport.service.MasterObjectDefine;
import com.almenix.mesnac.dataimport.util.AppUtil;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.util.I18nUtil;
import com.sap.me.productdefinition.OperationFullConfiguration;

import java.io.InputStream;
import java.util.Map;

public class OperationHandler extends BaseHandler {

    @Override
    public String importFile(String site, InputStream inputStream, String fileType, String mode){

        int row = 0;
        StringBuffer buffer = new StringBuffer();
        // A single-slot array, so the anonymous visitor can change the count it captures.
        Integer[] failedNumber = {0};
        try {
            FileReader fileReader = new FileReaderBuilder().build(fileType);
            RowVisitor<JSONObject> visitor = getRowVisitor(site, mode, buffer, failedNumber);
            row = fileReader.visitor(visitor).read(inputStream, getHeaders());
        } catch (Exception e) {
            buffer.append(e.getMessage()+"\n");
        }
        // Any row failure or reader exception leaves text in the buffer. One bad row therefore
        // turns the whole call into a thrown BusinessException, even when the other rows were
        // processed successfully.
        if(buffer.length()>0){
            buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row+failedNumber[0], row, failedNumber[0])+"\n");
            throw BusinessException.build(buffer.toString());
        }
        buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row+failedNumber[0], row, failedNumber[0])+"\n");
        return buffer.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        return MasterObjectDefine.getHeadsMapping("OPERATION");
    }

    public RowVisitor<JSONObject> getRowVisitor(String site, String mode, StringBuffer buffer, Integer[] failedNumber){
        return new RowVisitor<JSONObject>() {
            @Override
            public int visit(long index, JSONObject jsonObject) {
                Object params[] = new Object[10];
                params[0] = index;
                // params holds the row index, the operation key and, at slot 2, the failure
                // message used by the localized fail texts.
                params[1] = jsonObject.getString("operation");
				
				boolean insert = false;
				
                try {
                    // Rows whose operation key is blank or absent are skipped with 0 and no
                    // failure count.
                    if(!jsonObject.containsKey("operation") || jsonObject.getString("operation").trim().length()<=0){
                        return 0;
                    }

                    jsonObject.put("site", site);

                    OperationFullConfiguration result = OperationWSClient.find(jsonObject);
                    String resultMessage = null;
                    // An existing record needs a non-null result with a non-empty operation. A
                    // result with an empty operation is handled as not found and may be inserted.
                    if (result!=null && result.getOperation()!=null && result.getOperation().length()>0) {
                        if ( AppUtil.canUpdate(mode)) {
                            resultMessage = OperationWSClient.update(jsonObject, result);

                            if(resultMessage==null){
                                return 1;
                            }
                        }
                    } else {
                        if(AppUtil.canInsert(mode)) {
                            // Flagged before insert so that an exception from insert picks the
                            // create-fail text in the catch.
                            insert=true;
                            resultMessage = OperationWSClient.insert(jsonObject);

                            if (resultMessage == null) {
                                return 1;
                            }
                        }else if (AppUtil.canUpdate(mode)){
                           // The operation was not found, and the mode can update but not insert.
                           // The row is recorded as a failure using the localized object-not-exist
                           // text.
                           resultMessage = "第"+index+"行："+I18nUtil.getI18nText("MaterData.import.upDateObjectNotExist")+"\n";
                        }
                    }

                    // Null here means the mode allowed neither path, such as an existing operation
                    // when canUpdate rejects the mode; the row is skipped.
                    if ( resultMessage==null) {
                        return 0;
                    }

                    params[2] = resultMessage;
                    failedNumber[0]++;
                    if(insert){
                        buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.createfail.operation", params)+"\n");
                    }else{
                        buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.updatefail.operation", params)+"\n");
                    }
                    return 0;
                }catch (Exception e) {
                    // Exceptions from find, update or insert land here. The insert flag picks the
                    // text, so a failing find uses the update-fail text.
                    params[2] = e.getMessage();
                    failedNumber[0]++;
					if(insert){
                        buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.createfail.operation", params)+"\n");
                    }else{
                        buffer.append("第"+index+"行："+I18nUtil.getI18nText("MaterData.import.updatefail.operation", params)+"\n");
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
