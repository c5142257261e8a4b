/*
 * Deletes or creates a user on the site given by "defaultSite", using user services obtained from
 * MEServices.create for that site. Creation also adds the new user to each comma-separated group
 * in "defaultGroups", reading each group and writing it back. Both methods return null on success
 * and an error message on failure. When "defaultSite" is absent they do nothing and also return
 * null.
 */
package com.almenix.mesnac.dataimport.client;

import com.alibaba.fastjson.JSONObject;
import com.almenix.modular.core.meext.MEServices;
import com.sap.me.common.ObjectReference;
import com.sap.me.user.CreateUserRequest;
import com.sap.me.user.UserConfigurationServiceInterface;
import com.sap.me.user.UserGroupConfigurationServiceInterface;
import com.sap.me.user.UserGroupFullConfiguration;
import com.sap.me.user.UserGroupMember;

import java.lang.reflect.UndeclaredThrowableException;

public class UserWSClient {

	public static String removeMEUser(JSONObject data) {
		try {
			if (data.containsKey("defaultSite")) {
				String site = data.getString("defaultSite");
				UserConfigurationServiceInterface userService = (UserConfigurationServiceInterface) MEServices
						.create("com.sap.me.user", "UserConfigurationService", site);
				String userId = data.getString("id");
				// The user key takes the form "UserBO:<site>,<id>", for example "UserBO:1000,JDOE"
				// for site "1000" and id "JDOE".
				String userRef = "UserBO:" + site + "," + userId;
				ObjectReference request = new ObjectReference(userRef);

				userService.deleteUser(request);
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			// When the exception is an UndeclaredThrowableException, the message of the wrapped
			// cause is returned instead of the wrapper's own message.
			if (e instanceof UndeclaredThrowableException) {
				return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
			}
			return e.getMessage();
		}
	}

	public static String createMEUser(JSONObject data) {
		try {
			if (data.containsKey("defaultSite")) {
				String site = data.getString("defaultSite");
				UserConfigurationServiceInterface userService = (UserConfigurationServiceInterface) MEServices
						.create("com.sap.me.user", "UserConfigurationService", site);
				String userId = data.getString("id");
				CreateUserRequest meuser = new CreateUserRequest();
				meuser.setUserId(userId);
				// The user is created before any group is touched, so a failed creation leaves
				// every group unchanged.
				userService.createUser(meuser);

				UserGroupConfigurationServiceInterface userGroupService = (UserGroupConfigurationServiceInterface) MEServices
						.create("com.sap.me.user", "UserGroupConfigurationService", site);
				// If "defaultGroups" is missing, split fails on the null value and the catch
				// returns that error after the user has already been created.
				String defaultGroups = data.getString("defaultGroups");
				String[] groups = defaultGroups.split(",");
				for (String group : groups) {
					String groupRef = "UserGroupBO:" + site + "," + group;
					String userRef = "UserBO:" + site + "," + userId;
					ObjectReference request = new ObjectReference(groupRef);
					UserGroupFullConfiguration myGroup = userGroupService.readUserGroup(request);
					UserGroupMember newMember = new UserGroupMember();
					newMember.setUserRef(userRef);

					// A group is written back only when the member was not found in its list, so
					// at most one update call is made per group.
					if (!myGroup.getUserGroupMembers().contains(newMember)) {
						myGroup.getUserGroupMembers().add(newMember);
						userGroupService.updateUserGroup(myGroup);
					}

				}
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof UndeclaredThrowableException) {
				return ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
			}
			// Falls back to toString so the caller gets a non-null message even when the exception
			// carries none.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

}
