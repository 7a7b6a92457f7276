/*
 * Turns auto login off so the login goes through the visible dialogs. It counts the loginOpenId
 * posts the server recorded and reads the openId from the saved record to tell accounts apart. One
 * test runs the flow in order: a first login through the guest button, a repeat login with a
 * record, then an account switch.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravitia.cocos.bridge.CocosBridgeAPI;

import org.junit.Test;

import play.Played;
import play.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: with auto login off, the login dialog, its rule page, the record and logging-in dialogs. */
public class LoginScreensTest extends Played {
    static final String DATA = " {\"loginNode\":\"n\"} ";

    private long logins() {
        return play.server().requests.stream().filter(r -> r.startsWith("POST user/v2/loginOpenId")).count();
    }

    private String openId() throws Exception {
        return JSON.parseObject(CocosBridgeAPI.getAction("bus:ServedUser:getRecordData", "")).getString("openId");
    }

    @Test
    public void theLoginDialogLogsInThroughTheGuestIconOnlyWhenAgreed() throws Exception {
        run("set gleeui.autoLogin false", "call bus:ServedUser:login" + DATA + "cb1");
        assertTrue(Player.frontDialog() instanceof LoginDialog);
        assertEquals("游客登录", ((TextView) play.view("name")).getText().toString());

        // After one tap on agree_btn the guest button sends no login; the second tap below makes
        // the later login go through.
        run("tap agree_btn", "tap button", "wait 500");
        assertEquals(0, logins());

        run("tap agree_btn", "tap rule_btn");
        assertTrue(Player.frontDialog() instanceof RuleDialog);
        // The rule dialog loads a page into its WebView, and closing it returns to the login
        // dialog, whose guest button then logs in.
        assertNotNull(shadowOf((WebView) play.view("webview")).getLastLoadedUrl());

        String out = run("tap close_button", "tap button", "wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb1 action=onSuccess"));
        String first = openId();

        // with a record: the logging-in bar, then the login goes on by itself
        run("call bus:ServedUser:login" + DATA + "cb2");
        assertTrue(Player.frontDialog() instanceof LoginingDialog);
        out = run("wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb2 action=onSuccess"));

        // accountSwitch: the icon offers the recorded account or a switch, which gives a new guest
        run("call bus:ServedUser:accountSwitch" + DATA + "cb3", "tap button");
        assertTrue(Player.frontDialog() instanceof LoginSelRecordDialog);
        out = run("tap switchAccount", "wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb3 action=onSuccess"));
        // Switching account logs in a new guest, so the openId differs from the first one.
        assertNotEquals(first, openId());
    }
}
