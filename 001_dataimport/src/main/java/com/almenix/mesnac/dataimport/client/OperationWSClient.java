/*
 * Maps one JSON import row onto SAP ME operation calls. find reads an existing operation, insert
 * builds and creates a new one, and update edits a configuration the caller has already read. Each
 * method takes the site from the row, upper-cases operation and version, and derives the handle
 * OperationBO:site,OPERATION,VERSION. insert and update pass that handle to
 * CustomDataWSClient.update only after the operation call has returned. Both return null on
 * success or an error message on failure, while find returns null when nothing could be read.
 */
package com.almenix.mesnac.dataimport.client;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.modular.core.meext.MEServices;
import com.sap.me.common.ObjectAliasEnum;
import com.sap.me.common.ObjectReference;
import com.sap.me.productdefinition.OperationConfiguration;
import com.sap.me.productdefinition.OperationConfigurationServiceInterface;
import com.sap.me.productdefinition.OperationFullConfiguration;
import com.sap.me.productdefinition.OperationTranslation;
import com.sap.me.productdefinition.OperationType;

import java.lang.reflect.UndeclaredThrowableException;

public class OperationWSClient {

    /**
     * Reads one operation by handle. For example, site 1000, operation op10 and version a give
     * OperationBO:1000,OP10,A. Any exception is printed and turned into a null result. This
     * includes a row missing operation or version, where toUpperCase is called on null.
     */
    public static OperationFullConfiguration find(final JSONObject dataJsonObject) {
        OperationFullConfiguration op = null;
        try {
            final String site = (String) dataJsonObject.get("site");
            final String operation = dataJsonObject.getString("operation").toUpperCase();
            final String version = dataJsonObject.getString("version").toUpperCase();

            final ObjectReference request = new ObjectReference();
            request.setRef("OperationBO:" + site + "," + operation + "," + version);

            // A service proxy is created for the row's site on every call, so rows for different
            // sites can be mixed in one import.
            final OperationConfigurationServiceInterface operationConfigurationService = (OperationConfigurationServiceInterface) MEServices
                    .create("com.sap.me.productdefinition", "OperationConfigurationService", site);
            op = operationConfigurationService.readOperation(request);
        } catch (final Exception e) {
            e.printStackTrace();
            op = null;
        }
        return op;
    }

    /**
     * Creates a new operation revision from the row, then writes its custom data. Returns null on
     * success or the error message otherwise.
     */
    public static String insert(final JSONObject dataJsonObject) {

        try {
            final String site = (String) dataJsonObject.get("site");
            final String operation = dataJsonObject.getString("operation").toUpperCase();
            final String version = dataJsonObject.getString("version").toUpperCase();

            // The handle is not sent with the create request. It only keys the custom-data write
            // after creation, so it must match what the service stores, which is why operation and
            // version are upper-cased here too.
            final String operationRef = "OperationBO:" + site + "," + operation + "," + version;

            final OperationConfiguration request = new OperationConfiguration();
            request.setOperation(operation);
            request.setRevision(version);
            final String currentVersion = dataJsonObject.getString("currentVersion");
            // Only this exact literal sets the current-revision flag. Any other value, including
            // null, leaves the request's default.
            if ("是".equalsIgnoreCase(currentVersion)) {
                request.setCurrentRevision(true);
            }

            // status arrives as "code:description"
            String status = dataJsonObject.getString("status");
            if (StringUtil.notEmpty(status)) {
                // Keeps the text before the first colon, so "202:..." becomes "202". Without a
                // colon, indexOf returns -1 and substring throws, and the row ends in the catch
                // below with that message.
                status = status.substring(0, status.indexOf(":"));
                // Unrecognised codes fall back to status 201.
                String statusRef = "StatusBO:" + site + ",201";
                // Besides the full codes, the short codes 1, 2 and 0 are accepted here and map to
                // 201, 204 and 205.
                if ("201".equalsIgnoreCase(status) || "1".equals(status)) {
                    statusRef = "StatusBO:" + site + ",201";
                } else if ("202".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",202";
                } else if ("203".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",203";
                } else if ("204".equalsIgnoreCase(status) || "2".equals(status)) {
                    statusRef = "StatusBO:" + site + ",204";
                } else if ("205".equalsIgnoreCase(status) || "0".equals(status)) {
                    statusRef = "StatusBO:" + site + ",205";
                }
                request.setStatusRef(statusRef);
            }

            final String operationType = dataJsonObject.getString("operationType");
            // An empty type means NORMAL. A non-empty value that matches none of the three
            // literals leaves the operation type unset on the request.
            if (StringUtil.isEmpty(operationType)) {
                request.setOperationType(OperationType.NORMAL);
            } else if ("普通".equalsIgnoreCase(operationType)) {
                request.setOperationType(OperationType.NORMAL);
            } else if ("特殊".equalsIgnoreCase(operationType)) {
                request.setOperationType(OperationType.SPECIAL);
            } else if ("测试".equalsIgnoreCase(operationType)) {
                request.setOperationType(OperationType.TEST);
            }

            final String resourceType = dataJsonObject.getString("resourceType");
            if (StringUtil.notEmpty(resourceType)) {
                // The resource type and default resource values go into their handles as given,
                // without upper-casing.
                request.setResourceTypeRef("ResourceTypeBO:" + site + "," + resourceType);
            }

            final String defaultResource = dataJsonObject.getString("defaultResource");
            if (StringUtil.notEmpty(defaultResource)) {
                request.setDefaultResourceRef("ResourceBO:" + site + "," + defaultResource);
            }

            final String descriptionZH = dataJsonObject.getString("descriptionZH");
            if (StringUtil.notEmpty(descriptionZH)) {
                // Each non-empty description adds one translation, so a row can carry zh, en, both
                // or neither.
                final OperationTranslation operationTranslation = new OperationTranslation();
                operationTranslation.setLocale("zh");
                operationTranslation.setDescription(descriptionZH);
                request.getOperationTranslationList().add(operationTranslation);
            }

            final String descriptionEN = dataJsonObject.getString("descriptionEN");
            if (StringUtil.notEmpty(descriptionEN)) {
                final OperationTranslation operationTranslation = new OperationTranslation();
                operationTranslation.setLocale("en");
                operationTranslation.setDescription(descriptionEN);
                request.getOperationTranslationList().add(operationTranslation);
            }

            final OperationConfigurationServiceInterface operationConfigurationService = (OperationConfigurationServiceInterface) MEServices
                    .create("com.sap.me.productdefinition", "OperationConfigurationService", site);
            operationConfigurationService.createOperation(request);

            // Custom data is written only after createOperation returns. If this step fails, the
            // operation already exists and the row still returns an error message.
            CustomDataWSClient.update(dataJsonObject, operationRef, ObjectAliasEnum.OPERATION.value());

            return null;
        } catch (final Exception e) {
            e.printStackTrace();
            // A service proxy wraps checked exceptions its interface does not declare in
            // UndeclaredThrowableException. Unwrapping it returns the service's own message rather
            // than the wrapper's.
            if (e instanceof UndeclaredThrowableException) {
                return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
            } else {
                return e.getMessage();
            }
        }

    }

