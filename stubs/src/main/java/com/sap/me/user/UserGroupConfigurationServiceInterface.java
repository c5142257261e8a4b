// Stand-in for SAP ME's user group configuration service interface.
package com.sap.me.user;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

public interface UserGroupConfigurationServiceInterface {

    UserGroupFullConfiguration readUserGroup(ObjectReference r) throws BusinessException;

    void updateUserGroup(UserGroupFullConfiguration c) throws BusinessException;
}
