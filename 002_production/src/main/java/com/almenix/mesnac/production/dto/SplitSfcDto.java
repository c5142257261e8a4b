/*
 * Result type of SplitSfcMapper.getAbnormalQty, which looks up one record by site, sfc and
 * abnormalNo. It extends the SplitSfc model with six text properties, among them ncCode, routerBo,
 * ncQty and stepId, each a plain field with a getter and setter and no checks.
 */
package com.almenix.mesnac.production.dto;

import com.almenix.mesnac.production.model.SplitSfc;

/**
 * @className: SplitSfcDto
 */
public class SplitSfcDto extends SplitSfc {

    private String ncCode;

    private String routerBo;

    /**
     * The quantity is held as text; nothing here converts or range-checks it, so callers must
     * parse it themselves.
     */
    private String ncQty;

    private String abnormalNo;

    private String abnormalMethod;

    private String stepId;

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getAbnormalMethod() {
        return abnormalMethod;
    }

    public void setAbnormalMethod(String abnormalMethod) {
        this.abnormalMethod = abnormalMethod;
    }

    public String getAbnormalNo() {
        return abnormalNo;
    }

    public void setAbnormalNo(String abnormalNo) {
        this.abnormalNo = abnormalNo;
    }

    public String getNcCode() {
        return ncCode;
    }

    public void setNcCode(String ncCode) {
        this.ncCode = ncCode;
    }

    public String getRouterBo() {
        return routerBo;
    }

    public void setRouterBo(String routerBo) {
        this.routerBo = routerBo;
    }

    public String getNcQty() {
        return ncQty;
    }

    public void setNcQty(String ncQty) {
        this.ncQty = ncQty;
    }
}
