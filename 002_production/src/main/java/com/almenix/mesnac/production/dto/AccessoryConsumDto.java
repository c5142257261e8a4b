/*
 * Result row for AccessoryLogMapper.getItems and selectAccessory, which return lists of this type:
 * the inherited SfcDispatchDto properties plus accessory item, description, quantity and work
 * center description, each a plain field with a getter and setter and no checks.
 */
package com.almenix.mesnac.production.dto;

import com.almenix.mesnac.common.dto.SfcDispatchDto;

/**
 * @className: AccessoryConsumDto
 */
public class AccessoryConsumDto extends SfcDispatchDto {

    private String accessoryItem;
    private String accessoryDescription;
    /**
     * Held as text; nothing here parses it, so a caller doing arithmetic must convert it and cope
     * with null.
     */
    private String accessoryQty;
    private String workCenterDescription;

    public String getWorkCenterDescription() {
        return workCenterDescription;
    }

    public void setWorkCenterDescription(String workCenterDescription) {
        this.workCenterDescription = workCenterDescription;
    }

    public String getAccessoryItem() {
        return accessoryItem;
    }

    public void setAccessoryItem(String accessoryItem) {
        this.accessoryItem = accessoryItem;
    }

    public String getAccessoryDescription() {
        return accessoryDescription;
    }

    public void setAccessoryDescription(String accessoryDescription) {
        this.accessoryDescription = accessoryDescription;
    }

    public String getAccessoryQty() {
        return accessoryQty;
    }

    public void setAccessoryQty(String accessoryQty) {
        this.accessoryQty = accessoryQty;
    }
}
