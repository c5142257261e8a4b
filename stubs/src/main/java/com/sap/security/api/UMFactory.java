// Stand-in for NetWeaver user management (UME): users, logon accounts and roles kept in memory (static maps).
package com.sap.security.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * All users, accounts and roles live in static maps shared by every caller in the JVM, so they are
 * gone when the JVM stops; real UME keeps them in its configured data sources.
 */
public final class UMFactory {

    /**
     * Every user gets this private-data-source prefix here, whereas real UME builds the prefix
     * from whichever data source holds the user.
     */
    private static final String USER_ID_PREFIX = "USER.PRIVATE_DATASOURCE.un:";
    private static final String ROLE_ID_PREFIX = "ROLE.PCD_ROLE_PERSISTENCE.";
    private static final int LIKE_OPERATOR = 1;
    private static final int CHECKPWD_OK = 0;
    private static final int CHECKPWD_WRONGPWD = 1;

    /** Committed users by unique ID. */
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** Read copies handed out by getUser, kept until the entry is invalidated or the user deleted. */
    private static final Map<String, User> USER_CACHE = new ConcurrentHashMap<>();
    /** Committed accounts by logon ID. */
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Roles by unique name; SAP ME's installation brings the SAP_ME_USER role. */
    private static final Map<String, Role> ROLES = new ConcurrentHashMap<>();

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

    /** A user being changed; save() takes the changes, commit() makes them the committed user. */
    private static class User implements IUserMaint {
        private final String uniqueName;
        private String firstName;
        private String lastName;
        private String email;
        private String cellPhone;
        private final Map<String, Map<String, String[]>> attributes = new LinkedHashMap<>();
        private User saved;

        User(String uniqueName) {
            this.uniqueName = uniqueName;
        }

        User copy() {
            User copy = new User(uniqueName);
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

        /**
         * Built here from first and last name, falling back to the unique name, whereas real UME
         * keeps a display name of its own.
         */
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
            return attributes.get(ns).keySet().toArray(new String[0]);
        }

        @Override
        public String[] getAttribute(String ns, String name) {
            return attributes.get(ns).get(name);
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
        public void save() {
            saved = copy();
        }

        @Override
        public void commit() {
            USERS.put(getUniqueID(), saved);
        }
    }

    /** A logon account being changed; save() takes the changes, commit() makes them the committed account once it is created. */
    private static class Account implements IUserAccount {
        private final String logonId;
        private final String userUniqueId;
        private String password;
        private boolean passwordChangeRequired;
        private boolean created;
        private Account saved;

        Account(String logonId, String userUniqueId) {
            this.logonId = logonId;
            this.userUniqueId = userUniqueId;
        }

        Account copy() {
            Account copy = new Account(logonId, userUniqueId);
            copy.password = password;
            copy.passwordChangeRequired = passwordChangeRequired;
            copy.created = created;
            return copy;
        }

        @Override
        public int checkPasswordExtended(String pw) {
            return Objects.equals(password, pw) ? CHECKPWD_OK : CHECKPWD_WRONGPWD;
        }

        @Override
        public void setPassword(String pw) {
            password = pw;
        }

        @Override
        public void setPasswordChangeRequired(boolean b) {
            passwordChangeRequired = b;
        }

        @Override
        public void created() {
            created = true;
        }

        @Override
        public void save() {
            saved = copy();
        }

        @Override
        public void commit() {
            if (saved.created) {
                ACCOUNTS.put(logonId, saved);
            }
        }
    }

    private static class Role implements IRole {
        private final String uniqueName;
        private final Set<String> members = ConcurrentHashMap.newKeySet();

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
            String regex = Pattern.quote(pattern);
            if (mode == LIKE_OPERATOR) {
                regex = regex.replace("*", "\\E.*\\Q");
            }
            uniqueName = caseSensitive ? Pattern.compile(regex) : Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
    }

    private static class UserFactory implements IUserFactory {

        @Override
        public IUserMaint newUser(String id) {
            return new User(id);
        }

        @Override
        public void commitUser(IUserMaint u, IUserAccount a) throws UMException {
            u.commit();
            a.commit();
        }

        @Override
        public void invalidateCacheEntryByUniqueName(String s) {
            // The argument is matched against the unique ID as well as the unique name, whereas
            // the UME method of this name takes a unique name.
            USER_CACHE.values().removeIf(user -> user.getUniqueID().equals(s) || user.uniqueName.equals(s));
        }

        @Override
        public IUserSearchFilter getUserSearchFilter() {
            return new SearchFilter();
        }

        @Override
        public ISearchResult searchUsers(IUserSearchFilter f) {
            Pattern pattern = ((SearchFilter) f).uniqueName;
            List<String> ids = new ArrayList<>();
            for (User user : USERS.values()) {
                if (pattern.matcher(user.uniqueName).matches()) {
                    ids.add(user.getUniqueID());
                }
            }
            Iterator<String> found = ids.iterator();
            return new ISearchResult() {
                @Override
                public boolean hasNext() {
                    return found.hasNext();
                }

                @Override
                public Object next() {
                    return found.next();
                }
            };
        }

        @Override
        public IUser getUser(String uniqueId) {
            return USER_CACHE.computeIfAbsent(uniqueId, id -> USERS.get(id).copy());
        }

        /** The user whose unique name is the logon ID; refused when there is none. */
        @Override
        public IUser getUserByLogonID(String logonId) throws UMException {
            if (!USERS.containsKey(USER_ID_PREFIX + logonId)) {
                throw new UMException("用户[" + logonId + "]不存在");
            }
            return getUser(USER_ID_PREFIX + logonId);
        }

        @Override
        public void deleteUser(String uniqueId) {
            USERS.remove(uniqueId);
            USER_CACHE.remove(uniqueId);
            for (Role role : ROLES.values()) {
                role.members.remove(uniqueId);
            }
        }
    }

    private static class AccountFactory implements IUserAccountFactory {

        /** A changeable copy of the committed account; refused when the logon ID has none. */
        @Override
        public IUserAccount getUserAccountByLogonId(String id) throws UMException {
            Account account = ACCOUNTS.get(id);
            if (account == null) {
                throw new UMException("用户账号[" + id + "]不存在");
            }
            return account.copy();
        }

        @Override
        public IUserAccount newUserAccount(String logonId, String userUniqueId) {
            return new Account(logonId, userUniqueId);
        }

        /** Deletes the accounts of the user with this unique ID. */
        @Override
        public void deleteUserAccount(String uniqueId) {
            ACCOUNTS.values().removeIf(account -> account.userUniqueId.equals(uniqueId));
        }
    }

    private static class RoleFactory implements IRoleFactory {

        /** The role of that name; null when there is none. */
        @Override
        public IRole getRoleByUniqueName(String n) {
            return ROLES.get(n);
        }

        @Override
        public void addUserToRole(String userId, String roleId) {
            for (Role role : ROLES.values()) {
                if (role.getUniqueID().equals(roleId)) {
                    role.members.add(userId);
                }
            }
        }
    }
}
