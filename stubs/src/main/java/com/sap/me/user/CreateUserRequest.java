// Stand-in for SAP ME's request to create a user.
package com.sap.me.user;

public class CreateUserRequest {

    String userId;

    public void setUserId(String s) {
        this.userId = s;
    }
}
