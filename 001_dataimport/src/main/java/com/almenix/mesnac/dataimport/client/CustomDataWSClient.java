/*
 * Bridges JSON import data to two SAP ME services. getSiteDefaultLang reads the site configuration
 * to pick a language code. update turns a "customData" array of attribute/value pairs into one
 * SaveCustomDataRequest for the object named by ref and objectAlias. Both methods are static,
 * share no state and build their own service proxy through MEServices for the given site.
 */
package com.almenix.mesnac.dataimport.client;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.almenix.modular.core.meext.MEServices;
import com.sap.me.common.CustomValue;
import com.sap.me.common.ObjectReference;
import com.sap.me.customdata.CustomDataServiceInterface;
import com.sap.me.customdata.SaveCustomDataRequest;
import com.sap.me.frame.domain.BusinessException;
import com.sap.me.plant.SiteConfigurationServiceInterface;
import com.sap.me.plant.SiteFullConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class CustomDataWSClient {
    private static Logger log4j = Logger.getLogger(CustomDataWSClient.class);

    /**
     * 获取站点默认语言
     */
    public static String getSiteDefaultLang(String site) {
        SiteConfigurationServiceInterface siteConfigurationService = null;
        try {
            siteConfigurationService = (SiteConfigurationServiceInterface) MEServices
                    .create("com.sap.me.plant", "SiteConfigurationService", site);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        String objRef = "SiteBO:" + site;
        ObjectReference request = new ObjectReference(objRef);
        try {
            SiteFullConfiguration siteFull = siteConfigurationService.readSite(request);
            if (siteFull.getSiteLocale() != null) {
                // Only the language part of the locale is returned: "zh_CN" splits to "zh", and a
                // locale without an underscore comes back whole.
                return siteFull.getSiteLocale().split("_")[0];
            }
            // When the site has no locale of its own, the global site record "SiteBO:*" is read
            // and its locale is used the same way.
            String gRef = "SiteBO:*";
            request = new ObjectReference(gRef);
            siteFull = siteConfigurationService.readSite(request);
            if (siteFull.getSiteLocale() != null) {
                return siteFull.getSiteLocale().split("_")[0];
            }
        } catch (BusinessException e) {
            e.printStackTrace();

        }

        // Reached when neither record has a locale or readSite throws a BusinessException; the
        // result is then "zh".
        return Locale.CHINESE.getLanguage();
    }


    /**
     * Sends nothing and returns null when "customData" is missing or empty, and also returns null
     * after a save. Service errors propagate as exceptions for the caller to handle.
     */
    public static String update(JSONObject data, String ref, String objectAlias) throws Exception {

        String site = (String) data.get("site");

        SaveCustomDataRequest request = new SaveCustomDataRequest();
        request.setRef(ref);
        request.setObjectAlias(objectAlias);
        request.setDoFieldMerge(Boolean.TRUE);
        log4j.info("CustomDataWSClient  ref - >" + ref);
        log4j.info("JSONObject " + " " + " - >" + data);

        // Each array element must carry "attribute" and "value", and each pair becomes one
        // CustomValue in array order.
        JSONArray customArray = data.getJSONArray("customData");
        if (customArray != null && customArray.size() > 0) {
            List<CustomValue> customData = new ArrayList<>();
            for (int i = 0; i < customArray.size(); i++) {
                JSONObject customObject = customArray.getJSONObject(i);
                String attribute = customObject.getString("attribute");
                String value = customObject.getString("value");
                CustomValue cv = new CustomValue(attribute, value);
                customData.add(cv);
            }

            request.setCustomData(customData);

            CustomDataServiceInterface customDataService = (CustomDataServiceInterface) MEServices
                    .create("com.sap.me.customdata", "CustomDataService", site);

            customDataService.saveCustomData(request);
        }
        return null;
    }


}
