package com.almenix.mesnac.common.util;

import com.almenix.mesnac.common.erp.ZMES_PORT;
import com.almenix.mesnac.common.erp.ZMES_PORTStub;

/**
 * SAP ERP 接口入口
 */
public class ERPAPI {

    private ERPAPI() {
    }

    /**
     * ERP 报工 web service (zmesProdordconf) 的端口
     */
    public static ZMES_PORT erpWebService() throws Exception {
        return new ZMES_PORTStub();
    }
}
