// Stand-in for NetWeaver user management (UME): users, logon accounts and roles kept in memory (static maps).
package com.sap.security.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class UMFactory {

    private static final String USER_ID_PREFIX = "USER.PRIVATE_DATASOURCE.un:";
    private static final String ACCOUNT_ID_PREFIX = "UACC.PRIVATE_DATASOURCE.un:";
    private static final String ROLE_ID_PREFIX = "ROLE.PCD_ROLE_PERSISTENCE.";
    private static final int LIKE_OPERATOR = 1;
    private static final int CHECKPWD_OK = 0;
    private static final int CHECKPWD_WRONGPWD = 1;

    /** Committed users by unique ID. */
    private static final Map<String, User> USERS = new LinkedHashMap<>();
    /** Read copies handed out by getUser, dropped when the user changes or the entry is invalidated. */
    private static final Map<String, User> USER_CACHE = new HashMap<>();
    /** Committed accounts by logon ID. */
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    /** Roles by unique name; SAP ME's installation brings the SAP_ME_USER role. */
    private static final Map<String, Role> ROLES = new HashMap<>();

    static {
        ROLES.put("SAP_ME_USER", new Role("SAP_ME_USER"));
    }

    private static final IUserFactory USER_FACTORY = new UserFactory();
    private static final IUserAccountFactory ACCOUNT_FACTORY = new AccountFactory();
    private static final IRoleFactory ROLE_FACTORY = new RoleFactory();

    private UMFactory() {
    }

    public static IUserAccountFactory getUserAccountFactory() {
        return ACCOUNT_FACTORY;
    }

    public static IUserFactory getUserFactory() {
        return USER_FACTORY;
    }

    public static IRoleFactory getRoleFactory() {
        return ROLE_FACTORY;
    }

    private static User findByLogonId(String logonId) {
        for (User user : USERS.values()) {
            if (user.uniqueName.equals(logonId)) {
                return user;
            }
        }
        return null;
    }

    private static class User implements IUserMaint {
        private final String uniqueName;
        private String firstName;
        private String lastName;
        private String email;
        private String cellPhone;
        private final Map<String, Map<String, String[]>> attributes = new LinkedHashMap<>();
        private final boolean isNew;
        private boolean saved;

        User(String uniqueName, boolean isNew) {
            this.uniqueName = uniqueName;
            this.isNew = isNew;
        }

        User copy(boolean asNew) {
            User copy = new User(uniqueName, asNew);
            copy.firstName = firstName;
            copy.lastName = lastName;
            copy.email = email;
            copy.cellPhone = cellPhone;
            for (Map.Entry<String, Map<String, String[]>> ns : attributes.entrySet()) {
                copy.attributes.put(ns.getKey(), new LinkedHashMap<>(ns.getValue()));
            }
            return copy;
        }

        @Override
        public String getFirstName() {
            return firstName;
        }

        @Override
        public String getLastName() {
            return lastName;
        }

        @Override
        public String getDisplayName() {
            String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            return name.isEmpty() ? uniqueName : name;
        }

        /** The stand-in keeps no title: none is ever set. */
        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getUniqueID() {
            return USER_ID_PREFIX + uniqueName;
        }

        @Override
        public String getUniqueName() {
            return uniqueName;
        }

        @Override
        public String getEmail() {
            return email;
        }

        /** The stand-in keeps no job title: none is ever set. */
        @Override
        public String getJobTitle() {
            return null;
        }

        @Override
        public String[] getAttributeNamespaces() {
            return attributes.keySet().toArray(new String[0]);
        }

        @Override
        public String[] getAttributeNames(String ns) {
            Map<String, String[]> names = attributes.get(ns);
            return names == null ? new String[0] : names.keySet().toArray(new String[0]);
        }

        @Override
        public String[] getAttribute(String ns, String name) {
            Map<String, String[]> names = attributes.get(ns);
            return names == null ? null : names.get(name);
        }

        @Override
        public void setLastName(String s) {
            lastName = s;
        }

        @Override
        public void setFirstName(String s) {
            firstName = s;
        }

        @Override
        public void setEmail(String s) {
            email = s;
        }

        @Override
        public void setCellPhone(String s) {
            cellPhone = s;
        }

        @Override
        public boolean setAttribute(String ns, String name, String[] values) {
            attributes.computeIfAbsent(ns, k -> new LinkedHashMap<>()).put(name, values);
            return true;
        }

        @Override
        public void save() throws UMException {
            synchronized (UMFactory.class) {
                if (isNew && USERS.containsKey(getUniqueID())) {
                    throw new UMException("用户[" + uniqueName + "]已存在");
                }
            }
            saved = true;
        }

        @Override
        public void commit() throws UMException {
            if (!saved) {
                throw new UMException("用户[" + uniqueName + "]未保存，不能提交");
            }
            synchronized (UMFactory.class) {
                USERS.put(getUniqueID(), copy(false));
                USER_CACHE.remove(getUniqueID());
            }
        }
    }

    private static class Account implements IUserAccount {
        private final String logonId;
        private final String userUniqueId;
        private String password;
        private boolean passwordChangeRequired;
        private boolean isNew;
        private boolean saved;

        Account(String logonId, String userUniqueId) {
            this.logonId = logonId;
            this.userUniqueId = userUniqueId;
        }

        Account copy() {
            Account copy = new Account(logonId, userUniqueId);
            copy.password = password;
            copy.passwordChangeRequired = passwordChangeRequired;
            return copy;
        }

        String getUniqueID() {
            return ACCOUNT_ID_PREFIX + logonId;
        }

        @Override
        public int checkPasswordExtended(String pw) {
            return password != null && password.equals(pw) ? CHECKPWD_OK : CHECKPWD_WRONGPWD;
        }

        @Override
        public void setPassword(String pw) throws UMException {
            if (pw == null || pw.isEmpty()) {
                throw new UMException("密码不能为空");
            }
            password = pw;
        }

        @Override
        public void setPasswordChangeRequired(boolean b) {
            passwordChangeRequired = b;
        }

        @Override
        public void created() {
            isNew = true;
        }

        @Override
        public void save() throws UMException {
            synchronized (UMFactory.class) {
                if (isNew && ACCOUNTS.containsKey(logonId)) {
                    throw new UMException("用户账号[" + logonId + "]已存在");
                }
            }
            saved = true;
        }

        @Override
        public void commit() throws UMException {
            if (!saved) {
                throw new UMException("用户账号[" + logonId + "]未保存，不能提交");
            }
            synchronized (UMFactory.class) {
                ACCOUNTS.put(logonId, copy());
            }
            isNew = false;
        }
    }

    private static class Role implements IRole {
        private final String uniqueName;
        private final Set<String> members = new HashSet<>();

        Role(String uniqueName) {
            this.uniqueName = uniqueName;
        }

        @Override
        public String getUniqueID() {
            return ROLE_ID_PREFIX + uniqueName;
        }
    }

    private static class SearchFilter implements IUserSearchFilter {
        private Pattern uniqueName;

        @Override
        public void setUniqueName(String pattern, int mode, boolean caseSensitive) {
            String regex;
            if (mode == LIKE_OPERATOR) {
                List<String> parts = new ArrayList<>();
                for (String part : pattern.split("\\*", -1)) {
                    parts.add(Pattern.quote(part));
                }
                regex = String.join(".*", parts);
            } else {
                regex = Pattern.quote(pattern);
            }
            uniqueName = caseSensitive ? Pattern.compile(regex) : Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
    }

    private static class SearchResult implements ISearchResult {
        private final Iterator<String> ids;

        SearchResult(List<String> ids) {
            this.ids = ids.iterator();
        }

        @Override
        public boolean hasNext() {
            return ids.hasNext();
        }

        @Override
        public Object next() {
            return ids.next();
        }
    }

    private static class UserFactory implements IUserFactory {

        @Override
        public IUserMaint newUser(String id) throws UMException {
            if (id == null || id.trim().isEmpty()) {
                throw new UMException("用户ID不能为空");
            }
            synchronized (UMFactory.class) {
                if (findByLogonId(id) != null) {
                    throw new UMException("用户[" + id + "]已存在");
                }
            }
            return new User(id, true);
        }

        @Override
        public void commitUser(IUserMaint u, IUserAccount a) throws UMException {
            u.commit();
            a.commit();
        }

        @Override
        public void invalidateCacheEntryByUniqueName(String s) {
            synchronized (UMFactory.class) {
                USER_CACHE.values().removeIf(user -> user.getUniqueID().equals(s) || user.uniqueName.equals(s));
            }
        }

        @Override
        public IUserSearchFilter getUserSearchFilter() {
            return new SearchFilter();
        }

        @Override
        public ISearchResult searchUsers(IUserSearchFilter f) {
            Pattern pattern = ((SearchFilter) f).uniqueName;
            List<String> ids = new ArrayList<>();
            synchronized (UMFactory.class) {
                for (User user : USERS.values()) {
                    if (pattern == null || pattern.matcher(user.uniqueName).matches()) {
                        ids.add(user.getUniqueID());
                    }
                }
            }
            return new SearchResult(ids);
        }

        @Override
        public IUser getUser(String uniqueId) throws UMException {
            synchronized (UMFactory.class) {
                User user = USER_CACHE.get(uniqueId);
                if (user == null) {
                    User stored = USERS.get(uniqueId);
                    if (stored == null) {
                        throw new UMException("用户[" + uniqueId + "]不存在");
                    }
                    user = stored.copy(false);
                    USER_CACHE.put(uniqueId, user);
                }
                return user;
            }
        }

        @Override
        public IUser getUserByLogonID(String logonId) throws UMException {
            String uniqueId;
            synchronized (UMFactory.class) {
                Account account = ACCOUNTS.get(logonId);
                User user = findByLogonId(logonId);
                if (account != null) {
                    uniqueId = account.userUniqueId;
                } else if (user != null) {
                    uniqueId = user.getUniqueID();
                } else {
                    throw new UMException("用户[" + logonId + "]不存在");
                }
            }
            return getUser(uniqueId);
        }

        @Override
        public void deleteUser(String uniqueId) throws UMException {
            synchronized (UMFactory.class) {
                if (USERS.remove(uniqueId) == null) {
                    throw new UMException("用户[" + uniqueId + "]不存在");
                }
                USER_CACHE.remove(uniqueId);
                for (Role role : ROLES.values()) {
                    role.members.remove(uniqueId);
                }
            }
        }
    }

    private static class AccountFactory implements IUserAccountFactory {

        @Override
        public IUserAccount getUserAccountByLogonId(String id) throws UMException {
            synchronized (UMFactory.class) {
                Account account = ACCOUNTS.get(id);
                if (account == null) {
                    throw new UMException("用户账号[" + id + "]不存在");
                }
                Account copy = account.copy();
                copy.saved = false;
                return copy;
            }
        }

        @Override
        public IUserAccount newUserAccount(String logonId, String userUniqueId) throws UMException {
            synchronized (UMFactory.class) {
                if (!USERS.containsKey(userUniqueId)) {
                    throw new UMException("用户[" + userUniqueId + "]不存在");
                }
                if (ACCOUNTS.containsKey(logonId)) {
                    throw new UMException("用户账号[" + logonId + "]已存在");
                }
            }
            Account account = new Account(logonId, userUniqueId);
            account.isNew = true;
            return account;
        }

        /** Deletes the account with this unique ID, or the accounts of the user with this unique ID. */
        @Override
        public void deleteUserAccount(String uniqueId) throws UMException {
            synchronized (UMFactory.class) {
                boolean removed = ACCOUNTS.values().removeIf(
                        account -> account.getUniqueID().equals(uniqueId) || account.userUniqueId.equals(uniqueId));
                if (!removed) {
                    throw new UMException("用户账号[" + uniqueId + "]不存在");
                }
            }
        }
    }

    private static class RoleFactory implements IRoleFactory {

        @Override
        public IRole getRoleByUniqueName(String n) throws UMException {
            synchronized (UMFactory.class) {
                Role role = ROLES.get(n);
                if (role == null) {
                    throw new UMException("角色[" + n + "]不存在");
                }
                return role;
            }
        }

        @Override
        public void addUserToRole(String userId, String roleId) throws UMException {
            synchronized (UMFactory.class) {
                if (!USERS.containsKey(userId)) {
                    throw new UMException("用户[" + userId + "]不存在");
                }
                for (Role role : ROLES.values()) {
                    if (role.getUniqueID().equals(roleId)) {
                        role.members.add(userId);
                        return;
                    }
                }
                throw new UMException("角色[" + roleId + "]不存在");
            }
        }
    }
}
