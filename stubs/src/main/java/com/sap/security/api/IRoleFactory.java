// Stand-in for NetWeaver user management's role factory.
package com.sap.security.api;

public interface IRoleFactory {

    IRole getRoleByUniqueName(String n) throws UMException;

    void addUserToRole(String userId, String roleId) throws UMException;
}
