// Stand-in for NetWeaver user management's user search filter.
package com.sap.security.api;

public interface IUserSearchFilter {

    /** mode 1 (like): '*' in pattern matches any text; any other mode: equal names. */
    void setUniqueName(String pattern, int mode, boolean caseSensitive);
}
