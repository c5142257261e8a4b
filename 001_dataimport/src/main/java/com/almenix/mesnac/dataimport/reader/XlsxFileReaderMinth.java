/*
 * Reads the first sheet of an Excel stream in the same way as XlsxFileReader, using XSSFWorkbook
 * for fileType xlsx and HSSFWorkbook otherwise. It treats sheet row 1 as neither header nor data:
 * column names come from row 0, and data starts at row 2. Each non-null data row becomes a
 * JSONObject with me_Lang taken from lang, keys mapped through heads, and 自定义- columns gathered
 * into customData. The visitor, which must be set before read, receives each row and the sum of
 * its results is returned. The stream is closed in finally.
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
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class XlsxFileReaderMinth extends AbstractFileReader {
	private Workbook workBook;
	static Logger log4j = Logger.getLogger(XlsxFileReaderMinth.class);
	/**
	 * Compared with xlsx ignoring case; any other value, including the empty string, selects the
	 * HSSF parser.
	 */
	String fileType = "";

	public XlsxFileReaderMinth(String fileType) {
		this.fileType = fileType;
	}

	@Override
	public int read(InputStream inputStream, Map<String, String> heads) throws IOException {
		String fileEncode = "";

		try {
			log4j.info("log 文件编码格式 ->" + fileEncode);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		int updated = 0;


		try {
			if ("xlsx".equalsIgnoreCase(fileType))
				workBook = new XSSFWorkbook(inputStream);
			else
				workBook = new HSSFWorkbook(inputStream);
			// 读取第一个sheet
			Sheet sheet = workBook.getSheetAt(0);

			// 读取第一行（表头）
			Row headerRow = sheet.getRow(0);

			String[] header = new String[headerRow.getLastCellNum()];

			// 遍历第一行拿到所有的列名
			for (int cellIndex = 0; cellIndex < headerRow.getLastCellNum(); cellIndex++) {

				Cell cell = headerRow.getCell(cellIndex);

				if (cell != null) {
					cell.setCellType(Cell.CELL_TYPE_STRING);
					header[cellIndex] = cell.getStringCellValue().replace("\n", "");

				} else {
					header[cellIndex] = "";
				}

			}

			// 遍历所有数据行，从第三行开始读取
			for (int rowIndex = 2; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
				Row r = sheet.getRow(rowIndex);
				if (r != null) {
					JSONObject row = new JSONObject();
					// Every row carries the MES language. A heads mapping to me_Lang would
					// overwrite it.
					row.put("me_Lang", lang);
					// All header columns are visited for every row, so a short row still yields
					// each mapped key, holding "".
					for (int cellIndex = 0; cellIndex < header.length; cellIndex++) {
						Cell cell = r.getCell(cellIndex);
						String value = "";
						if (cell != null) {
							// The cell is converted to string type before the type switch, so
							// value holds the cell's text.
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
									value = "";
									break;
							}
						}

						// Mapped headers use the key from heads. Unmapped ones are kept only
						// when they start with 自定义-.
						String newKey = AppUtil.mapKeyFinder(heads, header[cellIndex]);
						if (newKey != null)
							row.put(newKey, value);
						else if (header[cellIndex] != null && header[cellIndex].trim().length() > 0 && header[cellIndex].startsWith("自定义-")) {
							String cust = header[cellIndex].substring("自定义-".length());
							JSONObject customObject = new JSONObject();
							customObject.put("attribute", cust);
							customObject.put("value", value);
							// The first custom column of a row creates customData and later ones
							// append to it, which keeps the custom fields in column order.
							JSONArray customArray = null;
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
					// The sheet index is passed to visit unchanged, so the first data row is
					// reported as 2.
					updated += visitor.visit(rowIndex, row);
				}
			}
		} finally {
			inputStream.close();
		}

		return updated;
	}
}
