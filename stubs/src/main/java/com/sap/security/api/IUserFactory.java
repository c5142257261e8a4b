// Stand-in for NetWeaver user management's user factory.
package com.sap.security.api;

public interface IUserFactory {

    IUserMaint newUser(String id) throws UMException;

    void commitUser(IUserMaint u, IUserAccount a) throws UMException;

    void invalidateCacheEntryByUniqueName(String s) throws UMException;

    IUserSearchFilter getUserSearchFilter() throws UMException;

    ISearchResult searchUsers(IUserSearchFilter f) throws UMException;

    IUser getUser(String uniqueId) throws UMException;

    IUser getUserByLogonID(String logonId) throws UMException;

    void deleteUser(String uniqueId) throws UMException;
}
