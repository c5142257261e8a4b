/*
 * Parses the first sheet of an .xls workbook with HSSFWorkbook. Row 0 supplies the header names,
 * and each later non-null row becomes a JSONObject whose keys come from heads via
 * AppUtil.mapKeyFinder, with 自定义- columns collected into customData. Each row is handed to the
 * visitor, which must be set beforehand, and the sum of the visit results is returned. Unlike the
 * xlsx readers, it adds no me_Lang field and reads cells only up to each row's own last cell. The
 * input stream is closed in finally.
 */
package com.almenix.mesnac.dataimport.reader;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.dataimport.util.AppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class XlsFileReader extends AbstractFileReader {
    private Workbook workBook;
    static Logger log4j = Logger.getLogger(XlsFileReader.class);

    @Override
    public int read(InputStream inputStream, Map<String, String> heads) throws IOException {
        int updated = 0;
            try {
                // The workbook is stored in a field, so each call replaces the workbook from the
                // previous read.
                workBook = new HSSFWorkbook(inputStream);
                Sheet sheet = workBook.getSheetAt(0);
                Row headerRow = sheet.getRow(0);
                // Header width runs to the last defined cell, and columns are read by index from 0
                // up to it; an empty title cell gives "".
                String[] header = new String[headerRow.getLastCellNum()];
                for(int i = 0 ; i<headerRow.getLastCellNum(); i++){
                    Cell cell = headerRow.getCell(i);
                    if(cell!=null){
                        // Line breaks inside header cells are removed before the names are matched
                        // against heads.
                        cell.setCellType(Cell.CELL_TYPE_STRING);
                        header[i] = cell.getStringCellValue().replace("\n","");


                    }else {
                        header[i]="";
                    }

                }
                // Index 0 is the header, so data starts at index 1. Empty rows are skipped.
                for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                    Row r = sheet.getRow(i);
                    if (r == null) continue;
                    JSONObject row = new JSONObject();
                    // Stops at the shorter of the row's last cell and the header width.
                    for(int j=0;j<r.getLastCellNum()&&j<header.length;j++){
                        Cell cell = r.getCell(j);
                        // A missing cell inside the row's range keeps the empty string, so its
                        // mapped key is still present with an empty value.
                        String value="";
                        if(cell!=null){
                            // The cell is converted to string type before the switch reads its
                            // type, so the cell's text is what ends up in value.
                            cell.setCellType(Cell.CELL_TYPE_STRING);
                            switch (cell.getCellType()) {
                                case Cell.CELL_TYPE_NUMERIC:
                                    value = String.valueOf(cell.getNumericCellValue());
                                    break;
                                case Cell.CELL_TYPE_STRING:
                                    value = cell.getStringCellValue();
                                    break;
                                case Cell.CELL_TYPE_BOOLEAN:
                                    value = String.valueOf(cell.getBooleanCellValue());
                                    break;
                                default:
                                    value="";
                                    break;
                            }
                        }

                        // Mapped headers use the key from heads. Unmapped headers are kept only
                        // as 自定义- custom data.
                        String newKey = AppUtil.mapKeyFinder(heads, header[j]);
                        // If two headers map to the same key, the later column overwrites the
                        // earlier one in the row.
                        if (newKey != null)
                            row.put(newKey, value);
                        else if (header[j] != null && header[j].trim().length() > 0 && header[j].startsWith("自定义-")) {
                            String cust = header[j].substring("自定义-".length());
                            JSONObject customObject = new JSONObject();
                            customObject.put("attribute", cust);
                            customObject.put("value",value);
                            // customData is created on the first custom column of a row and
                            // appended to after that. For example, a header 自定义-color with the
                            // cell red gives customData [{attribute: color, value: red}].
                            JSONArray customArray=null;
                            if (row.containsKey("customData")) {
                                customArray = row.getJSONArray("customData");
                                customArray.add(customObject);
                            } else {
                                customArray = new JSONArray();
                                customArray.add(customObject);
                                row.put("customData", customArray);
                            }
                            
                        }

                    }
                    log4j.info("get row info->" + row);
                    // The row number passed is the sheet index plus 2, so the first data row, at
                    // index 1, is visited as 3.
                    updated+=visitor.visit(i+2,row);
                }
            }finally {
                inputStream.close();
            }
            return  updated;
    }
}
