/*
 * Runs guest logins through the bus and reads the saved record through CocosBridgeAPI.getAction.
 * Checks pair the callback output with the record, the isLogined answer, the tracking log lines
 * and the loginOpenId posts the server recorded. This lets a second login be matched to the first
 * one's openId.
 */
package com.dravitia.sdk.plugins.gleevisitor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.cocos.bridge.CocosBridgeAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import play.Played;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J14: the game's login goes through gleeui's silent auto login to the guest account server. */
public class GuestLoginTest extends Played {
    static final String LOGIN = "call bus:ServedUser:login {\"loginNode\":\"n\"} ";

    /**
     * Keeps the loginOpenId posts in order, so index 1 is the second login's request body.
     */
    private List<String> logins() {
        return play.server().requests.stream().filter(r -> r.startsWith("POST user/v2/loginOpenId"))
                .collect(Collectors.toList());
    }

    @Test
    public void aGuestIsCreatedAndItsRecordLogsInAgain() throws Exception {
        String out = run(LOGIN + "cb1", "wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb1 action=onSuccess"));
        JSONObject record = JSON.parseObject(CocosBridgeAPI.getAction("bus:ServedUser:getRecordData", ""));
        assertEquals("gleevisitor", record.getString("type"));
        assertEquals("true", CocosBridgeAPI.getAction("bus:ServedUser:isLogined", ""));
        // The success data carries the record's gameUserId as userId.
        assertTrue(out, out.contains("\"userId\":" + record.getString("gameUserId")));
        // a new user is registered and logged in with the tracking plugins
        String tracking = ShadowLog.getLogsForTag("LogRecord").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        assertTrue(tracking, tracking.contains("[gleesdk]onRegister") && tracking.contains("[gleesdk]onLogin"));

        out = run(LOGIN + "cb2", "wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb2 action=onSuccess"));
        // The second login sends the saved openId, and the record keeps that openId, so no new
        // guest is created.
        assertTrue(logins().get(1), logins().get(1).contains("\"openId\":\"" + record.getString("openId") + "\""));
        assertEquals(record.getString("openId"),
                JSON.parseObject(CocosBridgeAPI.getAction("bus:ServedUser:getRecordData", "")).getString("openId"));
    }

    @Test
    public void aRefusedLoginAnswersOnFailedWithTheServersMessage() throws Exception {
        // A refused login passes the server's message through in onFailed and leaves isLogined
        // false.
        String out = run("server refuse 账号已停用", LOGIN + "cb1", "wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb1 action=onFailed") && out.contains("账号已停用"));
        assertEquals("false", CocosBridgeAPI.getAction("bus:ServedUser:isLogined", ""));
    }

    @Test
    public void anAnswerThatIsNoJsonOrBreaksOffAsksToRetryAndTheRetryLogsIn() throws Exception {
        // Non-JSON text and a cut-off answer both leave the callback unanswered and show the
        // network failure screen; btn_goto retries, and the retry after the garbled switch is set
        // to an empty value answers cb1 with onSuccess.
        String out = run("server garbled text", LOGIN + "cb1", "wait 1500");
        assertFalse(out, out.contains("key=cb1"));
        assertTrue(out, run("screen").contains("网络连接失败"));
        out = run("server garbled cut", "tap btn_goto", "wait 1500");
        assertTrue(out, run("screen").contains("网络连接失败"));
        out = run("server garbled \"\"", "tap btn_goto", "wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb1 action=onSuccess"));
    }

    @Test
    public void aSavedLoginOfAPluginNoLongerConfiguredLeavesTheGuestLogin() throws Exception {
        // an earlier version of the app logged in through a plugin that this one does not load
        PlatformUtils.getInstance().save("gleeui-lastlogin", "{\"loginType\":\"gone\"}");
        // The saved login names a type that no loaded plugin handles, yet isLogined answers false
        // and the next login goes through as a guest.
        assertEquals("false", CocosBridgeAPI.getAction("bus:ServedUser:isLogined", ""));
        String out = run(LOGIN + "cb1", "wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb1 action=onSuccess"));
        assertEquals("true", CocosBridgeAPI.getAction("bus:ServedUser:isLogined", ""));
    }
}
