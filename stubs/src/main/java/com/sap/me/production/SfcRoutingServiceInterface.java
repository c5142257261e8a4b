// Stand-in for SAP ME's SFC routing service interface.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

public interface SfcRoutingServiceInterface {

    void placeInQueueAtStep(PlaceInQueueAtStepRequest r) throws BusinessException;
}
