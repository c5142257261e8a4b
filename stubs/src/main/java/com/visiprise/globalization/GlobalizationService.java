// Stand-in for Visiprise globalization: hands out the named globalization service (class of that name).
package com.visiprise.globalization;

public final class GlobalizationService {

    private GlobalizationService() {
    }

    /** The service for site-independent (invariant) values. */
    public static Object getInvariantService(String name) {
        return create(name);
    }

    /** The service for the current user's values. */
    public static Object getUserService(String name) {
        return create(name);
    }

    private static Object create(String name) {
        try {
            return Class.forName(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown globalization service: " + name, e);
        }
    }
}
