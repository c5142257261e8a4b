// Stand-in for SAP ME's message translation: texts come from the me-messages bundle, %NAME% takes a parameter.
package com.sap.me.frame.utils;

import com.sap.me.frame.domain.BusinessException;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.springframework.context.i18n.LocaleContextHolder;

public final class I18nUtility {

    private static final String BUNDLE = "me-messages";

    private I18nUtility() {
    }

    /** The text of an exception: its own message, else the bundle text of "<code>.simple", else that key. */
    public static String getMessageForException(BusinessException e) {
        if (e.getMessage() != null && !e.getMessage().trim().isEmpty()) {
            return e.getMessage();
        }
        String key = e.getErrorCode() + ".simple";
        String text = i18nizeMessageText(key, null, "ERROR_MESSAGE");
        return text == null ? key : text;
    }

    /** The bundle text of key with each %NAME% replaced by params' NAME; null when the key has no text. */
    public static String i18nizeMessageText(String key, HashMap params, String type) {
        String text;
        try {
            text = ResourceBundle.getBundle(BUNDLE, LocaleContextHolder.getLocale()).getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry<?, ?> param = (Map.Entry<?, ?>) entry;
                text = text.replace("%" + param.getKey() + "%", String.valueOf(param.getValue()));
            }
        }
        return text;
    }
}
