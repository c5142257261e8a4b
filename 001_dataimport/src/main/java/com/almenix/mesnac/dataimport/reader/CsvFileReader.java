/*
 * Reads a GBK-encoded CSV stream. The first record supplies the header, and each later record
 * becomes a JSONObject whose keys are mapped through heads, with 自定义- columns gathered into a
 * customData array. Each row is passed to the visitor set through visitor(...), which must be
 * called first because the field starts as null. The counts returned by visit are summed and
 * returned. The CSV reader and the stream are closed in finally, so they are closed whether
 * reading succeeds or fails.
 */
package com.almenix.mesnac.dataimport.reader;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.csvreader.CsvReader;
import com.almenix.mesnac.dataimport.util.AppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.log4j.Logger;

public class CsvFileReader extends AbstractFileReader {
    private CsvReader csvReader;
    static Logger log4j = Logger.getLogger(CsvFileReader.class);

    @Override
    public int read(InputStream inputStream, Map<String, String> heads) throws IOException {
        // The encoding is fixed at GBK, so a file saved in any other charset is still decoded as
        // GBK.
        String fileEncode = "GBK";
        try {
            log4j.info("log 文件编码格式 ->" + fileEncode);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        int updated = 0;

        csvReader = new CsvReader(inputStream, Charset.forName(fileEncode));
        try {

            String[] header = null;
            // The first record is the header, and its names are looked up in heads to choose
            // each row's keys.
            if (csvReader.readRecord()) {
                header = csvReader.getValues(); // 读取表头
            }
            for (String s : header) {
                System.out.println(s);
            }


            // 循环读取正式的数据
            while (csvReader.readRecord()) {
                String[] values = csvReader.getValues();
                System.out.println(values.length);
                // A record for which AppUtil.isNull returns true produces no row and adds nothing
                // to the count.
                if (AppUtil.isNull(values)) continue;
                JSONObject row = new JSONObject();
                // The loop stops at the shorter of the record and the header, so any values past
                // the last header are dropped. If two headers map to the same key, the later
                // column wins because put replaces the earlier value.
                for (int i = 0; i < values.length && i < header.length; i++) {

                    String newKey = AppUtil.mapKeyFinder(heads, header[i]);
                    if (newKey != null)
                        row.put(newKey, values[i]);
                    else if (header[i] != null && header[i].trim().length() > 0 && header[i].startsWith("自定义-")) {
                        // 自定义字段（表头形如 自定义-xxx）放入 customData
                        String cust = header[i].substring("自定义-".length());
                        JSONObject customObject = new JSONObject();
                        customObject.put("attribute", cust);
                        customObject.put("value", values[i]);
                        JSONArray customArray = null;
                        if (row.containsKey("customData")) {
                            customArray = row.getJSONArray("customData");
                        } else {
                            customArray = new JSONArray();
                            row.put("customData", customArray);
                        }
                        customArray.add(customObject);
                    }

                }

                log4j.info("get row info->" + row);
                // The row number passed to visit is the current record index plus 2.
                updated += visitor.visit(csvReader.getCurrentRecord() + 2, row);
            }
        } finally {
            csvReader.close();
            inputStream.close();
        }

        return updated;
    }
}
