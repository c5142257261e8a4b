/*
 * Pushes inventory records from JSON import data into the SAP ME inventory service. find looks up
 * an inventory by "id". insert creates a record with createInventory and then runs validateAndAdd
 * on the same data. validateAndUpdate changes an existing record using the modified timestamp of
 * an Inventory read beforehand, such as the one find returns. The write methods return null on
 * success and an error message otherwise, so callers test the result instead of catching.
 */
package com.almenix.mesnac.dataimport.client;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.dataimport.util.AppUtil;
import com.almenix.modular.core.meext.MEServices;
import com.sap.me.inventory.HandleInventoryRequest;
import com.sap.me.inventory.Inventory;
import com.sap.me.inventory.InventoryDataField;
import com.sap.me.inventory.InventoryId;
import com.sap.me.inventory.InventoryIdentifier;
import com.sap.me.inventory.InventoryServiceInterface;
import com.sap.me.inventory.InventoryValidateAndAddRequest;
import com.sap.me.inventory.InventoryValidateAndUpdateRequest;

import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InventoryWSClient {


    /**
     * Reads "site", "id", "qty", "item", "itemVer" and, when present, "shoporder" and "customData"
     * from data. inv must be non-null because its modified timestamp is copied into the request.
     */
    public static String validateAndUpdate(JSONObject data, Inventory inv) {

        try {

            String site = (String) data.get("site");

            InventoryValidateAndUpdateRequest request = new InventoryValidateAndUpdateRequest();



            String id = data.getString("id");
            request.setInventoryId(id);


            JSONArray customArray = data.getJSONArray("customData");
            // The list is set on the request even when "customData" is absent, so an update
            // without custom data sends an empty assembly data list.
            List<InventoryDataField> assemblyDataList = new ArrayList<>();
            if (customArray != null && customArray.size() > 0) {
                for (int i = 0; i < customArray.size(); i++) {
                    InventoryDataField dataField = new InventoryDataField();
                    JSONObject custObject = customArray.getJSONObject(i);
                    String cust = custObject.getString("attribute");
                    String value = custObject.getString("value");
                    dataField.setAttribute(cust);
                    dataField.setValue(value);
                    assemblyDataList.add(dataField);
                }

            }

            request.setAssemblyDataList(assemblyDataList);
            // "qty" must be a decimal string such as "12.5"; a missing or non-numeric value throws
            // here and is reported through the catch below.
            request.setQuantityOnHand(new BigDecimal(data.getString("qty")));
            // The item handle has the form "ItemBO:site,item,itemVer"; for example, site "1000",
            // item "M01" and itemVer "A" give "ItemBO:1000,M01,A".
            String itemRef = "ItemBO:" + site + "," + data.getString("item") + "," + data.getString("itemVer");
            request.setItemRef(itemRef);


            // The timestamp comes from the record read earlier, not from the JSON, so the
            // inventory has to be fetched before this method is called.
            request.setModifiedDateTime(inv.getModifiedDateTime());

            // The shop order location is set only when AppUtil.isNotNull accepts the "shoporder"
            // value, in the form "ShopOrderBO:site,shoporder".
            if (AppUtil.isNotNull(data.getString("shoporder"))){
                String soRef = "ShopOrderBO:"+site+","+data.getString("shoporder");
                request.setShopOrderLocationRef(soRef);

            }




            InventoryServiceInterface inventoryService = (InventoryServiceInterface) MEServices.create("com.sap.me.inventory",
                    "InventoryService", site);


            inventoryService.validateAndUpdate(request);


        } catch (Exception e) {
            e.printStackTrace();
            // Proxies wrap checked exceptions they do not declare in UndeclaredThrowableException,
            // so the wrapped cause is unwrapped and its message is returned instead of the
            // wrapper's.
            if (e instanceof UndeclaredThrowableException) {
                return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
            } else {
                return e.getMessage();
            }
        }

        return null;

    }


    /**
     * Builds the same request fields as validateAndUpdate except the modified timestamp, and
     * returns null on success or the error message.
     */
    public static String validateAndAdd(JSONObject data) {
        try {


            String site = (String) data.get("site");

            InventoryValidateAndAddRequest request = new InventoryValidateAndAddRequest();


            String id = data.getString("id");
            request.setInventoryId(id);



            JSONArray customArray = data.getJSONArray("customData");
            List<InventoryDataField> assemblyDataList = new ArrayList<>();
            if (customArray != null && customArray.size() > 0) {
                for (int i = 0; i < customArray.size(); i++) {
                    InventoryDataField dataField = new InventoryDataField();
                    JSONObject custObject = customArray.getJSONObject(i);
                    String cust = custObject.getString("attribute");
                    String value = custObject.getString("value");
                    dataField.setAttribute(cust);
                    dataField.setValue(value);
                    assemblyDataList.add(dataField);
                }

            }

            request.setAssemblyDataList(assemblyDataList);
            request.setQuantityOnHand(new BigDecimal(data.getString("qty")));
            String itemRef = "ItemBO:" + site + "," + data.getString("item") + "," + data.getString("itemVer");
            request.setItemRef(itemRef);
            if (AppUtil.isNotNull(data.getString("shoporder"))){
                String soRef = "ShopOrderBO:"+site+","+data.getString("shoporder");
                request.setShopOrderLocationRef(soRef);


            }
            


            



            InventoryServiceInterface inventoryService = (InventoryServiceInterface) MEServices.create("com.sap.me.inventory",
                    "InventoryService", site);


                inventoryService.validateAndAdd(request);

            
            


        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof UndeclaredThrowableException) {
                return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
            } else {
                return e.getMessage();
            }
        }

        return null;
        

    }
    
    
    /**
     * Makes two service calls in order: createInventory with the item, quantity, status and one
     * InventoryId carrying "id" and "qty", then validateAndAdd with the same JSON.
     */
    public static String insert(JSONObject data){
        try {




           
            String site = (String) data.get("site");

            HandleInventoryRequest request = new HandleInventoryRequest();


            String itemRef = "ItemBO:"+site+","+data.getString("item")+","+data.getString("itemVer");
            request.setItemRef(itemRef);
            request.setQuantity(new BigDecimal(data.getString("qty")));

            if (AppUtil.isNotNull(data.getString("shoporder"))){
                String soRef = "ShopOrderBO:"+site+","+data.getString("shoporder");
                request.setShopOrderRef(soRef);
            }



            // The status handle uses the fixed status key 1001 for the site.
            request.setStatusRef("StatusBO:"+site+",1001");


            String id = data.getString("id");
            InventoryId inv = new InventoryId();
            inv.setInventoryId(id);
            inv.setQuantity(new BigDecimal(data.getString("qty")));
            // The id is added to the list that getInventoryIds returns, so exactly one inventory
            // id carrying the full quantity is sent.
            request.getInventoryIds().add(inv);
                        request.setSite(site);



            InventoryServiceInterface inventoryService = (InventoryServiceInterface) MEServices.create("com.sap.me.inventory",
                    "InventoryService", site);


            inventoryService.createInventory(request);

            // The result of validateAndAdd becomes insert's result. An error there is therefore
            // returned after createInventory has already succeeded, and the created inventory is
            // not undone here.
            return validateAndAdd(data);
            


        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof UndeclaredThrowableException) {
                return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
            } else {
                return e.getMessage();
            }
        }



    }


    /**
     * Returns null when the lookup throws for any reason, so a null result does not tell a missing
     * inventory apart from a service failure.
     */
    public static Inventory find(JSONObject data) {
        Inventory inventory = null;

        try {


            String site = (String) data.get("site");
            
            String id = data.getString("id");

            InventoryIdentifier request = new InventoryIdentifier();
            
            request.setInventoryId(id);

            InventoryServiceInterface inventoryService = (InventoryServiceInterface) MEServices.create("com.sap.me.inventory",
                    "InventoryService", site);

            inventory = inventoryService.findInventory(request);

    

        } catch (Exception e) {
            
            e.printStackTrace();

        }


        return inventory;

    }

    

    
}
