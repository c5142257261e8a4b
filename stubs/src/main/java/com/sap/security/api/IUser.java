// Stand-in for NetWeaver user management's read view of a user.
package com.sap.security.api;

public interface IUser {

    String getFirstName();

    String getLastName();

    String getDisplayName();

    String getTitle();

    String getUniqueID();

    String getUniqueName();

    String getEmail();

    String getJobTitle();

    String[] getAttributeNamespaces();

    String[] getAttributeNames(String ns);

    String[] getAttribute(String ns, String name);
}
