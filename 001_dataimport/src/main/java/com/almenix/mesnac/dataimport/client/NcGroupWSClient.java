/*
 * Imports or updates nonconformance (NC) groups in the ME system from one JSON record, through the
 * NcGroupConfigurationService created for the record's site. find reads the group by the handle
 * derived from site and ncGroup and returns null on any failure. create builds a new group, while
 * update edits the configuration returned by find in place and writes it back. Both decide
 * operation validity the same way: an applyAll of "true" or "是" makes the group valid at all
 * operations, and otherwise applyOperation lists operations separated by ';'. Both return null on
 * success or an exception message.
 */
package com.almenix.mesnac.dataimport.client;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.util.ExceptionUtil;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.modular.core.meext.MEServices;
import com.sap.me.common.ObjectReference;
import com.sap.me.nonconformance.NcGroupConfigurationServiceInterface;
import com.sap.me.nonconformance.NcGroupFullConfiguration;
import com.sap.me.nonconformance.NcGroupValidOperation;
import com.visiprise.globalization.DateGlobalizationServiceInterface;
import com.visiprise.globalization.GlobalizationService;

import java.util.ArrayList;
import java.util.List;

public class NcGroupWSClient {

    /**
     * Any exception, from service creation or from the read, is swallowed. Callers therefore get
     * null both on failure and whenever readNcGroup returns null.
     */
    public static NcGroupFullConfiguration find(JSONObject json) {
        NcGroupFullConfiguration configuration = null;
        try {
            String site = json.getString("site");
            String ncGroup = json.getString("ncGroup");

            String bo = HandleEnum.NC_GROUP.getHandle(site, ncGroup);
            NcGroupConfigurationServiceInterface service = (NcGroupConfigurationServiceInterface) MEServices.create("com.sap.me.nonconformance", "NcGroupConfigurationService", site);
            ObjectReference ref = new ObjectReference(bo);
            configuration = service.readNcGroup(ref);
        } catch (Exception e) {

        }
        return configuration;
    }

    /**
     * Builds and creates a new group. The first exception stops the method, and its message is
     * returned instead of null.
     */
    public static String create(JSONObject json) {
        String message = null;
        try {
            String site = json.getString("site");
            String ncGroup = json.getString("ncGroup");
            String description = json.getString("description");
            String applyAll = json.getString("applyAll");
            String applyOperation = json.getString("applyOperation");
            String bo = HandleEnum.NC_GROUP.getHandle(site, ncGroup);

            // The date service is obtained up front so the new group's modified time can be set
            // just before the create call.
            DateGlobalizationServiceInterface dateService = (DateGlobalizationServiceInterface) GlobalizationService.getInvariantService("com.visiprise.globalization.DateGlobalizationService");
            NcGroupConfigurationServiceInterface service =
                    (NcGroupConfigurationServiceInterface) MEServices.create("com.sap.me.nonconformance", "NcGroupConfigurationService", site);

            NcGroupFullConfiguration ncGroupFullConfiguration = new NcGroupFullConfiguration();
            ncGroupFullConfiguration.setRef(bo);
            ncGroupFullConfiguration.setNcGroup(ncGroup);
            ncGroupFullConfiguration.setDescription(description);
            // Any applyAll other than exactly "true" or "是", including null, restricts the group
            // to the listed operations.
            if ("true".equals(applyAll) || "是".equals(applyAll)) {
                ncGroupFullConfiguration.setValidAtAllOperations(true);
            } else {
                ncGroupFullConfiguration.setValidAtAllOperations(false);

                // With a ';' present, each piece becomes one valid operation: "OP10;OP20" gives
                // two entries whose refs come from HandleEnum.OPERATION with "#" as the third
                // argument. A non-blank value without ';' gives one entry, and a blank value sets
                // no list.
                if (StringUtil.notBlank(applyOperation) && applyOperation.contains(";")) {
                    List<NcGroupValidOperation> list = new ArrayList<>();

                    String[] operationList = applyOperation.split(";");
                    for (String operation : operationList) {
                        NcGroupValidOperation ncGroupValidOperation = new NcGroupValidOperation();

                        String operationBo = HandleEnum.OPERATION.getHandle(site, operation, "#");
                        ncGroupValidOperation.setOperationRef(operationBo);

                        list.add(ncGroupValidOperation);
                    }

                    ncGroupFullConfiguration.setNcGroupValidOperationList(list);
                } else if (StringUtil.notBlank(applyOperation)) {
                    List<NcGroupValidOperation> list = new ArrayList<>();

                    NcGroupValidOperation ncGroupValidOperation = new NcGroupValidOperation();
                    String operationBo = HandleEnum.OPERATION.getHandle(site, applyOperation, "#");
                    ncGroupValidOperation.setOperationRef(operationBo);

                    list.add(ncGroupValidOperation);

                    ncGroupFullConfiguration.setNcGroupValidOperationList(list);
                }
            }
            // Only create stamps the modified time; update leaves the value read by find.
            ncGroupFullConfiguration.setModifiedDateTime(dateService.createDateTime());
            service.createNcGroup(ncGroupFullConfiguration);
        } catch (Exception e) {
            message = ExceptionUtil.getExceptionMsg(e);
        }
        return message;
    }

    /**
     * Edits the configuration read by find. Only the description and operation validity change;
     * the group name and ref stay as read, and the return contract matches create.
     */
    public static String update(JSONObject json, NcGroupFullConfiguration ncGroupFullConfiguration) {
        String message = null;
        try {
            String site = json.getString("site");
            String description = json.getString("description");
            String applyAll = json.getString("applyAll");
            String applyOperation = json.getString("applyOperation");

            NcGroupConfigurationServiceInterface service =
                    (NcGroupConfigurationServiceInterface) MEServices.create("com.sap.me.nonconformance", "NcGroupConfigurationService", site);

            ncGroupFullConfiguration.setDescription(description);
            if ("true".equals(applyAll) || "是".equals(applyAll)) {
                ncGroupFullConfiguration.setValidAtAllOperations(true);
            } else {
                ncGroupFullConfiguration.setValidAtAllOperations(false);

                // A blank applyOperation here keeps whatever valid-operation list the existing
                // group already had, even though validAtAllOperations has just been set to false.
                if (StringUtil.notBlank(applyOperation) && applyOperation.contains(";")) {
                    List<NcGroupValidOperation> list = new ArrayList<>();

                    String[] operationList = applyOperation.split(";");
                    for (String operation : operationList) {
                        NcGroupValidOperation ncGroupValidOperation = new NcGroupValidOperation();

                        String operationBo = HandleEnum.OPERATION.getHandle(site, operation, "#");
                        ncGroupValidOperation.setOperationRef(operationBo);

                        list.add(ncGroupValidOperation);
                    }

                    ncGroupFullConfiguration.setNcGroupValidOperationList(list);
                } else if (StringUtil.notBlank(applyOperation)) {
                    List<NcGroupValidOperation> list = new ArrayList<>();

                    NcGroupValidOperation ncGroupValidOperation = new NcGroupValidOperation();
                    String operationBo = HandleEnum.OPERATION.getHandle(site, applyOperation, "#");
                    ncGroupValidOperation.setOperationRef(operationBo);

                    list.add(ncGroupValidOperation);

                    ncGroupFullConfiguration.setNcGroupValidOperationList(list);
                }
            }

            // Failures from the service surface as the returned message, and the in-memory
            // configuration keeps the edits made above either way.
            service.updateNcGroup(ncGroupFullConfiguration);
        } catch (Exception e) {
            message = ExceptionUtil.getExceptionMsg(e);
        }
        return message;
    }

}
