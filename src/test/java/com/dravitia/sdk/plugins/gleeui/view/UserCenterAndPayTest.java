/*
 * Opens the user center and the pay dialog through bus calls and checks which dialog is in front
 * and how many rows it fills.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import play.Played;
import play.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J17 user center, J18 pay dialog. */
public class UserCenterAndPayTest extends Played {

    @Test
    public void theUserCenterShowsTheNicknameTheDetailsAndTheBindDialog() throws Exception {
        // Calling enterPlatform before any login answers onFailed.
        String out = run("call bus:ServedUser:enterPlatform {} cb0");
        assertTrue(out, out.contains("invokeAction key=cb0 action=onFailed"));

        out = run("call bus:ServedUser:login {\"loginNode\":\"n\"} cb1", "wait 1500", "call bus:ServedUser:enterPlatform {} cb2");
        assertTrue(out, out.contains("invokeAction key=cb2 action=onSuccess"));
        assertTrue(Player.frontDialog() instanceof UserCenterDialog);
        assertTrue(((TextView) play.view("user_name")).getText().toString().startsWith("游客"));

        run("tap btn_detail");
        assertTrue(Player.frontDialog() instanceof UserInfoDialog);
        // The details dialog fills exactly three rows into info_list.
        assertEquals(3, ((LinearLayout) play.view("info_list")).getChildCount());

        // After the details dialog is closed, the user center is opened again with a new callback,
        // and its btn_bind opens the bind dialog.
        run("tap close_button", "call bus:ServedUser:enterPlatform {} cb3", "tap btn_bind");
        assertTrue(Player.frontDialog() instanceof BindDialog);
    }

    @Test
    public void thePayDialogListsThePayPluginsAndCloses() throws Exception {
        String out = run("call bus:ServedShop:pay {\"goodsId\":\"g1\",\"price\":6,\"count\":1} cb1");
        assertTrue(Player.frontDialog() instanceof PayDialog);
        // no configured plugin registers pay
        assertEquals(0, ((LinearLayout) play.view("list")).getChildCount());
        out += run("tap close_button");
        assertNull(Player.frontDialog());
        // Closing the pay dialog leaves no dialog in front and sends no answer to the pay
        // callback.
        assertFalse(out, out.contains("key=cb1"));
    }
}
