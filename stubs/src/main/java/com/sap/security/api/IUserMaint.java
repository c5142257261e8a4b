// Stand-in for NetWeaver user management's changeable user: changes count once saved and committed.
package com.sap.security.api;

public interface IUserMaint extends IUser {

    void setLastName(String s);

    void setFirstName(String s);

    void setEmail(String s);

    void setCellPhone(String s);

    boolean setAttribute(String ns, String name, String[] values);

    void save() throws UMException;

    void commit() throws UMException;
}
