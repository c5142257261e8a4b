/*
 * Gives the site and user of the current web request: a value set through setSite or setUser is
 * kept as a request-scope attribute and wins over the request parameter of the same name, for that
 * request only.
 */
package com.almenix.modular.core.util;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求的站点与用户: 取请求参数 site/user, setSite/setUser 可为本次请求改写; 不跨请求保留
 */
public class CommonMethods {

    private static final String SITE = "site";

    private static final String USER = "user";

    private CommonMethods() {
    }

    public static String getSite() {
        return get(SITE);
    }

    public static String getUser() {
        return get(USER);
    }

    public static String getUserBo() {
        // Builds a user handle from both values, e.g. site 1000 and user U1 give "UserBO:1000,U1";
        // outside a request both parts read null.
        return "UserBO:" + getSite() + "," + getUser();
    }

    public static void setSite(String site) {
        set(SITE, site);
    }

    public static void setUser(String user) {
        set(USER, user);
    }

    private static String get(String name) {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // No request is bound to the thread, as in a background task, so there is nothing to read.
        if (attributes == null) {
            return null;
        }
        Object value = attributes.getAttribute(name, RequestAttributes.SCOPE_REQUEST);
        return value != null ? value.toString() : attributes.getRequest().getParameter(name);
    }

    private static void set(String name, String value) {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // Without a bound request the value is dropped.
        if (attributes != null) {
            attributes.setAttribute(name, value, RequestAttributes.SCOPE_REQUEST);
        }
    }
}
