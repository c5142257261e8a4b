// Stand-in for SAP ME's assembly service interface.
package com.sap.me.production;

import com.sap.me.frame.domain.BusinessException;

public interface AssemblyServiceInterface {

    void assembleByComponents(AssembleComponentsRequest r) throws BusinessException;
}
