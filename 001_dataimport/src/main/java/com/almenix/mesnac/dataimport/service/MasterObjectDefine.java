/*
 * Supplies, for each master-data object type, a map from entity field name to the Chinese column
 * heading for that field. One static method switches on an upper-case type code and fills a fresh
 * HashMap for that type. The class holds no state, so calls need no particular order. Eleven type
 * codes are recognised.
 */
package com.almenix.mesnac.dataimport.service;

import java.util.HashMap;
import java.util.Map;

public class MasterObjectDefine {

    /**
     * Builds a new map for each known type, so a map returned earlier is not changed by later
     * calls. A null objectType throws NullPointerException from the string switch. An unknown type
     * returns null.
     */
    public static Map<String, String> getHeadsMapping(String objectType) {
        Map<String, String> headsMapping = null;
        // Matching is exact and case-sensitive: "ITEM" yields the eight-entry material map, while
        // "item" or " ITEM" fall through every case and leave the result null.
        switch (objectType) {
            case "ITEM":
                // HashMap does not keep insertion order, so code that lays out columns by
                // iterating this map cannot rely on the order of the puts below.
                headsMapping = new HashMap<>();
                // seqNum is the first key in every type except TOOL and USER_RESOURCE, whose maps
                // have no sequence-number entry.
                headsMapping.put("seqNum", "序号");
                headsMapping.put("item", "物料编码");
                headsMapping.put("itemDesc", "物料描述（中文）");
                // The allowed values appear only inside the heading text, separated by |; nothing
                // in this class checks a cell against them.
                headsMapping.put("materialType", "物料类型(原始|半成品|已完成)");
                headsMapping.put("itemType", "采购类型(采购|制造/采购|制造)");
                headsMapping.put("lotSize", "批次大小");
                headsMapping.put("qtyRestriction", "数量限制(仅1.0|任意数字|整数)");
                headsMapping.put("unit", "计量单位");
                break;
            case "RESOURCE_TYPE":
                headsMapping = new HashMap<>();
                headsMapping.put("seqNum", "序号");
                // The leading * is part of the heading string, so a heading read from a file
                // matches only if it carries the same asterisk; the same holds for full-width （）
                // versus ASCII () brackets, which are mixed across entries.
                headsMapping.put("resourceType", "*设备(资源)类型命名（英文）");
                headsMapping.put("description", "描述");
                break;
            case "RESOURCE":
                headsMapping = new HashMap<>();
                headsMapping.put("seqNum", "序号");
                headsMapping.put("resource", "*设备（资源）命名（英文）");
                headsMapping.put("description", "设备（资源）描述");
                headsMapping.put("defaultOperation", "默认操作");
                headsMapping.put("status", "设备（资源）状态");
                headsMapping.put("setupStatus", "设置状态");
                headsMapping.put("processResource", "工艺资源");
                headsMapping.put("resourceType", "设备(资源)类型");
                headsMapping.put("validFrom", "资源有效期从");
                headsMapping.put("validTo", "资源有效期到");
                headsMapping.put("certificate", "证明编号");
                break;
            case "WORK_CENTER":
                headsMapping = new HashMap<>();
                headsMapping.put("seqNum", "序号");
                headsMapping.put("workCenter", "*工作中心名称(英文)");
                headsMapping.put("descriptionZH", "工作中心描述（中文）");
                headsMapping.put("descriptionEN", "工作中心描述（英文）");
                headsMapping.put("status", "状态");
                headsMapping.put("releaseTo", "SFC下达到此工作中心");
                headsMapping.put("wcCategory", "工作中心类别(线/区域)");
                headsMapping.put("wcType", "工作中心类型(生产/转移)");
                headsMapping.put("memberSeq", "序列号");
                headsMapping.put("memberType", "子工作中心类型");
                headsMapping.put("memberGBO", "工作中心或资源");
                // Keys are case-sensitive, so ERPWC and isERPWC are separate entries, giving
                // WORK_CENTER thirteen entries in all.
                headsMapping.put("ERPWC", "ERP 工作中心");
                headsMapping.put("isERPWC", "是 ERP 工作中心");
                break;
            case "OPERATION":
                headsMapping = new HashMap<>();
                headsMapping.put("seqNum", "序号");
                headsMapping.put("operation", "*关键工序名称（英文）");
                headsMapping.put("version", "*关键工序版本");
                headsMapping.put("currentVersion", "当前版本(是/否)");
                headsMapping.put("status", "*状态");
                headsMapping.put("descriptionZH", "关键工序描述（中文）");
                headsMapping.put("descriptionEN", "关键工序描述（英文）");
                headsMapping.put("operationType", "*操作类型");
                headsMapping.put("resourceType", "*设备（资源）类型");
                headsMapping.put("defaultResource", "默认设备（资源）");
                break;
            case "NC_GROUP":
                headsMapping = new HashMap<>();
                headsMapping.put("seqNum", "序号");
                headsMapping.put("ncGroup", "*不合格组名称（英文）");
                headsMapping.put("description", "不合格组描述");
                headsMapping.put("applyAll", "用于所有操作");
                headsMapping.put("applyOperation", "不合格组分配的操作");
                break;
            case "NC_CODE":
                headsMapping = new HashMap<>();
                headsMapping.put("seqNum", "序号");
                // Each type builds its own map, so one key may carry different headings: ncGroup
                // here differs from its NC_GROUP heading, and status reads differently under
                // RESOURCE, OPERATION and USER_RESOURCE.
                headsMapping.put("ncGroup", "*不合格代码组名称（英文）");
                headsMapping.put("ncCode", "*不合格代码（英文）");
                headsMapping.put("descZH", "不合格代码描述（中文）");
                headsMapping.put("descEN", "不合格代码描述（英文）");
                headsMapping.put("category", "不合格类别");
                headsMapping.put("dataType", "不合格数据类型");
                headsMapping.put("dispositionRouter", "处置工艺路线");
                headsMapping.put("canBePrimaryCode", "是否可以是主要代码");
                headsMapping.put("closureRequired", "是否需要关闭");
                headsMapping.put("autoClosePrimary", "自动关闭主NC");
                headsMapping.put("autoCloseIncident", "自动关闭事故");
                headsMapping.put("secondaryRequireForClose", "需要次级代码关闭");
                headsMapping.put("secondaryCode", "次要不良项");
                headsMapping.put("maxNcLimit", "NC限制最大值");
                headsMapping.put("dispositionOperation", "有效操作");
                headsMapping.put("dispositionGroup", "处置组");
                headsMapping.put("dispositionGroupStatus", "处置组状态");
                break;
            case "MESSAGE_TYPE":
                headsMapping = new HashMap<>();
                headsMapping.put("seqNum", "序号");
                headsMapping.put("messageType", "消息类型");
                headsMapping.put("messageText", "消息正文");
                headsMapping.put("responseUserGroup", "响应用户组");
                // A second put of the same key replaces the first entry with an equal value, so
                // the eleven puts for MESSAGE_TYPE leave ten entries.
                headsMapping.put("responseUserGroup", "响应用户组");
                headsMapping.put("responseTime", "响应时间(H)");
                headsMapping.put("overdueUserGroup", "响应超期上报用户组");
                headsMapping.put("solutionTime", "出具方案时间(H)");
                headsMapping.put("closeNotifyUserGroup", "方案关闭时通知用户组");
                headsMapping.put("correctiveUserGroup", "纠正预防措施用户组");
                headsMapping.put("correctiveTime", "纠正预防措施时间");
                break;
            case "INSPECTION_ITEM":
                headsMapping = new HashMap<>();
                headsMapping.put("seqNum", "序号");
                headsMapping.put("inspectionType", "检验流程");
                headsMapping.put("inspectionItemNo", "检验项目编号");
                headsMapping.put("description", "检验项目描述");
                headsMapping.put("revision", "版本");
                headsMapping.put("item", "物料编码");
                headsMapping.put("operation", "工序");
                // The key is spelt resrceType, not resourceType as in OPERATION, so lookups by
                // field name must use the exact key of the type in question.
                headsMapping.put("resrceType", "资源类型");
                headsMapping.put("paramNo", "参数名称");
                headsMapping.put("paramDescription", "参数描述");
                headsMapping.put("inspectionMethod", "检验方法");
                headsMapping.put("paramType", "数据类型");
                headsMapping.put("decimalNum", "小数位数");
                headsMapping.put("paramUnit", "单位");
                headsMapping.put("maxValue", "规格上限");
                headsMapping.put("standardValue", "目标规格");
                headsMapping.put("minValue", "规格下限");
                headsMapping.put("falseValue", "FALSE值");
                headsMapping.put("trueValue", "TRUE值");
                headsMapping.put("isRequired", "是否重要项目");
                headsMapping.put("checkNum", "收集次数");
                break;
            case "TOOL":
                headsMapping = new HashMap<>();
                // TOOL has five entries and begins directly with the tool key.
                headsMapping.put("tool", "刀具");
                headsMapping.put("description", "描述");
                headsMapping.put("specification", "规格");
                headsMapping.put("brand", "品牌");
                headsMapping.put("remark", "备注");
                break;
            case "USER_RESOURCE":
                headsMapping = new HashMap<>();
                headsMapping.put("resrce", "资源编码");
                headsMapping.put("resrceDescription", "资源描述");
                headsMapping.put("userId", "员工编号");
                headsMapping.put("userDescription", "员工姓名");
                headsMapping.put("temporaryUser", "是否临时员工");
                headsMapping.put("status", "是否有效");
                break;
        }
        // The caller receives the HashMap itself and may add or remove entries without affecting
        // maps from other calls.
        return headsMapping;
    }
}
