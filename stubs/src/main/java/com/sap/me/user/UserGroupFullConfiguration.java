// Stand-in for SAP ME's read user group, changed by the caller and written back with updateUserGroup.
package com.sap.me.user;

import java.util.ArrayList;
import java.util.List;

public class UserGroupFullConfiguration {

    String ref;
    final List<UserGroupMember> userGroupMembers = new ArrayList<>();

    public List<UserGroupMember> getUserGroupMembers() {
        return userGroupMembers;
    }
}
