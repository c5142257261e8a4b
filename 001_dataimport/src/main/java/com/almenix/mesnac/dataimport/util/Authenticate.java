/*
 * Static helpers over the UMFactory user-management API that check passwords, create, search,
 * reset and delete user accounts, and read user attributes. No state is kept; each method fetches
 * its factories from UMFactory on every call. Failures are reported in three ways. authenticate
 * throws AuthenticationException, authUser and authUserID log and return false, and the remaining
 * methods wrap errors into a BusinessException with code 0. Creation saves the user first, then
 * its role and account, and finally commits both together.
 */
package com.almenix.mesnac.dataimport.util;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.dataimport.exception.AuthenticationException;
import com.sap.me.frame.domain.BusinessException;
import com.sap.security.api.IRole;
import com.sap.security.api.IRoleFactory;
import com.sap.security.api.ISearchResult;
import com.sap.security.api.IUser;
import com.sap.security.api.IUserAccount;
import com.sap.security.api.IUserAccountFactory;
import com.sap.security.api.IUserFactory;
import com.sap.security.api.IUserMaint;
import com.sap.security.api.IUserSearchFilter;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Authenticate {

    /**
     * 工厂用户认证
     *
     * @param userId
     * @param password
     * @throws BusinessException
     */
    public static void authenticate(String userId, String password) throws BusinessException {

        // A lookup error and a missing account both end in the same detail-free
        // AuthenticationException, so callers cannot tell them apart.
        IUserAccountFactory uaFactory = UMFactory.getUserAccountFactory();
        IUserAccount ua = null;
        try {
            ua = uaFactory.getUserAccountByLogonId(userId);
        } catch (UMException e) {
            throw new AuthenticationException();
        }

        if (ua == null) {
            throw new AuthenticationException();
        }

        // checkPasswordExtended returns a status code, and only 0 lets the call return normally.
        int checkStatus = 0;
        try {
            checkStatus = ua.checkPasswordExtended(password);
        } catch (UMException e) {
            throw new AuthenticationException();
        }

        // Any non-zero status is rejected the same way, whatever it signals.
        switch (checkStatus) {
            case 0:
                break;
            default:
                throw new AuthenticationException();
        }

    }

    /**
     * 创建SAP用户
     *
     * @param userId
     * @param password
     * @throws BusinessException
     */
    public static void createMEUser(String userId, String password) throws BusinessException {
        // Wraps the two arguments in the JSON shape the other overload reads, so all optional
        // profile fields are absent.
        JSONObject data = new JSONObject();
        data.put("id", userId);
        data.put("password", password);
        createMEUser(data);
    }

    /**
     * 创建用户
     */
    public static void createMEUser(JSONObject data) throws BusinessException {

        IUserFactory userFactory = UMFactory.getUserFactory();

        // A blank or missing id or password returns silently, so the caller gets no error and no
        // user is created.
        if (!AppUtil.isNotNull(data.getString("id"))) {
            return;
        }

        if (!AppUtil.isNotNull(data.getString("password"))) {
            return;
        }

        String password = data.getString("password");
        String userId = data.getString("id");

        try {

            // newUser gives an unsaved maintenance object, and each optional field is copied only
            // when its key is present and its value passes AppUtil.isNotNull.
            IUserMaint user = userFactory.newUser(userId);

            if (data.containsKey("lastname") && AppUtil.isNotNull(data.getString("lastname"))) {
                user.setLastName(data.getString("lastname"));
            }

            if (data.containsKey("firstname") && AppUtil.isNotNull(data.getString("firstname"))) {
                user.setFirstName(data.getString("firstname"));
            }

            if (data.containsKey("email") && AppUtil.isNotNull(data.getString("email"))) {
                user.setEmail(data.getString("email"));
            }

            if (data.containsKey("cellphone") && AppUtil.isNotNull(data.getString("cellphone"))) {
                user.setCellPhone(data.getString("cellphone"));
            }

            if (data.containsKey("defaultSite") && AppUtil.isNotNull(data.getString("defaultSite"))) {
                String site = data.getString("defaultSite");
                // The default site is stored as a one-element array under namespace "SAPME", name
                // "DEFAULT SITE".
                user.setAttribute("SAPME", "DEFAULT SITE", new String[]{site});
            }

            // The user is saved and committed before the role and account steps because both of
            // them need user.getUniqueID().
            user.save();
            user.commit();


            IRoleFactory roleFact = UMFactory.getRoleFactory();
            // If the role cannot be found, role assignment is skipped without any error.
            IRole role = UMFactory.getRoleFactory().getRoleByUniqueName("SAP_ME_USER");
            if (null != role) {
                roleFact.addUserToRole(user.getUniqueID(), role.getUniqueID());
            }


            IUserAccountFactory accountFact = UMFactory.getUserAccountFactory();
            // The account is linked to the user's unique id and forces a password change at the
            // next logon.
            IUserAccount uacc = accountFact.newUserAccount(userId, user.getUniqueID());

            uacc.setPassword(password);
            uacc.setPasswordChangeRequired(true);
            uacc.created();
            uacc.save();
            uacc.commit();

            // commitUser is followed by a cache invalidation so that later lookups see the new
            // user.
            userFactory.commitUser(user, uacc);
            userFactory.invalidateCacheEntryByUniqueName(user.getUniqueID());


        } catch (UMException e) {
            // A UMException from any step becomes a BusinessException with code 0, and this code
            // does not undo steps already committed.
            throw new BusinessException(0, e.getMessage());
        }
    }

    /**
     * 查询用户 返回用户账号信息
     * a.	列出所有符合条件的用户帐号
     * b.	根据查询结果获取满足条件的记录
     * c.	输出查询用户的 firstName，lastName，displayName，title，uniqueID，uniqueName，email，jobTitle
     */
    public static List queryUserList(String username) throws BusinessException {

        // Each entry is a raw map with eight keys read from IUser.
        List<Map> userLists = new ArrayList<Map>();

        try {
            IUserFactory userFact = UMFactory.getUserFactory();
            IUserSearchFilter userFilt = userFact.getUserSearchFilter();
            // The search pattern wraps the input in wildcards, so "ab" becomes "*ab*" and a null
            // username becomes "*null*".
            userFilt.setUniqueName("*" + username + "*", 1, false);//查询UniqueName包含username的用户
            // The result yields unique ids, and each one is resolved with a separate getUser call.
            ISearchResult user = UMFactory.getUserFactory().searchUsers(userFilt);
            IUserFactory userFactory = UMFactory.getUserFactory();
            while (user.hasNext()) {
                Map map = new HashMap();
                String uniqueid = (String) user.next();
                IUser iuser = userFactory.getUser(uniqueid);
                map.put("firstName", iuser.getFirstName());
                map.put("lastName", iuser.getLastName());
                map.put("displayName", iuser.getDisplayName());
                map.put("title", iuser.getTitle());
                map.put("uniqueID", iuser.getUniqueID());
                map.put("uniqueName", iuser.getUniqueName());
                map.put("email", iuser.getEmail());
                map.put("jobTitle", iuser.getJobTitle());
                userLists.add(map);
            }
        } catch (UMException e) {
            // The stack trace is printed, then the error is rethrown with the UM message and code
            // 0.
            e.printStackTrace();
            throw new BusinessException(0, e.getMessage());
        }
        return userLists;
    }

    /**
     * 验证用户账号是否存在
     */
    public static boolean authUserID(String userId) throws BusinessException {
        // Returns true only when the account is found, and any lookup exception is logged at level
        // 500 and gives false instead of being thrown.
        boolean success = false;
        try {
            IUserAccountFactory uaFactory = UMFactory.getUserAccountFactory();
            IUserAccount ua = uaFactory.getUserAccountByLogonId(userId);
            if (ua == null) {
                return false;
            } else {
                success = true;
            }

        } catch (Exception e) {
            SimpleLogger.log(500, Category.APPS_COMMON_FAILOVER,
                    Location.getLocation(Authenticate.class),
                    "authUser", "user authentication failed->" + userId + " reason：" + e.toString());
        }
        return success;
    }

    /**
     * Sets a new password for an existing logon id and forces it to be changed at the next logon,
     * as creation does.
     */
    public static void resetMEUserPW(JSONObject data) throws BusinessException {

        if (!AppUtil.isNotNull(data.getString("id"))) {
            return;
        }

        // A blank or missing id or password returns silently without changing anything.
        if (!AppUtil.isNotNull(data.getString("password"))) {
            return;
        }

        String password = data.getString("password");
        String userId = data.getString("id");

        try {
            IUserAccountFactory uaFactory = UMFactory.getUserAccountFactory();
            IUserAccount uacc = uaFactory.getUserAccountByLogonId(userId);
            uacc.setPassword(password);
            uacc.setPasswordChangeRequired(true);
            uacc.save();
            uacc.commit();
        } catch (Exception e) {
            SimpleLogger.log(500, Category.APPS_COMMON_FAILOVER,
                    Location.getLocation(Authenticate.class),
                    "authUser", "failed！" + e.toString());
            // Any failure, including a null account from the lookup, is logged and then rethrown
            // as a BusinessException with code 0.
            throw new BusinessException(0, e.getMessage());
        }
    }

    /**
     * 删除SAP用户
     *
     * @param data
     * @throws BusinessException
     */
    public static void removeMEUser(JSONObject data) throws BusinessException {

        // Returns silently when id or password is blank.
        if (!AppUtil.isNotNull(data.getString("id"))) {
            return;
        }

        if (!AppUtil.isNotNull(data.getString("password"))) {
            return;
        }

        String userId = data.getString("id");

        try {
            IUserAccountFactory uaFactory = UMFactory.getUserAccountFactory();
            IUserFactory userFactory = UMFactory.getUserFactory();
            IUser user = userFactory.getUserByLogonID(userId);
            // The account is deleted before the user, and both are addressed by the user's unique
            // id.
            uaFactory.deleteUserAccount(user.getUniqueID());
            userFactory.deleteUser(user.getUniqueID());
        } catch (Exception e) {
            SimpleLogger.log(500, Category.APPS_COMMON_FAILOVER,
                    Location.getLocation(Authenticate.class),
                    "authUser", "failed！" + e.toString());
            throw new BusinessException(0, e.getMessage());
        }
    }

    /**
     * SAP用户认证
     *
     * @param userId
     * @param password
     * @throws BusinessException
     */
    public static boolean authUser(String userId, String password) throws BusinessException {
        // The AuthenticationExceptions thrown inside, including the "Not Exist" and "Password
        // Error" messages, are caught by the outer catch, so their text reaches only the log and
        // the method returns false.
        boolean success = false;
        try {
            IUserAccountFactory uaFactory = UMFactory.getUserAccountFactory();
            IUserAccount ua = null;

            try {
                ua = uaFactory.getUserAccountByLogonId(userId);
            } catch (UMException e) {
                throw new AuthenticationException();
            }

            if (ua == null) {
                throw new AuthenticationException("USER[" + userId + "]Not Exist！");
            }

            int checkStatus = 0;
            try {
                checkStatus = ua.checkPasswordExtended(password);
            } catch (UMException e) {
                throw new AuthenticationException();
            }

            switch (checkStatus) {
                case 0:
                    success = true;
                    break;
                default:
                    throw new AuthenticationException("Password Error！");
            }

        } catch (Exception e) {
            SimpleLogger.log(500, Category.APPS_COMMON_FAILOVER,
                    Location.getLocation(Authenticate.class),
                    "authUser", "failed！" + e.toString());
        }
        return success;
    }

    /**
     * Flattens every attribute into a key of the form namespace_name holding a String[]. For
     * example, the site set in createMEUser appears under "SAPME_DEFAULT SITE".
     */
    public static JSONObject queryAttributes(String id) throws BusinessException {

        JSONObject data = new JSONObject();

        try {
            IUserFactory userFactory = UMFactory.getUserFactory();
            IUser user = userFactory.getUserByLogonID(id);
            //find namespaces
            String[] list = user.getAttributeNamespaces();
            for (String a : list) {
                String[] ss = user.getAttributeNames(a);
                for (String k : ss) {
                    String[] values = user.getAttribute(a, k);
                    data.put(a + "_" + k, values);
                }
            }
        } catch (Exception e) {
            // Any failure, including an unknown id, is printed and rethrown as a BusinessException
            // with code 0.
            e.printStackTrace();
            throw new BusinessException(0, e.getMessage());
        }
        return data;
    }


}
