// Stand-in for SAP ME's service context: the properties of the current call (LOCALE = the request's language).
package com.sap.me.frame.mapping;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.i18n.LocaleContextHolder;

public class ServiceContext {

    private final Map<String, Object> properties = new HashMap<>();

    private ServiceContext() {
    }

    /** The context of the current thread's call. */
    public static ServiceContext instance() {
        ServiceContext context = new ServiceContext();
        context.properties.put("LOCALE", LocaleContextHolder.getLocale().getLanguage());
        return context;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }
}
