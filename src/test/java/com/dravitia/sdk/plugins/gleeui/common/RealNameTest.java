/*
 * Logs in an unverified user through the bus, with server switches set by script lines, then walks
 * the real-name dialogs by tapping and typing. Checks read which dialog is in front, the latest
 * toast, how many realNameAuth requests the server recorded and whether the login callback has
 * answered. The callback answers only once the real-name steps are done or skipped.
 */
package com.dravitia.sdk.plugins.gleeui.common;

import android.view.View;

import com.dravitia.sdk.plugins.gleeui.view.GleeNoRealNameAlertDialog;
import com.dravitia.sdk.plugins.gleeui.view.GleeNoRealNameInfoDialog;
import com.dravitia.sdk.plugins.gleeui.view.GleeRealNameDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import play.Played;
import play.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J16: the server's verified flag and shareSwitch decide the real-name steps after a login. */
public class RealNameTest extends Played {
    static final String LOGIN = "call bus:ServedUser:login {\"loginNode\":\"n\"} ";

    /**
     * Counting GET user/realNameAuth requests shows whether an ID number reached the server or was
     * stopped locally.
     */
    private long realNameRequests() {
        return play.server().requests.stream().filter(r -> r.startsWith("GET user/realNameAuth")).count();
    }

    private String text(String id) {
        return ((android.widget.TextView) play.view(id)).getText().toString();
    }

    @Test
    public void anAdultsIdNumberPassesAndTheLoginAnswers() throws Exception {
        String out = run("server verified false", "server real_name_verifies 1", LOGIN + "cb1", "wait 1500");
        // While the real-name alert is open, the login callback stays unanswered.
        assertFalse(out, out.contains("key=cb1"));
        assertTrue(Player.frontDialog() instanceof GleeNoRealNameAlertDialog);

        // A 14-digit number fails the local format check: a toast appears, the entry dialog stays,
        // and no request is sent.
        run("tap btn_goto", "type user_name 张三", "type idcode 11010119900101", "tap btn_commit");
        assertTrue(Player.frontDialog() instanceof GleeRealNameDialog);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, realNameRequests());

        // A valid 18-digit number sends exactly one request; the result dialog's goto button then
        // completes the login.
        run("type idcode 110101199001011234", "tap btn_commit", "wait 1500");
        assertEquals(1, realNameRequests());
        assertTrue(text("alertContent"), text("alertContent").contains("已满18周岁"));
        out = run("tap btn_goto");
        assertTrue(out, out.contains("invokeAction key=cb1 action=onSuccess"));
    }

    @Test
    public void aMinorsIdNumberShowsTheInfoDialog() throws Exception {
        run("server verified false", "server real_name_verifies 1", LOGIN + "cb1", "wait 1500",
                "tap btn_goto", "type user_name 李四", "type idcode 110101201501011234", "tap btn_commit", "wait 1500");
        assertTrue(Player.frontDialog() instanceof GleeNoRealNameInfoDialog);
        String out = run("tap btn_ok");
        assertTrue(out, out.contains("invokeAction key=cb1 action=onSuccess"));
    }

    @Test
    public void aCheckAnsweredWithNoJsonKeepsTheDialogOpen() throws Exception {
        // With the server answering non-JSON text, the check fails with a toast and the entry
        // dialog stays open for another try.
        run("server verified false", "server real_name_verifies 1", LOGIN + "cb1", "wait 1500", "server garbled text",
                "tap btn_goto", "type user_name 张三", "type idcode 110101199001011234", "tap btn_commit", "wait 1500");
        assertEquals(1, realNameRequests());
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Player.frontDialog() instanceof GleeRealNameDialog);
    }

    @Test
    public void onlyTheString1SwitchesTheCheckOn() throws Exception {
        // "0": the unverified user goes on without being asked
        String out = run("server verified false", LOGIN + "cb1", "wait 1500");
        assertTrue(out, out.contains("invokeAction key=cb1 action=onSuccess"));
        assertNull(Player.frontDialog());

        // forced: no way to put it off
        out = run("server real_name_verifies_force 1", LOGIN + "cb2", "wait 1500");
        // With the forced switch, the alert hides both its cancel and close buttons, so the login
        // stays unanswered until the user verifies.
        assertFalse(out, out.contains("key=cb2"));
        assertTrue(Player.frontDialog() instanceof GleeNoRealNameAlertDialog);
        assertEquals(View.GONE, play.view("btn_cancel").getVisibility());
        assertEquals(View.GONE, play.view("close_button").getVisibility());
    }
}
