/*
 * Localized text from the Spring MessageSource, in the current thread's locale.
 */
package com.almenix.modular.core.util;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 国际化文本: 取 i18n/messages 资源中的 key, 以 args 填充 {0}、{1}...
 */
public class I18nUtil {

    private I18nUtil() {
    }

    public static String getI18nText(String key, Object... args) {
        // The key doubles as default message, so an unknown key comes back unchanged instead of
        // throwing.
        return SpringUtil.getBean(MessageSource.class).getMessage(key, args, key, LocaleContextHolder.getLocale());
    }
}
