/*
 * Sets up the operation-screen tests: before each test it inserts a small plant with JDBC, then
 * offers helpers to call the endpoints and read the results. Requests are sent as site 1000 and
 * user U1. Results come back as a raw body, a refusal message or a single database value. job and
 * jobs build the JSON job lists the endpoints take. Answers are read through body, which clears
 * MyBatis' session cache first, so rows a test changed with JDBC are seen. refusal wraps body and
 * also turns a thrown controller exception into its message.
 */
package com.almenix.mesnac.production.pod;

import com.almenix.mesnac.WebTestBase;
import com.jayway.jsonpath.JsonPath;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.BeforeEach;
import org.mybatis.spring.SqlSessionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.util.NestedServletException;

import java.nio.charset.StandardCharsets;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Plant of the operation-screen tests. Work centers JJ (resource R1: spot check required, done today; CHECK_USR 张检)
 * and ZP (R2: IS_SPOT N); R3 in none. OP10 (needs first check; H, Z and P inspection items), OP20 (FIRST_CHECK,
 * SPECIAL N), OP30 (IS_CHECK: logistics turnover). Router RT1 10/OP10, 20/OP20; RT2 10/OP30, 20/OP20. BOM B1 at OP10:
 * C1 x2 consumed from loaded lots LI1 (INV_C1, 3, older) and LI2 (INV_C2, 5), A1 x1 assembled (INV_A1, 5 on hand).
 * SFC1 (qty 2, BOM, shop order SO1) in queue at 10, dispatch RELEASE on R1 (no operator id, 李四 may work R1), H and Z
 * tasks done OK; SFC2 (qty 1) in work at 10 since 2 h, dispatch START, Z done OK; SFC3 (RT2) in queue at
 * 10 on R1; SFC4 (no shop order) in work at 20 on R2. Standard hours 0.5 on every dispatch.
 */
abstract class PodTestBase extends WebTestBase {

