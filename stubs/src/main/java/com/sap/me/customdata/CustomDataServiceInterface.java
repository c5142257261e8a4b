// Stand-in for SAP ME's custom data service interface.
package com.sap.me.customdata;

import com.sap.me.frame.domain.BusinessException;

public interface CustomDataServiceInterface {

    void saveCustomData(SaveCustomDataRequest r) throws BusinessException;
}
