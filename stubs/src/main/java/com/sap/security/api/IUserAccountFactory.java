// Stand-in for NetWeaver user management's account factory.
package com.sap.security.api;

public interface IUserAccountFactory {

    IUserAccount getUserAccountByLogonId(String id) throws UMException;

    IUserAccount newUserAccount(String logonId, String userUniqueId) throws UMException;

    void deleteUserAccount(String uniqueId) throws UMException;
}