    /**
     * Statements run in array order. Handles follow the form the service builds and compares, for
     * example 'SfcDispatchBO:1000,SFC1-10' for dispatch SFC1-10 at site 1000, so rows a test adds
     * must use the same form. The two loaded C1 lots differ in CREATED_DATE_TIME (3 h and 1 h
     * ago), which sets the oldest-first order of consumption. Each dispatch has its own
     * CREATED_DATE_TIME offset.
     */
    private static final String[] PLANT = {
            "INSERT INTO WORK_CENTER (HANDLE, SITE, WORK_CENTER, DESCRIPTION, WC_CATEGORY) VALUES ('WorkCenterBO:1000,JJ','1000','JJ','机加','LEVEL4'),('WorkCenterBO:1000,ZP','1000','ZP','装配','LEVEL4')",
            "INSERT INTO RESRCE (HANDLE, SITE, RESRCE, DESCRIPTION) VALUES ('ResourceBO:1000,R1','1000','R1','车床1'),('ResourceBO:1000,R2','1000','R2','装配台2'),('ResourceBO:1000,R3','1000','R3','闲置')",
            "INSERT INTO WORK_CENTER_MEMBER (HANDLE, WORK_CENTER_BO, WORK_CENTER_OR_RESOURCE_GBO, SEQUENCE) VALUES ('WCM1','WorkCenterBO:1000,JJ','ResourceBO:1000,R1',10),('WCM2','WorkCenterBO:1000,ZP','ResourceBO:1000,R2',10)",
            "INSERT INTO CUSTOM_FIELDS (HANDLE, ATTRIBUTE, \"VALUE\") VALUES ('ResourceBO:1000,R1','CHECK_USR','张检'),('ResourceBO:1000,R2','IS_SPOT','N')",
            "INSERT INTO Z_RESOURCE_CHECK (HANDLE, SITE, RESRCE, STATUS, CHECK_USER, CHECK_DATE_TIME) VALUES ('RC1','1000','R1','COMPLETE','U1',LOCALTIMESTAMP)",
            "INSERT INTO OPERATION (HANDLE, SITE, OPERATION, REVISION, DESCRIPTION, CURRENT_REVISION) VALUES ('OperationBO:1000,OP10,1.0','1000','OP10','1.0','车削','true'),('OperationBO:1000,OP20,1.0','1000','OP20','1.0','装配','true'),('OperationBO:1000,OP30,1.0','1000','OP30','1.0','铣削','true')",
            "INSERT INTO CUSTOM_FIELDS (HANDLE, ATTRIBUTE, \"VALUE\") VALUES ('OperationBO:1000,OP20,1.0','FIRST_CHECK','N'),('OperationBO:1000,OP20,1.0','SPECIAL','N'),('OperationBO:1000,OP30,1.0','FIRST_CHECK','N'),('OperationBO:1000,OP30,1.0','IS_CHECK','Y')",
            "INSERT INTO ITEM (HANDLE, SITE, ITEM, REVISION, DESCRIPTION, CURRENT_REVISION) VALUES ('ItemBO:1000,P1,A','1000','P1','A','成品轴','true'),('ItemBO:1000,C1,A','1000','C1','A','圆钢','true'),('ItemBO:1000,A1,A','1000','A1','A','轴承','true')",
            "INSERT INTO BOM (HANDLE, SITE, BOM, BOM_TYPE, REVISION) VALUES ('BOMBO:1000,B1,U,A','1000','B1','U','A')",
            "INSERT INTO BOM_COMPONENT (HANDLE, BOM_BO, COMPONENT_GBO, SEQUENCE, QTY, ACCESSORY_TYPE) VALUES ('BOMComponentBO:BOMBO:1000,B1,U,A,ItemBO:1000,C1,A,10','BOMBO:1000,B1,U,A','ItemBO:1000,C1,A',10,2,NULL),('BOMComponentBO:BOMBO:1000,B1,U,A,ItemBO:1000,A1,A,20','BOMBO:1000,B1,U,A','ItemBO:1000,A1,A',20,1,'2')",
            "INSERT INTO BOM_OPERATION (HANDLE, BOM_COMPONENT_BO, OPERATION_BO, QTY) VALUES ('BOP1','BOMComponentBO:BOMBO:1000,B1,U,A,ItemBO:1000,C1,A,10','OperationBO:1000,OP10,#',2),('BOP2','BOMComponentBO:BOMBO:1000,B1,U,A,ItemBO:1000,A1,A,20','OperationBO:1000,OP10,#',1)",
            "INSERT INTO ROUTER (HANDLE, SITE, ROUTER, ROUTER_TYPE, REVISION, CURRENT_REVISION) VALUES ('RouterBO:1000,RT1,U,A','1000','RT1','U','A','true'),('RouterBO:1000,RT2,U,A','1000','RT2','U','A','true')",
            "INSERT INTO ROUTER_STEP (HANDLE, ROUTER_BO, STEP_ID, SEQUENCE, REWORK) VALUES ('RouterStepBO:RouterBO:1000,RT1,U,A,10','RouterBO:1000,RT1,U,A','10',10,'false'),('RouterStepBO:RouterBO:1000,RT1,U,A,20','RouterBO:1000,RT1,U,A','20',20,'false'),('RouterStepBO:RouterBO:1000,RT2,U,A,10','RouterBO:1000,RT2,U,A','10',10,'false'),('RouterStepBO:RouterBO:1000,RT2,U,A,20','RouterBO:1000,RT2,U,A','20',20,'false')",
            "INSERT INTO ROUTER_OPERATION (HANDLE, ROUTER_STEP_BO, OPERATION_BO) VALUES ('RO1','RouterStepBO:RouterBO:1000,RT1,U,A,10','OperationBO:1000,OP10,#'),('RO2','RouterStepBO:RouterBO:1000,RT1,U,A,20','OperationBO:1000,OP20,#'),('RO3','RouterStepBO:RouterBO:1000,RT2,U,A,10','OperationBO:1000,OP30,#'),('RO4','RouterStepBO:RouterBO:1000,RT2,U,A,20','OperationBO:1000,OP20,#')",
            "INSERT INTO SHOP_ORDER (HANDLE, SITE, SHOP_ORDER, ITEM_BO, BOM_BO, ROUTER_BO, QTY_TO_BUILD) VALUES ('ShopOrderBO:1000,SO1','1000','SO1','ItemBO:1000,P1,A','BOMBO:1000,B1,U,A','RouterBO:1000,RT1,U,A',10)",
            "INSERT INTO SFC (HANDLE, SITE, SFC, STATUS_BO, ITEM_BO, SHOP_ORDER_BO, QTY, QTY_DONE) VALUES ('SFCBO:1000,SFC1','1000','SFC1','StatusBO:1000,402','ItemBO:1000,P1,A','ShopOrderBO:1000,SO1',2,0),('SFCBO:1000,SFC2','1000','SFC2','StatusBO:1000,403','ItemBO:1000,P1,A','ShopOrderBO:1000,SO1',1,0),('SFCBO:1000,SFC3','1000','SFC3','StatusBO:1000,402','ItemBO:1000,P1,A','ShopOrderBO:1000,SO1',1,0),('SFCBO:1000,SFC4','1000','SFC4','StatusBO:1000,403','ItemBO:1000,P1,A',NULL,1,0)",
            "INSERT INTO SFC_BOM (HANDLE, SFC_BO, BOM_BO) VALUES ('SFCBomBO:SFC1','SFCBO:1000,SFC1','BOMBO:1000,B1,U,A')",
            "INSERT INTO SFC_ROUTING (HANDLE, SFC_BO) VALUES ('SFCRoutingBO:SFCBO:1000,SFC1','SFCBO:1000,SFC1'),('SFCRoutingBO:SFCBO:1000,SFC2','SFCBO:1000,SFC2'),('SFCRoutingBO:SFCBO:1000,SFC3','SFCBO:1000,SFC3'),('SFCRoutingBO:SFCBO:1000,SFC4','SFCBO:1000,SFC4')",
            "INSERT INTO SFC_ROUTER (HANDLE, SFC_ROUTING_BO, ROUTER_BO, SEQUENCE, IN_USE, COMPLETED, QTY) VALUES ('SR1','SFCRoutingBO:SFCBO:1000,SFC1','RouterBO:1000,RT1,U,A',1,'true','false',2),('SR2','SFCRoutingBO:SFCBO:1000,SFC2','RouterBO:1000,RT1,U,A',1,'true','false',1),('SR3','SFCRoutingBO:SFCBO:1000,SFC3','RouterBO:1000,RT2,U,A',1,'true','false',1),('SR4','SFCRoutingBO:SFCBO:1000,SFC4','RouterBO:1000,RT1,U,A',1,'true','false',1)",
            "INSERT INTO SFC_STEP (HANDLE, SFC_ROUTER_BO, STEP_ID, OPERATION_BO, QTY_IN_QUEUE, QTY_IN_WORK, QTY_COMPLETED, DONE, DATE_QUEUED) VALUES ('SS1','SR1','10','OperationBO:1000,OP10,#',2,0,0,'false',LOCALTIMESTAMP),('SS2','SR2','10','OperationBO:1000,OP10,#',0,1,0,'false',LOCALTIMESTAMP),('SS3','SR3','10','OperationBO:1000,OP30,#',1,0,0,'false',LOCALTIMESTAMP),('SS4','SR4','20','OperationBO:1000,OP20,#',0,1,0,'false',LOCALTIMESTAMP)",
            "INSERT INTO Z_SFC_DISPATCH (HANDLE, SITE, DISPATCH_NO, SFC, SHOP_ORDER, ROUTER_BO, STEP_ID, OPERATION, DISPATCH_SEQ, WORK_CENTER, RESRCE, EMPLOYEE, EMPLOYEE_DESCRIPTION, DISPATCH_STATUS, PROD_HOURS, ACTUAL_START_DATE, CREATED_DATE_TIME) VALUES ('SfcDispatchBO:1000,SFC1-10','1000','SFC1-10','SFC1','SO1','RouterBO:1000,RT1,U,A','10','OP10','1','JJ','R1',NULL,'李四','RELEASE',0.5,NULL,DATEADD('MINUTE',-50,LOCALTIMESTAMP)), ('SfcDispatchBO:1000,SFC1-20','1000','SFC1-20','SFC1','SO1','RouterBO:1000,RT1,U,A','20','OP20','2','ZP','R2','U3','王五','RELEASE',0.5,NULL,DATEADD('MINUTE',-50,LOCALTIMESTAMP)), ('SfcDispatchBO:1000,SFC2-10','1000','SFC2-10','SFC2','SO1','RouterBO:1000,RT1,U,A','10','OP10','1','JJ','R1','U2','李四','START',0.5,DATEADD('HOUR',-2,LOCALTIMESTAMP),DATEADD('MINUTE',-40,LOCALTIMESTAMP)), ('SfcDispatchBO:1000,SFC3-10','1000','SFC3-10','SFC3','SO1','RouterBO:1000,RT2,U,A','10','OP30','1','JJ','R1','U2','李四','RELEASE',0.5,NULL,DATEADD('MINUTE',-30,LOCALTIMESTAMP)), ('SfcDispatchBO:1000,SFC3-20','1000','SFC3-20','SFC3','SO1','RouterBO:1000,RT2,U,A','20','OP20','2','ZP','R2','U3','王五','RELEASE',0.5,NULL,DATEADD('MINUTE',-30,LOCALTIMESTAMP)), ('SfcDispatchBO:1000,SFC4-20','1000','SFC4-20','SFC4','SO2','RouterBO:1000,RT1,U,A','20','OP20','2','ZP','R2','U3','王五','START',0.5,DATEADD('HOUR',-1,LOCALTIMESTAMP),DATEADD('MINUTE',-20,LOCALTIMESTAMP))",
            "INSERT INTO Z_USER_RESOURCE (HANDLE, SITE, RESOURCE_BO, RESRCE, USER_ID, USER_DESCRIPTION, STATUS) VALUES ('UserResourceBO:1000,R1,U2','1000','ResourceBO:1000,R1','R1','U2','李四','true')",
            "INSERT INTO Z_INSPECTION_ITEM_DETAIL (HANDLE, SITE, CATEGORY, INSPECTION_ITEM_NO, OPERATION, STEP_ID, PARAM_NO, PARAM_DESCRIPTION) VALUES ('IID1','1000','H','H01','OP10','10','1','外观互检'),('IID2','1000','Z','Z01','OP10','10','1','尺寸自检'),('IID3','1000','P','P01','OP10','10','1','专检')",
            "INSERT INTO Z_INSPECTION_TASK (HANDLE, SITE, CATEGORY, SFC, OPERATION, STEP_ID, RESRCE, STATUS, RESULT, CREATED_DATE_TIME) VALUES ('IT1','1000','H','SFC1','OP10','10','R1','COMPLETE','OK',DATEADD('MINUTE',-10,LOCALTIMESTAMP)),('IT2','1000','Z','SFC2','OP10','10','R1','COMPLETE','OK',DATEADD('MINUTE',-10,LOCALTIMESTAMP)),('IT3','1000','Z','SFC1','OP10','10','R1','COMPLETE','OK',DATEADD('MINUTE',-10,LOCALTIMESTAMP))",
            "INSERT INTO INVENTORY (HANDLE, SITE, INVENTORY_ID, ITEM_BO, QTY_ON_HAND, CREATED_DATE_TIME) VALUES ('InventoryBO:1000,INV_C1','1000','INV_C1','ItemBO:1000,C1,A',0,LOCALTIMESTAMP),('InventoryBO:1000,INV_C2','1000','INV_C2','ItemBO:1000,C1,A',0,LOCALTIMESTAMP),('InventoryBO:1000,INV_A1','1000','INV_A1','ItemBO:1000,A1,A',5,LOCALTIMESTAMP)",
            "INSERT INTO Z_LOAD_INVENTORY (HANDLE, SITE, INVENTORY_ID, RESRCE, ITEM, QTY_ON_HAND, LOAD_QTY, CREATED_DATE_TIME) VALUES ('LI1','1000','INV_C1','R1','C1',3,3,DATEADD('HOUR',-3,LOCALTIMESTAMP)),('LI2','1000','INV_C2','R1','C1',5,5,DATEADD('HOUR',-1,LOCALTIMESTAMP))"
    };