    /**
     * Applies row fields to a configuration read earlier, normally by find, and writes it back.
     * Operation and revision are not set here, so the passed object must already be the operation
     * named in the row. Operation type and translations are left as they were.
     */
    public static String update(final JSONObject dataJsonObject, final OperationFullConfiguration request) {
        try {
            final String site = (String) dataJsonObject.get("site");
            final String operation = dataJsonObject.getString("operation").toUpperCase();
            final String currentVersion = dataJsonObject.getString("currentVersion");

            // Same handle form as insert, used only for the custom-data write.
            final String operationRef = "OperationBO:" + site + "," + operation + "," + dataJsonObject.getString("version").toUpperCase();

            // The flag can only be switched on here. A row without the literal never clears an
            // existing current revision.
            if ("是".equalsIgnoreCase(currentVersion)) {
                request.setCurrentRevision(true);
            }

            // status arrives as "code:description"
            String status = dataJsonObject.getString("status");
            if (StringUtil.notEmpty(status)) {
                status = status.substring(0, status.indexOf(":"));
                String statusRef = "StatusBO:" + site + ",201";
                // Unlike insert, only the full codes are recognised. A short code such as "2:..."
                // falls through to the 201 default.
                if ("201".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",201";
                } else if ("202".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",202";
                } else if ("203".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",203";
                } else if ("204".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",204";
                } else if ("205".equalsIgnoreCase(status)) {
                    statusRef = "StatusBO:" + site + ",205";
                }
                request.setStatusRef(statusRef);
            }

            final String resourceType = dataJsonObject.getString("resourceType");
            if (StringUtil.notEmpty(resourceType)) {
                request.setResourceTypeRef("ResourceTypeBO:" + site + "," + resourceType);
            }

            final String defaultResource = dataJsonObject.getString("defaultResource");
            if (StringUtil.notEmpty(defaultResource)) {
                request.setDefaultResourceRef("ResourceBO:" + site + "," + defaultResource);
            }

            final OperationConfigurationServiceInterface operationConfigurationService = (OperationConfigurationServiceInterface) MEServices
                    .create("com.sap.me.productdefinition", "OperationConfigurationService", site);
            operationConfigurationService.updateOperation(request);

            CustomDataWSClient.update(dataJsonObject, operationRef, ObjectAliasEnum.OPERATION.value());

            return null;
        } catch (final Exception e) {
            e.printStackTrace();
            if (e instanceof UndeclaredThrowableException) {
                return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
            } else {
                return e.getMessage();
            }
        }

    }

}
