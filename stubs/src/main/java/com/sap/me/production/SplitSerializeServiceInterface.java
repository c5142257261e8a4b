// Stand-in for SAP ME's split/serialize service interface.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

import java.util.Collection;

public interface SplitSerializeServiceInterface {

    Collection<SplitSfcResponse> splitSfc(SplitSfcRequest r) throws BusinessException;
}
