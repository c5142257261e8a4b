/*
 * Imports work centers from a spreadsheet through web-service clients, choosing insert or update
 * for each row according to mode. importFile reads the file with an XlsxFileReaderMinth set to the
 * site's default language. Each row is looked up with WorkCenterWSClient.find, then updated or
 * inserted when AppUtil allows that operation for the mode. Failures are counted in a shared
 * one-element array and described in a shared buffer. Any recorded text makes importFile throw a
 * BusinessException instead of returning.
 */
package com.almenix.mesnac.dataimport.handler;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.dataimport.client.CustomDataWSClient;
import com.almenix.mesnac.dataimport.client.WorkCenterWSClient;
import com.almenix.mesnac.dataimport.handler.base.BaseHandler;
import com.almenix.mesnac.dataimport.reader.FileReader;
import com.almenix.mesnac.dataimport.reader.RowVisitor;
import com.almenix.mesnac.dataimport.reader.XlsxFileReaderMinth;
import com.almenix.mesnac.dataimport.service.MasterObjectDefine;
import com.almenix.mesnac.dataimport.util.AppUtil;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.util.I18nUtil;
import com.sap.me.plant.WorkCenterFullConfiguration;

import java.io.InputStream;
import java.util.Map;

/**
 * 工作中心导入
 */
public class WorkCenterHandler extends BaseHandler {


    @Override
    public String importFile(String site, InputStream inputStream, String fileType, String mode) {
        int row = 0;
        // Step1:执行导入程序
        StringBuffer buffer = new StringBuffer();
        Integer[] failedNumber = new Integer[]{0};
        try {
            FileReader fileReader = new XlsxFileReaderMinth(fileType);
            fileReader.setMESLang(CustomDataWSClient.getSiteDefaultLang(site));
            RowVisitor<JSONObject> visitor = getRowVisitor(site, mode, buffer, failedNumber);
            row = fileReader.visitor(visitor).read(inputStream, getHeaders());
        } catch (Exception e) {
            // Read exceptions also put text in the buffer, so they lead to the BusinessException
            // below.
            buffer.append(e.getMessage() + "\n");
        }

        // Only an import with no failure text returns normally. Otherwise the summary plus details
        // become the exception message. Rows skipped for a blank workCenter add no text, so they
        // never trigger it.
        if (buffer.length() > 0) {
            buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row + failedNumber[0], row, failedNumber[0]) + "\n");
            throw BusinessException.build(buffer.toString());
        } else {
            buffer.insert(0, I18nUtil.getI18nText("MaterData.import.Summary", row + failedNumber[0], row, failedNumber[0]) + "\n");
        }
        return buffer.toString();
    }


    @Override
    public Map<String, String> getHeaders() {
        return MasterObjectDefine.getHeadsMapping("WORK_CENTER");

    }


    public RowVisitor<JSONObject> getRowVisitor(String site, String mode, StringBuffer buffer, Integer[] failedNumber) {
        return new RowVisitor<JSONObject>() {
            @Override
            public String[] getHeader() {
                return null;
            }

            @Override
            public int visit(long index, JSONObject jsonObject) {

                Object[] params = new Object[10];
                params[0] = index;
                params[1] = jsonObject.getString("workCenter");
                boolean insert = false;
                try {

                    // A row without a workCenter key, or with only whitespace in it, returns 0 and
                    // is not counted as failed.
                    if (!(jsonObject.containsKey("workCenter") && jsonObject.getString("workCenter").trim().length() > 0)) {
                        return 0;
                    }
                    jsonObject.put("site", site);
                    String resultMessage = null;

                    WorkCenterFullConfiguration result = WorkCenterWSClient.find(jsonObject);
                    // A work center counts as existing only when find returns a result with a
                    // non-empty work center name.
                    if (result != null && result.getWorkCenter() != null && result.getWorkCenter().length() > 0) {
                        // If the work center exists but mode forbids updates, resultMessage stays
                        // null and the row ends at the final return 0 without being counted.
                        if (AppUtil.canUpdate(mode)) {
                            resultMessage = WorkCenterWSClient.update(jsonObject, result);
                            if (resultMessage == null) {
                                return 1;
                            }
                        }
                    } else {
                        if (AppUtil.canInsert(mode)) {
                            insert = true;
                            resultMessage = WorkCenterWSClient.insert(jsonObject);
                            if (resultMessage == null) {
                                return 1;
                            }
                        } else {
                            // A missing work center under a mode that allows updates but not
                            // inserts is reported as an update failure. If neither operation is
                            // allowed, the row is skipped without being counted.
                            if (AppUtil.canUpdate(mode)) {
                                resultMessage = I18nUtil.getI18nText("MaterData.import.upDateObjectNotExist");
                            }
                        }
                    }
                    if (resultMessage != null) {
                        params[2] = resultMessage;
                        failedNumber[0]++;

                        // The insert flag picks the failure template. It is set before the insert
                        // call, so an exception thrown during insert is also reported with the
                        // insert template.
                        if (insert) {
                            buffer.append("第" + index + "行:" + I18nUtil.getI18nText("MaterData.import.insertfail.workcenter", params) + "\n");
                            return 0;
                        } else {
                            buffer.append("第" + index + "行:" + I18nUtil.getI18nText("MaterData.import.updatefail.workcenter", params) + "\n");
                            return 0;
                        }

                    }
                } catch (Exception ex) {
                    // An exception from find, update or insert is counted and its message
                    // reported; the row then returns 0 through the final return.
                    params[2] = ex.getMessage();
                    failedNumber[0]++;
                    if (insert) {
                        buffer.append("第" + index + "行:" + I18nUtil.getI18nText("MaterData.import.insertfail.workcenter", params) + "\n");
                    } else {
                        buffer.append("第" + index + "行:" + I18nUtil.getI18nText("MaterData.import.updatefail.workcenter", params) + "\n");
                    }

                }
                return 0;

            }
        };
    }


}