    /**
     * Only body uses it, to reach the MyBatis session that belongs to the current transaction.
     */
    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    @BeforeEach
    void plant() {
        // Runs once per test. Subclass @BeforeEach methods run after it, since JUnit runs
        // superclass ones first.
        for (String sql : PLANT) {
            jdbc.update(sql);
        }
    }

    MockHttpServletRequestBuilder getAs(String url, String... params) {
        // Every GET carries site 1000 and user U1. The varargs follow as extra parameters.
        MockHttpServletRequestBuilder rq = get(url).param("site", "1000").param("user", "U1");
        // Names and values alternate, for example ("sfc", "SFC1", "resrce", "R1"), so callers must
        // pass an even count.
        for (int i = 0; i < params.length; i += 2) {
            rq.param(params[i], params[i + 1]);
        }
        return rq;
    }

    MockHttpServletRequestBuilder postAs(String url, String json) {
        // Every single quote becomes a double quote, which lets job and jobs write JSON with '
        // quotes. It also means no value sent this way can contain an apostrophe.
        return post(url).param("site", "1000").param("user", "U1").contentType("application/json").content(json.replace('\'', '"'));
    }

    /**
     * The body of an answered request. The requests of a test share its transaction, and with it MyBatis' session cache:
     * that is emptied first, so that a request reads what the test changed with JDBC.
     */
    String body(MockHttpServletRequestBuilder rq) throws Exception {
        // With a Spring transaction active, SqlSessionUtils hands back the session bound to it,
        // the same one the request will use.
        SqlSession session = SqlSessionUtils.getSqlSession(sqlSessionFactory);
        session.clearCache();
        // Closing a transaction-bound session only releases this reference; the session itself
        // stays open for the request.
        SqlSessionUtils.closeSqlSession(session, sqlSessionFactory);
        // The body is decoded as UTF-8 so the Chinese messages compare as written.
        // MockHttpServletResponse otherwise decodes with its own default charset.
        return mvc.perform(rq).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** The message of a refused request: R.failed's msg, or the message of the exception the program lets through. */
    String refusal(MockHttpServletRequestBuilder rq) throws Exception {
        try {
            // Successful calls carry "success" in msg, so tests use this helper for both outcomes.
            return JsonPath.read(body(rq), "$.msg");
        } catch (NestedServletException e) {
            // MockMvc wraps an exception that escapes the controller. Its cause's message is what
            // the user would see.
            return e.getCause().getMessage();
        }
    }

    Object value(String sql, Object... args) {
        // queryForObject expects exactly one row with one column. Zero or several rows throw, so
        // each query must narrow to a single row.
        return jdbc.queryForObject(sql, Object.class, args);
    }

    /** One SFC of the screen as the list sends it ('...' quotes). */
    static String job(String sfc, String operation, String stepId, int qty) {
        // dispatchNo is derived as sfc-stepId, for example SFC1 and 10 give SFC1-10, matching the
        // plant's DISPATCH_NO. The item is always P1, and the description is the operation code
        // with a fixed prefix.
        return "{'sfc':'" + sfc + "','operation':'" + operation + "','stepId':'" + stepId + "','dispatchNo':'" + sfc + "-" + stepId
                + "','qty':" + qty + ",'item':'P1','operationDescription':'工序" + operation + "'}";
    }

    static String jobs(String resrce, String... jobs) {
        // shopOrder is always SO1. No jobs gives an empty list, and an empty resrce sends an empty
        // resource; the tests use both to trigger refusals.
        return "{'resrce':'" + resrce + "','shopOrder':'SO1','sfcDtoList':[" + String.join(",", jobs) + "]}";
    }
}
