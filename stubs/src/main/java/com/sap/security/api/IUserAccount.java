// Stand-in for NetWeaver user management's logon account of a user.
package com.sap.security.api;

public interface IUserAccount {

    /** 0 when pw is the account's password, otherwise non-zero. */
    int checkPasswordExtended(String pw) throws UMException;

    void setPassword(String pw) throws UMException;

    void setPasswordChangeRequired(boolean b) throws UMException;

    void created() throws UMException;

    void save() throws UMException;

    void commit() throws UMException;
}
