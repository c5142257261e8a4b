// Stand-in for SAP ME's user configuration service interface.
package com.sap.me.user;

import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

public interface UserConfigurationServiceInterface {

    void deleteUser(ObjectReference r) throws BusinessException;

    void createUser(CreateUserRequest r) throws BusinessException;
}
