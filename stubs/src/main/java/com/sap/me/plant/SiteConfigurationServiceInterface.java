// Stand-in for SAP ME's site configuration service interface.
package com.sap.me.plant;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

public interface SiteConfigurationServiceInterface {

    SiteFullConfiguration readSite(ObjectReference r) throws BusinessException;
}
