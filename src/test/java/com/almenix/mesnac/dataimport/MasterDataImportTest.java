/*
 * Imports each kind of master data through the multipart import endpoint, with CSV, XLS or XLSX
 * files built in memory, then checks the stored rows with JdbcTemplate. The reply's data, or its
 * msg when code is 1, starts with 导入总数：total，成功：ok，失败：failed, and some replies add one line per
 * row, numbering the first row under a CSV header as 第3行. Every test but the last runs inside the
 * base class's rolled-back transaction, so uploads leave nothing behind; mode INSERT creates
 * records and UPDATE changes existing ones.
 */
package com.almenix.mesnac.dataimport;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.WebTestBase;
import com.almenix.mesnac.dataimport.reader.RowVisitor;
import com.almenix.mesnac.dataimport.reader.XlsFileReader;
import com.almenix.mesnac.dataimport.service.MasterObjectDefine;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Each master type imported through POST /MASTER-DATA-IMPORT/importFile, checked in the ME and project tables. */
class MasterDataImportTest extends WebTestBase {

    /**
     * Header row for resource type files; the import maps columns by these titles.
     */
    private static final String RT = "序号,*设备(资源)类型命名（英文）,描述";
    /**
     * Header row for resource files; a title starting with 自定义- names a custom field, here 厂商,
     * stored in CUSTOM_FIELDS under that attribute.
     */
    private static final String RES = "序号,*设备（资源）命名（英文）,设备（资源）描述,默认操作,设备（资源）状态,设置状态,工艺资源,设备(资源)类型,自定义-厂商";

    /**
     * Every upload uses site 1000 and user U1, and names the file after fileType, which is also
     * sent as a parameter.
     */
    private ResultActions upload(String type, String mode, String fileType, byte[] content) throws Exception {
        return mvc.perform(multipart("/MASTER-DATA-IMPORT/importFile")
                .file(new MockMultipartFile("file", "f." + fileType, null, content))
                .param("fileType", fileType).param("site", "1000").param("masterType", type)
                .param("mode", mode).param("user", "U1"));
    }

    /**
     * Lines are joined with CRLF and encoded in GBK, which the CSV import has to read for the
     * Chinese titles to match.
     */
    private static byte[] csv(String... lines) {
        return String.join("\r\n", lines).getBytes(Charset.forName("GBK"));
    }

