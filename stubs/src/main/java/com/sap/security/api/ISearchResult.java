// Stand-in for NetWeaver user management's search result: the unique IDs of the users found.
package com.sap.security.api;

public interface ISearchResult {

    boolean hasNext();

    Object next();
}
