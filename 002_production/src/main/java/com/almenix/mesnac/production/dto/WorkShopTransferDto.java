/*
 * Row type shared by WorkShopTransferMapper's getOutList and getInList, which return lists of it,
 * and getSfcData, which returns a single one. It extends the WorkShopTransfer model with text
 * properties such as workOrder, itemNumber, status, dispatchNo, resrce and lastStepId, plus one
 * LocalDate, all plain fields with getters and setters and no validation. The lastOperation
 * accessors override the parent's, so reads and writes of that property go to this class's own
 * field.
 */
package com.almenix.mesnac.production.dto;

import com.almenix.mesnac.production.model.WorkShopTransfer;

import java.time.LocalDate;

/**
 * @className: WorkShopTransferDto
 */
public class WorkShopTransferDto extends WorkShopTransfer {

    private String lastOperation;

    private String lastOperationDesc;

    private String blankingSize;

    private String workOrder;

    private String itemDesc;

    private String itemNumber;

    private String operationDesc;

    private String status;

    private String dispatchNo;

    private String resrce;

    private String workCenterDesc;

    private String employeeDescription;

    private String lastStepId;

    /**
     * The only non-text field; a LocalDate has no time or zone part, so only the calendar day is
     * kept.
     */
    private LocalDate localDate;

    public LocalDate getLocalDate() {
        return localDate;
    }

    public void setLocalDate(LocalDate localDate) {
        this.localDate = localDate;
    }

    public String getLastStepId() {
        return lastStepId;
    }

    public void setLastStepId(String lastStepId) {
        this.lastStepId = lastStepId;
    }

    public String getEmployeeDescription() {
        return employeeDescription;
    }

    public void setEmployeeDescription(String employeeDescription) {
        this.employeeDescription = employeeDescription;
    }

    public String getWorkCenterDesc() {
        return workCenterDesc;
    }

    public void setWorkCenterDesc(String workCenterDesc) {
        this.workCenterDesc = workCenterDesc;
    }

    public String getResrce() {
        return resrce;
    }

    public void setResrce(String resrce) {
        this.resrce = resrce;
    }

    public String getDispatchNo() {
        return dispatchNo;
    }

    public void setDispatchNo(String dispatchNo) {
        this.dispatchNo = dispatchNo;
    }

    /**
     * Through dynamic dispatch, code holding a WorkShopTransfer reference also reads this field
     * when the object is this subclass, so this getter and the setter below must stay paired on
     * the same field.
     */
    @Override
    public String getLastOperation() {
        return lastOperation;
    }

    /**
     * Writes into this class's field, matching the overridden getter above, so a set followed by a
     * get on the same object returns the value just set.
     */
    @Override
    public void setLastOperation(String lastOperation) {
        this.lastOperation = lastOperation;
    }

    public String getLastOperationDesc() {
        return lastOperationDesc;
    }

    public void setLastOperationDesc(String lastOperationDesc) {
        this.lastOperationDesc = lastOperationDesc;
    }

    public String getBlankingSize() {
        return blankingSize;
    }

    public void setBlankingSize(String blankingSize) {
        this.blankingSize = blankingSize;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getOperationDesc() {
        return operationDesc;
    }

    public void setOperationDesc(String operationDesc) {
        this.operationDesc = operationDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