    /** An empty line leaves its row out of the sheet, an empty field its cell. */
    private static byte[] sheet(boolean xlsx, String... lines) throws Exception {
        // XSSFWorkbook writes .xlsx bytes, HSSFWorkbook writes .xls.
        Workbook workbook = xlsx ? new XSSFWorkbook() : new HSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].isEmpty()) {
                continue;
            }
            // The row index equals the line index, so a skipped empty line leaves a gap instead of
            // moving later rows up.
            Row row = sheet.createRow(i);
            // Limit -1 keeps trailing empty fields so each cell stays in its column;
            // "1,WC1,,,,,,,20,资源,R2,," gives 13 fields, one per header title.
            String[] cells = lines[i].split(",", -1);
            for (int j = 0; j < cells.length; j++) {
                if (!cells[j].isEmpty()) {
                    row.createCell(j).setCellValue(cells[j]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        return out.toByteArray();
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    @Test
    void resourceTypesFromCsv() throws Exception {
        // Two rows give two resource types whose handles join site and name, such as
        // ResourceTypeBO:1000,RT1.
        upload("RESOURCE_TYPE", "INSERT", "csv", csv(RT, "1,RT1,车床", "2,RT2,铣床"))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.data").value("导入总数：2，成功：2，失败：0\n"));
        assertEquals("车床", row("SELECT DESCRIPTION FROM RESOURCE_TYPE WHERE HANDLE = 'ResourceTypeBO:1000,RT1'").get("DESCRIPTION"));
        assertEquals(2, count("SELECT COUNT(*) FROM RESOURCE_TYPE WHERE SITE = '1000'"));
    }

    @Test
    void resourcesFromCsvInsertedThenUpdated() throws Exception {
        // Row values are translated: the name r1 is upper-cased into handle R1, 301:可用 keeps the
        // code before the colon as StatusBO:1000,301, 未确认 becomes OPEN and 是 becomes true.
        upload("RESOURCE", "INSERT", "csv", csv(RES, "1,r1,一号车床,,301:可用,未确认,是,RT1,ACME"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n"));
        assertEquals("一号车床|StatusBO:1000,301|OPEN|true", row("SELECT DESCRIPTION || '|' || STATUS_BO || '|' || SETUP_STATE "
                + "|| '|' || PROCESS_RESOURCE AS V FROM RESRCE WHERE HANDLE = 'ResourceBO:1000,R1'").get("V"));
        assertEquals("ACME", row("SELECT \"VALUE\" FROM CUSTOM_FIELDS WHERE HANDLE = 'ResourceBO:1000,R1' AND ATTRIBUTE = '厂商'").get("VALUE"));

        // UPDATE rewrites the same record: 设置 becomes SETUP, 否 becomes false, and the resource
        // type link reads RT2 afterwards.
        upload("RESOURCE", "UPDATE", "csv", csv(RES, "1,r1,一号车床改,,303:不可用,设置,否,RT2,"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n"));
        assertEquals("一号车床改|StatusBO:1000,303|SETUP|false", row("SELECT DESCRIPTION || '|' || STATUS_BO || '|' || SETUP_STATE "
                + "|| '|' || PROCESS_RESOURCE AS V FROM RESRCE WHERE HANDLE = 'ResourceBO:1000,R1'").get("V"));
        assertEquals("ResourceTypeBO:1000,RT2", row("SELECT RESOURCE_TYPE_BO FROM RESOURCE_TYPE_RESOURCE "
                + "WHERE RESOURCE_BO = 'ResourceBO:1000,R1'").get("RESOURCE_TYPE_BO"));
    }

    @Test
    void workCentersFromXlsxInsertedThenGivenAMember() throws Exception {
        insert("SITE", "HANDLE", "SiteBO:1000", "SITE", "1000", "LOCALE", "zh_CN");
        String head = "序号,*工作中心名称(英文),工作中心描述（中文）,工作中心描述（英文）,状态,SFC下达到此工作中心,工作中心类别(线/区域),"
                + "工作中心类型(生产/转移),序列号,子工作中心类型,工作中心或资源,ERP 工作中心,是 ERP 工作中心";
        // The second sheet row is not imported, which the check for WCX below confirms.
        String note = "说明：第二行不导入,WCX,,,,,,,,,,,";
        // 生产 becomes FABRICATION, the Chinese and English descriptions give two WORK_CENTER_T
        // rows, and R1 joins as member with sequence 10.
        upload("WORK_CENTER", "INSERT", "xlsx", sheet(true, head, note, "1,WC1,一号线,Line 1,可用,是,LINE,生产,10,资源,R1,E100,是"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n"));
        assertEquals("LINE|FABRICATION|true|E100", row("SELECT WC_CATEGORY || '|' || WC_TYPE || '|' || CAN_BE_RELEASED_TO || '|' "
                + "|| ERP_WORK_CENTER_NAME AS V FROM WORK_CENTER WHERE HANDLE = 'WorkCenterBO:1000,WC1'").get("V"));
        assertEquals(2, count("SELECT COUNT(*) FROM WORK_CENTER_T WHERE WORK_CENTER_BO = 'WorkCenterBO:1000,WC1'"));
        assertEquals(0, count("SELECT COUNT(*) FROM WORK_CENTER WHERE WORK_CENTER = 'WCX'"));

        // The update adds R2 with sequence 20 beside R1 instead of replacing it, so ordering by
        // SEQUENCE lists R1 (10) then R2 (20).
        upload("WORK_CENTER", "UPDATE", "xlsx", sheet(true, head, note, "1,WC1,,,,,,,20,资源,R2,,"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n"));
        assertEquals("ResourceBO:1000,R1;ResourceBO:1000,R2", row("SELECT LISTAGG(WORK_CENTER_OR_RESOURCE_GBO, ';') WITHIN GROUP "
                + "(ORDER BY SEQUENCE) AS V FROM WORK_CENTER_MEMBER WHERE WORK_CENTER_BO = 'WorkCenterBO:1000,WC1'").get("V"));
    }

    @Test
    void sheetsWithEmptyRowsAndCellsAreReadToTheirLastColumnAndRow() throws Exception {
        // The third title is blank, so that column has to be passed over without shifting the
        // columns after it.
        String head = "序号,*设备（资源）命名（英文）,,设备（资源）描述,自定义-厂商";
        // The same rows as .xls bytes are read directly below to check the reader on its own.
        byte[] xls = sheet(false, head, "1,r7,,七号,ACME", "", "3,r8,,八号,BETA");
        // The empty third line leaves a row gap; r7 and r8 are both imported, r8 with the custom
        // value from the last column.
        upload("RESOURCE", "INSERT", "xlsx", sheet(true, head, "1,r7,,七号,ACME", "", "3,r8,,八号,BETA"))
                .andExpect(jsonPath("$.data").value("导入总数：2，成功：2，失败：0\n"));
        assertEquals("BETA", row("SELECT \"VALUE\" FROM CUSTOM_FIELDS WHERE HANDLE = 'ResourceBO:1000,R8' AND ATTRIBUTE = '厂商'").get("VALUE"));

        List<JSONObject> rows = new ArrayList<>();
        new XlsFileReader().visitor(new RowVisitor<JSONObject>() {
            public String[] getHeader() {
                return null;
            }

            public int visit(long index, JSONObject row) {
                rows.add(row);
                return 1;
            }
        }).read(new ByteArrayInputStream(xls), MasterObjectDefine.getHeadsMapping("RESOURCE"));
        // The first custom entry of each row holds its 厂商 value, showing both rows were read up to
        // the last column.
        assertEquals("r7 ACME|r8 BETA", rows.get(0).getString("resource") + " " + rows.get(0).getJSONArray("customData").getJSONObject(0)
                .getString("value") + "|" + rows.get(1).getString("resource") + " " + rows.get(1).getJSONArray("customData").getJSONObject(0).getString("value"));
        // each message type heading has a key of its own
        assertEquals(10, MasterObjectDefine.getHeadsMapping("MESSAGE_TYPE").size());
    }

    @Test
    void workCentersKeepTheirTrimmedNameForCustomDataAndARowWithoutItsSequenceFails() throws Exception {
        String head = "序号,*工作中心名称(英文),,工作中心描述（中文）,序列号,子工作中心类型,工作中心或资源,自定义-产线";
        // Row 2 (说明) is skipped and the empty line leaves a gap; " WC3 " is trimmed, so its custom
        // field sits under handle WorkCenterBO:1000,WC3.
        upload("WORK_CENTER", "INSERT", "xlsx", sheet(true, head, "说明", "1,WC1,,一号线,,,,L1", "", "3, WC3 ,,三号线,,,,L3"))
                .andExpect(jsonPath("$.data").value("导入总数：2，成功：2，失败：0\n"));
        // UPDATE with the untrimmed name finds WC3 again and replaces L3 with L4.
        upload("WORK_CENTER", "UPDATE", "xlsx", sheet(true, head, "说明", "1, WC3 ,,,,,,L4"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n"));
        assertEquals("WorkCenterBO:1000,WC1 L1;WorkCenterBO:1000,WC3 L4", row("SELECT LISTAGG(HANDLE || ' ' || \"VALUE\", ';') WITHIN GROUP "
                + "(ORDER BY HANDLE) AS V FROM CUSTOM_FIELDS WHERE ATTRIBUTE = '产线'").get("V"));

        // A member given by type and resource but with an empty sequence fails to parse as a
        // number; the reply turns to code 1 and names WC7.
        upload("WORK_CENTER", "INSERT", "xlsx", sheet(true, head, "说明", "1,WC7,,七号线,,资源,R1,"))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.msg", containsString("工作中心[WC7]创建失败：java.lang.NumberFormatException")));
    }

    @Test
    void operationsFromXlsInsertedThenUpdated() throws Exception {
        String head = "序号,*关键工序名称（英文）,*关键工序版本,当前版本(是/否),*状态,关键工序描述（中文）,关键工序描述（英文）,*操作类型,"
                + "*设备（资源）类型,默认设备（资源）,自定义-节拍";
        // 特殊 becomes SPECIAL, name and version are upper-cased into OperationBO:1000,OP10,A, and
        // 201:可下达 gives StatusBO:1000,201.
        upload("OPERATION", "INSERT", "xls", sheet(false, head, "1,op10,a,是,201:可下达,车削,Turning,特殊,RT1,R1,30"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n"));
        assertEquals("车削|SPECIAL|StatusBO:1000,201|ResourceTypeBO:1000,RT1|ResourceBO:1000,R1", row("SELECT DESCRIPTION || '|' "
                + "|| TYPE || '|' || STATUS_BO || '|' || RESOURCE_TYPE_BO || '|' || RESOURCE_BO AS V FROM OPERATION "
                + "WHERE HANDLE = 'OperationBO:1000,OP10,A'").get("V"));

        // The update changes status, resource type and the 节拍 custom value from 30 to 45.
        upload("OPERATION", "UPDATE", "xls", sheet(false, head, "1,op10,a,是,202:不可下达,,,,RT2,,45"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n"));
        assertEquals("StatusBO:1000,202|ResourceTypeBO:1000,RT2", row("SELECT STATUS_BO || '|' || RESOURCE_TYPE_BO AS V "
                + "FROM OPERATION WHERE HANDLE = 'OperationBO:1000,OP10,A'").get("V"));
        assertEquals("45", row("SELECT \"VALUE\" FROM CUSTOM_FIELDS WHERE HANDLE = 'OperationBO:1000,OP10,A' AND ATTRIBUTE = '节拍'")
                .get("VALUE"));
    }

    @Test
    void ncGroupsFromXlsxInsertedThenUpdated() throws Exception {
        String head = "序号,*不合格组名称（英文）,不合格组描述,用于所有操作,不合格组分配的操作";
        // A semicolon list of operations gives one NC_GROUP_OPERATION row each, here two.
        upload("NC_GROUP", "INSERT", "xlsx", sheet(true, head, "1,NCG1,外观,否,OP10;OP20"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n"));
        assertEquals("外观|false", row("SELECT DESCRIPTION || '|' || VALID_AT_ALL_OPERATIONS AS V FROM NC_GROUP "
                + "WHERE HANDLE = 'NCGroupBO:1000,NCG1'").get("V"));
        assertEquals(2, count("SELECT COUNT(*) FROM NC_GROUP_OPERATION WHERE NC_GROUP_BO = 'NCGroupBO:1000,NCG1'"));

        // 是 turns VALID_AT_ALL_OPERATIONS to true, together with the new description.
        upload("NC_GROUP", "UPDATE", "xlsx", sheet(true, head, "1,NCG1,外观不良,是,"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n"));
        assertEquals("外观不良|true", row("SELECT DESCRIPTION || '|' || VALID_AT_ALL_OPERATIONS AS V FROM NC_GROUP "
                + "WHERE HANDLE = 'NCGroupBO:1000,NCG1'").get("V"));
    }

    @Test
    void toolsFromCsvInsertedRefusedTwiceThenUpdated() throws Exception {
        // The tool header has no 序号 column, and its reply adds one line per row.
        String head = "刀具,描述,规格,品牌,备注";
        upload("TOOL", "INSERT", "csv", csv(head, "T1,钻头,D10,BR,无"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n第3行【成功】：刀具[T1]新增成功\n"));
        // A second insert of T1 is a failed row, yet code stays 0, unlike the resource type
        // import, where a failure gives code 1.
        upload("TOOL", "INSERT", "csv", csv(head, "T1,钻头,D10,BR,无"))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.data", containsString("失败：1\n第3行【失败】：刀具[T1]已存在")));
        upload("TOOL", "UPDATE", "csv", csv(head, "T1,钻头,D12,BR,换规格"))
                .andExpect(jsonPath("$.data", containsString("成功：1")));
        // MODIFIED_USER takes U1 from the user parameter of the upload.
        assertEquals("D12|换规格|U1", row("SELECT SPECIFICATION || '|' || REMARK || '|' || MODIFIED_USER AS V FROM Z_TOOL "
                + "WHERE SITE = '1000' AND TOOL = 'T1'").get("V"));
    }

    @Test
    void userResourcesFromCsvNameTheRowsTheyRefuse() throws Exception {
        insert("RESRCE", "HANDLE", "ResourceBO:1000,R1", "SITE", "1000", "RESRCE", "R1", "DESCRIPTION", "一号车床");
        // E1 exists as a user with last and first name, which the import joins into 张三.
        insert("USR", "HANDLE", "UserBO:1000,E1", "SITE", "1000", "USER_ID", "E1", "LAST_NAME", "张", "FIRST_NAME", "三");
        String head = "资源编码,资源描述,员工编号,员工姓名,是否临时员工,是否有效";
        // Of four rows, R9 fails for an unknown resource and E3 for an unknown user who is not
        // temporary; E1 exists, and E4 is accepted as a temporary user.
        upload("USER_RESOURCE", "INSERT", "csv", csv(head, "R1,,E1,,否,是", "R9,,E2,李四,是,是", "R1,,E3,王五,否,是", "R1,,E4,赵六,是,是"))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.data", allOf(containsString("导入总数：4，成功：2，失败：2"),
                        containsString("第4行：[R9]更新失败：第4行的资源不存在"), containsString("[R1]更新失败：第5行的用户不存在，必须为临时员工"))));
        // Descriptions come from RESRCE and USR; EXIST_USER is true, TEMPORARY_USER false, and
        // STATUS true for the valid flag 是.
        assertEquals("一号车床|张三|true|false|true", row("SELECT RESRCE_DESCRIPTION || '|' || USER_DESCRIPTION || '|' || EXIST_USER "
                + "|| '|' || TEMPORARY_USER || '|' || STATUS AS V FROM Z_USER_RESOURCE WHERE HANDLE = 'UserResourceBO:1000,R1,E1'").get("V"));
        // E4 has no USR row, so it is stored with EXIST_USER false.
        assertEquals("false", row("SELECT EXIST_USER FROM Z_USER_RESOURCE WHERE USER_ID = 'E4'").get("EXIST_USER"));

        upload("USER_RESOURCE", "UPDATE", "csv", csv(head, "R1,,E1,,否,否"))
                .andExpect(jsonPath("$.data").value("导入总数：1，成功：1，失败：0\n"));
        // 否 in the valid column sets STATUS false on UPDATE.
        assertEquals("false", row("SELECT STATUS FROM Z_USER_RESOURCE WHERE HANDLE = 'UserResourceBO:1000,R1,E1'").get("STATUS"));
    }

    @Test
    void refusesUnknownTypesAndRowsTheModeDoesNotAllow() throws Exception {
        // An unsupported master type, or none at all, is refused with code 1 and the type named in
        // the message.
        upload("ITEM", "INSERT", "csv", csv("序号", "1"))
                .andExpect(jsonPath("$.code").value(1)).andExpect(jsonPath("$.msg").value("不支持导入的主数据类型：ITEM"));
        upload(null, "INSERT", "csv", csv("序号", "1"))
                .andExpect(jsonPath("$.code").value(1)).andExpect(jsonPath("$.msg").value("不支持导入的主数据类型：null"));
        // A txt upload is refused with code 1.
        upload("RESOURCE_TYPE", "INSERT", "txt", csv(RT, "1,RT1,车床"))
                .andExpect(jsonPath("$.code").value(1)).andExpect(jsonPath("$.msg", containsString("File type txt  not support")));
        // update mode inserts nothing: a resource that is not there is a failed row
        upload("RESOURCE", "UPDATE", "csv", csv(RES, "1,r7,七号,,301:可用,,,,"))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.msg", allOf(containsString("失败：1"), containsString("资源[r7]更新失败"),
                        containsString("更新的对象不存在"))));
        // No RESRCE row exists afterwards, so the failed UPDATE created nothing.
        assertEquals(0, count("SELECT COUNT(*) FROM RESRCE"));
        // insert mode leaves an existing resource alone, counting it neither way
        insert("RESRCE", "HANDLE", "ResourceBO:1000,R1", "SITE", "1000", "RESRCE", "R1", "DESCRIPTION", "旧");
        upload("RESOURCE", "INSERT", "csv", csv(RES, "1,r1,新,,301:可用,,,,"))
                .andExpect(jsonPath("$.data").value("导入总数：0，成功：0，失败：0\n"));
        assertEquals("旧", row("SELECT DESCRIPTION FROM RESRCE WHERE HANDLE = 'ResourceBO:1000,R1'").get("DESCRIPTION"));
    }

    /** Outside the test transaction, so that the import's own transaction really rolls back. */
    @Test
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    void aRefusedResourceTypeRollsBackTheWholeFile() throws Exception {
        // With no test transaction this insert commits at once, so the finally block has to delete
        // it along with anything the import leaves.
        insert("RESOURCE_TYPE", "HANDLE", "ResourceTypeBO:1000,RTA", "SITE", "1000", "RESOURCE_TYPE", "RTA");
        try {
            // RTB passes but RTA already exists; the import's own transaction rolls back the whole
            // file, so the reply names only RTA and RTB is not stored.
            upload("RESOURCE_TYPE", "INSERT", "csv", csv(RT, "1,RTB,新类型", "2,RTA,已有"))
                    .andExpect(jsonPath("$.code").value(1))
                    .andExpect(jsonPath("$.msg", allOf(containsString("导入总数：2，成功：1，失败：1"),
                            containsString("第4行：[RTA]新增失败：资源类型主数据已经存在"), not(containsString("[RTB]")))));
            assertEquals(0, count("SELECT COUNT(*) FROM RESOURCE_TYPE WHERE RESOURCE_TYPE = 'RTB'"));
        } finally {
            // Removes every resource type of site 1000 that this test committed.
            jdbc.update("DELETE FROM RESOURCE_TYPE WHERE SITE = '1000'");
        }
    }
}
