// Stand-in for SAP ME's item configuration service interface.
package com.sap.me.productdefinition;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

public interface ItemConfigurationServiceInterface {

    ItemFullConfiguration readItem(ObjectReference r) throws BusinessException;

    void createItem(ItemConfiguration c) throws BusinessException;

    void updateItem(ItemFullConfiguration c) throws BusinessException;
}
