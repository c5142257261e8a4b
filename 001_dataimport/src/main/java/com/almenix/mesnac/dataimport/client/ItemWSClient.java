/*
 * Maps JSON import rows onto SAP ME item definitions, always at revision "A". find reads an
 * existing item and returns it, or null. insert builds a new ItemConfiguration from text values,
 * and update edits lot size, quantity restriction and description on an already read
 * configuration. Both write methods then pass the same JSON to CustomDataWSClient.update to save
 * its "customData" pairs on the item, and they return null on success or an exception message
 * otherwise.
 */
package com.almenix.mesnac.dataimport.client;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.util.ExceptionUtil;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.meext.MEServices;
import com.sap.me.common.MaterialType;
import com.sap.me.common.ObjectAliasEnum;
import com.sap.me.common.ObjectReference;
import com.sap.me.common.ProcurementType;
import com.sap.me.productdefinition.ItemConfiguration;
import com.sap.me.productdefinition.ItemConfigurationServiceInterface;
import com.sap.me.productdefinition.ItemFullConfiguration;
import com.sap.me.productdefinition.ItemTranslation;
import com.sap.me.productdefinition.QuantityRestriction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ItemWSClient {
    /**
     * Any failure, including an item that does not exist, yields null, so errors cannot be told
     * apart from absence.
     */
    public static ItemFullConfiguration find(JSONObject data) {
        try {
            String site = (String) data.get("site");
            String item = data.getString("item");
            String objRef = HandleEnum.ITEM.getHandle(site, item, "A");
            ItemConfigurationServiceInterface itemConfigurationService = (ItemConfigurationServiceInterface) MEServices
                    .create("com.sap.me.productdefinition", "ItemConfigurationService", site);
            ObjectReference objectReference = new ObjectReference(objRef);
            return itemConfigurationService.readItem(objectReference);
        } catch (Exception e) {
            return null;
        }
    }

    public static String insert(JSONObject jsonObject) {
        try {
            String site = (String) jsonObject.get("site");
            String item = jsonObject.getString("item");

            // 获取物品描述
            String itemDescription = jsonObject.getString("itemDesc");
            // 获取计量单位
            String unitOfMeasure = jsonObject.getString("unit");
            // 获取状态Ref
            String statusBo = HandleEnum.STATUS.getHandle(site, "201");
            // 获取物料类型
            String itemTypeDesc = jsonObject.getString("materialType");
            // The outer check rejects any value other than "已完成", "原始" and "半成品", so the switch
            // always hits a case and overwrites the "ROH" preset; for example, "半成品" yields
            // "HALB".
            String itemType = "";
            if ("已完成".equals(itemTypeDesc) || "原始".equals(itemTypeDesc) || "半成品".equals(itemTypeDesc)) {
                itemType = "ROH";
                switch (itemTypeDesc) {
                    case "已完成":
                        itemType = "FERT";
                        break;
                    case "原始":
                        itemType = "ROH";
                        break;
                    case "半成品":
                        itemType = "HALB";
                        break;
                    default:
                        break;
                }
            } else {
                // This BusinessException is caught below and its message is returned, so no item
                // is created for an unknown material type.
                throw BusinessException.build("物料类型可维护的值为：已完成、原始、半成品");
            }

            // 采购类型
            String procurementTypeDesc = jsonObject.getString("itemType");
            // The JSON key "itemType" holds the procurement type. Accepted values map "采购" to "P",
            // "制造/采购" to "B" and "制造" to "M"; anything else, including null, is rejected with a
            // message listing them.
            String procurementType = "";
            if ("制造".equals(procurementTypeDesc) || "采购".equals(procurementTypeDesc)
                    || "制造/采购".equals(procurementTypeDesc)) {
                procurementType = "P";
                switch (procurementTypeDesc) {
                    case "采购":
                        procurementType = "P";
                        break;
                    case "制造/采购":
                        procurementType = "B";
                        break;
                    case "制造":
                        procurementType = "M";
                        break;
                    default:
                        break;
                }
            } else {
                throw BusinessException.build("采购类型可维护的值为：制造、采购、制造/采购");
            }
            String lotSize = jsonObject.getString("lotSize");
            // A blank lot size falls back to "999999". Any other value must parse as a BigDecimal
            // below, or the whole insert fails with the parse error message.
            if (StringUtil.isBlank(lotSize)) {
                lotSize = "999999";
            }
            String qtyRestrictionDesc = jsonObject.getString("qtyRestriction");

            ItemConfigurationServiceInterface itemConfigurationService = (ItemConfigurationServiceInterface) MEServices
                    .create("com.sap.me.productdefinition", "ItemConfigurationService", site);

            // The item is set as the current revision "A", and its ref uses the same handle that
            // find reads, so a later find locates it.
            ItemConfiguration itemConfiguration = new ItemConfiguration();
            itemConfiguration.setItem(item);
            itemConfiguration.setRevision("A");
            // Procurement Type
            itemConfiguration.setProcurementType(ProcurementType.fromValue(procurementType));
            // Lot Size
            itemConfiguration.setLotSize(new BigDecimal(lotSize));
            itemConfiguration.setRef(HandleEnum.ITEM.getHandle(site, item, "A"));
            itemConfiguration.setCurrentRevision(true);
            // 计量单位
            itemConfiguration.setUnitOfMeasurement(unitOfMeasure);
            // 物料类型
            itemConfiguration.setMaterialType(MaterialType.fromValue(itemType));

            // 库存 assembly data
            String dataTypeBo = "DataTypeBO:"+site+",ASSEMBLY,INV_NAC";
            // The inventory assembly data type is a fixed handle built from the site with ASSEMBLY
            // and INV_NAC.
            itemConfiguration.setInventoryAssemblyDataTypeRef(dataTypeBo);

            // 描述
            List<ItemTranslation> itemTranslationList = new ArrayList<>();
            // Only a "zh" translation is written, holding the "itemDesc" text.
            ItemTranslation itemTranslation = new ItemTranslation();
            itemTranslation.setLocale("zh");
            itemTranslation.setDescription(itemDescription);
            itemTranslationList.add(itemTranslation);
            itemConfiguration.setItemTranslationList(itemTranslationList);

            // 状态
            itemConfiguration.setStatusRef(statusBo);

            // 未填写数量限制时按默认值处理
            switch (qtyRestrictionDesc == null ? "" : qtyRestrictionDesc) {
                // Matching is by exact text: "仅1.0" gives ONLY_1 and "整数" gives WHOLE_NUMBER,
                // while "任意数字", null or any other text gives ANY_NUMBER.
                case "仅1.0":
                    itemConfiguration.setQuantityRestriction(QuantityRestriction.ONLY_1);
                    break;
                case "任意数字":
                    itemConfiguration.setQuantityRestriction(QuantityRestriction.ANY_NUMBER);
                    break;
                case "整数":
                    itemConfiguration.setQuantityRestriction(QuantityRestriction.WHOLE_NUMBER);
                    break;
                default:
                    itemConfiguration.setQuantityRestriction(QuantityRestriction.ANY_NUMBER);
                    break;
            }

            // The item is created before custom data is saved. A failure in
            // CustomDataWSClient.update then returns an error message while the new item stays in
            // place.
            itemConfigurationService.createItem(itemConfiguration);

            // 设置上data fild
            CustomDataWSClient.update(jsonObject, itemConfiguration.getRef(), ObjectAliasEnum.ITEM.value());

            return null;
        } catch (Exception e) {
            return ExceptionUtil.getExceptionMsg(e);
        }
    }

    /**
     * itemFull must be non-null; it is changed in place and written back whole with updateItem.
     */
    public static String update(JSONObject jsonObject, ItemFullConfiguration itemFull) {
        try {
            String site = jsonObject.getString("site");
            String lotSize = jsonObject.getString("lotSize");
            if (StringUtil.isBlank(lotSize)) {
                lotSize = "999999";
            }

            ItemConfigurationServiceInterface itemConfigurationService = (ItemConfigurationServiceInterface) MEServices
                    .create("com.sap.me.productdefinition", "ItemConfigurationService", site);

            itemFull.setLotSize(new BigDecimal(lotSize));
            // The restriction follows the lot size text, not "qtyRestriction". Exactly "1" gives
            // ONLY_1, while "1.0", a blank (which becomes "999999") or any other value gives
            // ANY_NUMBER.
            if ("1".equals(lotSize)) {
                itemFull.setQuantityRestriction(QuantityRestriction.ONLY_1);
            } else {
                itemFull.setQuantityRestriction(QuantityRestriction.ANY_NUMBER);
            }
            // 获取物品描述
            String itemDescription = jsonObject.getString("itemDesc");
            // 描述
            List<ItemTranslation> itemTranslationList = new ArrayList<>();
            ItemTranslation itemTranslation = new ItemTranslation();
            itemTranslation.setLocale("zh");
            itemTranslation.setDescription(itemDescription);
            itemTranslationList.add(itemTranslation);
            // The translation list is replaced by one that holds only the "zh" description.
            itemFull.setItemTranslationList(itemTranslationList);

            // updateItem runs before the custom data save, so a custom data failure is reported
            // through the returned message while the item change stays saved.
            itemConfigurationService.updateItem(itemFull);

            // 设置上data fild
            CustomDataWSClient.update(jsonObject, itemFull.getRef(), ObjectAliasEnum.ITEM.value());

            return null;
        } catch (Exception e) {
            return ExceptionUtil.getExceptionMsg(e);
        }
    }

}
