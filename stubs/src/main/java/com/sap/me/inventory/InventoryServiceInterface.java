// Stand-in for SAP ME's inventory service interface.
package com.sap.me.inventory;

import com.sap.me.frame.domain.BusinessException;

public interface InventoryServiceInterface {

    void validateAndUpdate(InventoryValidateAndUpdateRequest r) throws BusinessException;

    void validateAndAdd(InventoryValidateAndAddRequest r) throws BusinessException;

    void createInventory(HandleInventoryRequest r) throws BusinessException;

    Inventory findInventory(InventoryIdentifier r) throws BusinessException;
}
