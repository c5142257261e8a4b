// Stand-in for SAP ME's user group member; members with the same user are equal.
package com.sap.me.user;

import java.util.Objects;

public class UserGroupMember {

    String userRef;

    public void setUserRef(String s) {
        this.userRef = s;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserGroupMember && Objects.equals(userRef, ((UserGroupMember) o).userRef);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userRef);
    }
}
