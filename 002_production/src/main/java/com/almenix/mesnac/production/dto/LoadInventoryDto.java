/*
 * Element type of LoadInventoryMapper.getLoadInventoryList, extending the LoadInventory model with
 * four extra text properties that each returned row can carry. They are plain fields with getters
 * and setters and no validation, so a property left unset stays null.
 */
package com.almenix.mesnac.production.dto;

import com.almenix.mesnac.production.model.LoadInventory;

/**
 * @className: LoadInventoryDto
 */
public class LoadInventoryDto extends LoadInventory {

    private String dwgNo;

    private String itemDesc;

    private String textture;

    private String matSpec;

    public String getDwgNo() {
        return dwgNo;
    }

    public void setDwgNo(String dwgNo) {
        this.dwgNo = dwgNo;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getTextture() {
        return textture;
    }

    public void setTextture(String textture) {
        this.textture = textture;
    }

    public String getMatSpec() {
        return matSpec;
    }

    public void setMatSpec(String matSpec) {
        this.matSpec = matSpec;
    }
}
