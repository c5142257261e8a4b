package com.almenix.mesnac.dataimport.util;

import com.sap.me.frame.BasicBOBeanException;
import com.sap.me.frame.Utils;
import com.sap.me.frame.domain.BusinessException;
import com.sap.me.frame.mapping.ServiceContext;
import com.sap.me.frame.utils.I18nUtility;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MessageHandler {

	/**
	 * Translate an exception and translate to string message.
	 * 
	 * @param ex
	 *            (never null)
	 * @return the translated message text, never blank
	 */
	public static String handleExceptionMessage(BusinessException ex) {
		String text = null;
		if (ex.getCause() instanceof BasicBOBeanException) {
			text = ex.getLocalizedMessage();
		}
		if (Utils.isBlank(text)) {
			text = I18nUtility.getMessageForException(ex);
			text = appendErrorCode(text, ex.getErrorCode());
		}
		return text;
	}

	public static enum MsgType {
		ERROR, INFO
	}

	/**
	 * Localize string message without translate exception.
	 * 
	 * @param messageKey
	 * @param messageParams
	 * @param type
	 * @return
	 */
	public static String handleMessage(String messageKey, Map<String, Object> messageParams, MsgType type) {
		// Check Parameter
		MsgType msgType = type;
		if (msgType == null) {
			msgType = MsgType.INFO;
		}

		HashMap params = null;
		if (messageParams != null) {
			if (messageParams instanceof HashMap) {
				params = (HashMap) messageParams;
			} else {
				params = new HashMap(messageParams);
			}
		}

		// Handle message
		String text = null;
		String typeMsg = "ERROR_MESSAGE";
		if (!MsgType.ERROR.equals(msgType)) {
			typeMsg = "INFORMATION_MESSAGE";
		}
		text = I18nUtility.i18nizeMessageText(messageKey, params, typeMsg);
		// If key is xxx.simple, try append error code
		if (!Utils.isBlank(text) && MsgType.ERROR.equals(type) && messageKey.endsWith(".simple")) {
			String errorCode = messageKey.split("[.]+")[0];
			text = appendErrorCode(text, errorCode);
		}
		// If translation failed, return key itself.
		if (Utils.isBlank(text)) {
			text = messageKey;
		}
		return text;
	}

	/**
	 * Utility method to locate user locale from service context
	 * 
	 * @return (never null)
	 */
	public static Locale getUserPreferedLocale() {
		String loc = (String) ServiceContext.instance().getProperty("LOCALE");
		return new Locale(loc);
	}

	/**
	 * Append error code at the end of message with standard format
	 * 
	 * @param message
	 * @param errorCode
	 * @return message + [error.label+errorCode]
	 */
	private static String appendErrorCode(String message, int errorCode) {
		String errorCodeString = null;
		try {
			errorCodeString = String.valueOf(errorCode);
		} catch (Exception ex) {
			return message;
		}
		return appendErrorCode(message, errorCodeString);
	}

	/**
	 * Append error code at the end of message with standard format
	 * 
	 * @param message
	 * @param errorCode
	 * @return message + [error.label+errorCode]
	 */
	private static String appendErrorCode(String message, String errorCode) {
		StringBuffer result = new StringBuffer(message);
		String errorLabel = I18nUtility.i18nizeMessageText("error.label", null, "ERROR_MESSAGE");
		if (!Utils.isBlank(errorLabel)) {
			result.append(" (").append(errorLabel).append(' ').append(errorCode).append(')');
		}
		return result.toString();
	}

}
