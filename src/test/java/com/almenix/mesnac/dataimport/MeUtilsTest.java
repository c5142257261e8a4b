/*
 * Exercises three static helpers. Authenticate creates users, checks logins, looks users up,
 * resets passwords and removes users. MessageHandler turns ME business exceptions and message keys
 * into text, and SqlUtil cleans SQL that uses named parameters. The user test runs its steps in
 * order on the same user, because each check depends on the password or the existence left by the
 * step before it. authenticate reports failure by throwing AuthenticationException, while authUser
 * and authUserID answer booleans.
 */
package com.almenix.mesnac.dataimport;

import com.alibaba.fastjson.JSONObject;
import com.almenix.mesnac.WebTestBase;
import com.almenix.mesnac.dataimport.exception.AuthenticationException;
import com.almenix.mesnac.dataimport.util.Authenticate;
import com.almenix.mesnac.dataimport.util.MessageHandler;
import com.almenix.mesnac.dataimport.util.SqlUtil;
import com.sap.me.frame.BasicBOBeanException;
import com.sap.me.frame.domain.BusinessException;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Authenticate against the user management stand-in, MessageHandler and SqlUtil. */
class MeUtilsTest extends WebTestBase {

    @Test
    void userIsCreatedAuthenticatedResetAndRemoved() throws Exception {
        JSONObject user = new JSONObject();
        user.put("id", "IMPAU1");
        user.put("password", "pw1");
        user.put("lastname", "张");
        user.put("firstname", "三");
        user.put("defaultSite", "1000");
        Authenticate.createMEUser(user);
        // The two-argument form creates a user from id and password only; the JSON form also
        // carries the names and default site that the lookups below read back.
        Authenticate.createMEUser("IMPAU2", "pw2");

        Authenticate.authenticate("IMPAU1", "pw1");
        assertThrows(AuthenticationException.class, () -> Authenticate.authenticate("IMPAU1", "bad"));
        assertThrows(AuthenticationException.class, () -> Authenticate.authenticate("NOBODY", "pw1"));
        assertTrue(Authenticate.authUser("IMPAU2", "pw2"));
        assertFalse(Authenticate.authUser("IMPAU2", "bad"));
        assertTrue(Authenticate.authUserID("IMPAU1"));
        assertFalse(Authenticate.authUserID("NOBODY"));

        // Lookups answer maps keyed lastName and firstName, and the attribute map holds the
        // default site as a String array under the key SAPME_DEFAULT SITE.
        List<Map> found = Authenticate.queryUserList("IMPAU1");
        assertEquals(1, found.size());
        assertEquals("张", found.get(0).get("lastName"));
        assertEquals("三", found.get(0).get("firstName"));
        assertArrayEquals(new String[]{"1000"}, (String[]) Authenticate.queryAttributes("IMPAU1").get("SAPME_DEFAULT SITE"));

        // Reset reads the new password from the same JSON object; afterwards only the new password
        // is accepted.
        user.put("password", "pw9");
        Authenticate.resetMEUserPW(user);
        assertTrue(Authenticate.authUser("IMPAU1", "pw9"));
        assertFalse(Authenticate.authUser("IMPAU1", "pw1"));

        Authenticate.removeMEUser(user);
        assertFalse(Authenticate.authUserID("IMPAU1"));
        assertTrue(Authenticate.queryUserList("IMPAU1").isEmpty());
        // a user that is not there can be neither reset nor removed
        assertThrows(BusinessException.class, () -> Authenticate.resetMEUserPW(user));
        assertThrows(BusinessException.class, () -> Authenticate.removeMEUser(user));
    }

    @Test
    void meMessagesAreTranslated() {
        // A plain exception's message gets its code appended in brackets, labelled with the
        // error.label text; when the cause is a BasicBOBeanException the message comes back
        // without that suffix.
        BusinessException plain = new BusinessException(1001, "资源不存在");
        assertEquals("资源不存在 (错误代码 1001)", MessageHandler.handleExceptionMessage(plain));
        BusinessException fromBean = new BusinessException(1001, "资源不存在");
        fromBean.initCause(new BasicBOBeanException());
        assertEquals("资源不存在", MessageHandler.handleExceptionMessage(fromBean));
        // a code with neither message nor text answers its key
        assertEquals("13100.simple (错误代码 13100)", MessageHandler.handleExceptionMessage(new BusinessException(13100, null)));

        // A null argument map is accepted, and a key with no text, such as 13100.simple, comes
        // back as the key itself.
        assertEquals("错误代码", MessageHandler.handleMessage("error.label", null, MessageHandler.MsgType.INFO));
        assertEquals("13100.simple", MessageHandler.handleMessage("13100.simple", new HashMap<>(), MessageHandler.MsgType.ERROR));
    }

    @Test
    void sqlLosesItsCommentsAndUnsetParametersBecomeEmpty() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("site", "1000");
        // Each block comment is replaced by a single space, so :hidden never becomes a parameter;
        // the result is trimmed at both ends and still contains :site and :sfc.
        Object sql = SqlUtil.parseSql(params, " SELECT * FROM SFC /* :hidden */ WHERE SITE = :site AND SFC = :sfc ");
        assertEquals("SELECT * FROM SFC   WHERE SITE = :site AND SFC = :sfc", sql);
        // params is changed in place: existing values stay, and a named parameter missing from the
        // map is added as an empty string.
        assertEquals("1000", params.get("site"));
        assertEquals("", params.get("sfc"));
        assertFalse(params.containsKey("hidden"));
    }
}
