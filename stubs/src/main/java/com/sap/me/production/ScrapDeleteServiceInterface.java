// Stand-in for SAP ME's scrap/delete service interface.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

public interface ScrapDeleteServiceInterface {

    void scrapSfc(ScrapSfcRequest r) throws BusinessException;
}
