package com.dravitia.sdk.plugins.gleeui.common;

import com.alibaba.fastjson.JSON;
import com.dravitia.cocos.bridge.CocosBridgeAPI;
import com.linsh.utilseverywhere.e;

import org.junit.Test;

import play.Played;
import play.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J16 timers: an unverified guest is asked to verify after an hour of play, 90 s under real_name_test. */
public class AntiAddictionTest extends Played {
    static final String LOGIN = "call bus:ServedUser:login {\"loginNode\":\"n\"} ";

    @Test
    public void realNameTestShrinksTheGuestPlayLimit() throws Exception {
        String out = run("server verified false", "server unverified_1h_popup 1", LOGIN + "cb1", "wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb1 action=onSuccess"));
        // 90 s of play (nine 10 s ticks) is far below the hour
        for (int i = 0; i < 9; i++) CertificationManager.getInstance().checkTimer();
        Player.idle();
        assertNull(Player.frontDialog());

        // the same time played is over the limit once the server switches real_name_test on
        run("server real_name_test 1", LOGIN + "cb2", "wait 1500");
        CertificationManager.getInstance().checkTimer();
        Player.idle();
        assertEquals("前往认证", ((android.widget.TextView) play.view("btn_goto")).getText().toString());

        // the last login's timer keeps running: switch the popup off for the tests that follow in
        // this process
        run("server unverified_1h_popup 0", LOGIN + "cb3", "wait 1500");
    }

    @Test
    public void aNewLoginsTimerReplacesTheOldOne() throws Exception {
        run("server verified false", "server unverified_1h_popup 1", LOGIN + "cb1", "wait 1500", LOGIN + "cb2", "wait 1500");
        String key = "Certification_Day_15_ONLINE_TIME"
                + JSON.parseObject(CocosBridgeAPI.getAction("bus:ServedUser:getRecordData", "")).getString("gameUserId");
        long played = e.a(key);
        // one tick of 10 s, not one per login
        Player.waitFor(11000);
        assertEquals(played + 10, e.a(key));
        run("server unverified_1h_popup 0", LOGIN + "cb3", "wait 1500");
    }

    @Test
    public void aGuestVerifyingAtTheLimitIsNotLoggedInAgain() throws Exception {
        String out = run("server verified false", "server unverified_1h_popup 1", "server real_name_test 1", LOGIN + "cb1", "wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb1 action=onSuccess"));
        for (int i = 0; i < 9 && Player.frontDialog() == null; i++) {
            CertificationManager.getInstance().checkTimer();
            Player.idle();
        }
        run("tap btn_goto", "tap btn_goto", "type user_name 张三", "type idcode 110101199001011234", "tap btn_commit", "wait 1500");
        assertTrue(((android.widget.TextView) play.view("alertContent")).getText().toString().contains("已满18周岁"));
        out = run("tap btn_goto");
        assertFalse(out, out.contains("key=cb1"));
    }
}
