package com.almenix.mesnac.common.enums;

/**
 * SAP ME 及项目自有对象的句柄前缀: getHandle(parts...) 得到 {@code <Prefix>BO:<a>,<b>...},
 * 例如 SFC.getHandle("1000", "SFC1") = "SFCBO:1000,SFC1"
 */
public enum HandleEnum {

    /** 产品条码 SFCBO:site,sfc */
    SFC("SFCBO"),
    /** 资源 ResourceBO:site,resource */
    RESOURCE("ResourceBO"),
    /** 资源类型 ResourceTypeBO:site,resourceType */
    RESOURCE_TYPE("ResourceTypeBO"),
    /** 工序 OperationBO:site,operation,revision */
    OPERATION("OperationBO"),
    /** 状态 StatusBO:site,status */
    STATUS("StatusBO"),
    /** 库存 InventoryBO:site,inventoryId */
    INVENTORY("InventoryBO"),
    /** 物料 ItemBO:site,item,revision */
    ITEM("ItemBO"),
    /** 不合格代码 NCCodeBO:site,ncCode */
    NC_CODE("NCCodeBO"),
    /** 不合格代码组 NCGroupBO:site,ncGroup */
    NC_GROUP("NCGroupBO"),
    /** 数据类型 DataTypeBO:site,category,dataType */
    DATA_TYPE("DataTypeBO"),
    /** 工作中心 WorkCenterBO:site,workCenter */
    WORK_CENTER("WorkCenterBO"),
    /** 用户 UserBO:site,user */
    USER("UserBO"),
    /** 刀具 ToolBO:site,tool (Z_TOOL) */
    TOOL("ToolBO"),
    /** 派工单 SfcDispatchBO:site,sfc-stepId (Z_SFC_DISPATCH) */
    SFC_DISPATCH("SfcDispatchBO"),
    /** 报废记录 SfcScrapBO:site,sfc (Z_SFC_SCRAP) */
    SFC_SCRAP("SfcScrapBO"),
    /** 拆分记录 SplitSfcBO:site,splitSfc (Z_SPLIT_SFC) */
    SPLIT_SFC("SplitSfcBO"),
    /** 条码数据 SfcDataBO:site,sfcBo,dataField (SFC_DATA) */
    SFC_DATA("SfcDataBO"),
    /** 上料记录 LoadInventoryBO:site,uuid (Z_LOAD_INVENTORY) */
    LOAD_INVENTORY("LoadInventoryBO"),
    /** 人员资源 UserResourceBO:site,resrce,userId (Z_USER_RESOURCE) */
    USER_RESOURCE("UserResourceBO"),
    /** 检验任务 InspectionTaskBO:site,uuid (Z_INSPECTION_TASK) */
    INSPECTION_TASK("InspectionTaskBO");

    private final String prefix;

    HandleEnum(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 拼出句柄: 前缀 + ":" + 各部分以逗号连接
     */
    public String getHandle(String... parts) {
        return prefix + ":" + String.join(",", parts);
    }
}
