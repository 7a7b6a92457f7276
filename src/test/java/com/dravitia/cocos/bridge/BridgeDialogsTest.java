/*
 * Drives the bridge's alert, confirm and prompt dialogs through scripted commands and checks the
 * callback that each button sends to the script. It then checks needForceUpdate: when the app's
 * version code matches an entry, it posts the update dialog, and that dialog's button starts a
 * view intent for the entry's URL. The tests share one running program reached through play and
 * Player, so each dialog is closed by a tap before the next one opens.
 */
package com.dravitia.cocos.bridge;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import play.Played;
import play.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J4 (alert, confirm and prompt answer the script) and J7 (forced update), with the rules they
 * rest on: the builder's cancel button, needForceUpdate's version matching, SafeRunnable.
 */
public class BridgeDialogsTest extends Played {

    @Test
    public void alertConfirmAndPromptAnswerTheScript() throws Exception {
        // For an alert, btn_goto answers with showAlertCallback; for a confirm, btn_goto gives
        // isLeft=true and btn_cancel gives isLeft=false.
        assertTrue(run("bridge showAlert T C OK cb1", "tap btn_goto").contains("showAlertCallback id=cb1"));
        assertTrue(run("bridge showConfirm T C OK NO cb2", "tap btn_goto").contains("showConfirmCallback id=cb2 isLeft=true"));
        assertTrue(run("bridge showConfirm T C OK NO cb3", "tap btn_cancel").contains("showConfirmCallback id=cb3 isLeft=false"));

        run("bridge showPrompt T C OK NO default cb4");
        // The prompt's input field is the last child of alertContentLayout, so text set there is
        // what btn_goto returns to the script.
        LinearLayout content = (LinearLayout) play.view("alertContentLayout");
        ((EditText) content.getChildAt(content.getChildCount() - 1)).setText("Alice");
        assertTrue(run("tap btn_goto").contains("showPromptCallback id=cb4 isLeft=true text=Alice"));
        run("bridge showPrompt T C OK NO default cb5");
        // Cancelling a prompt still reports isLeft=true, with text=null rather than the default
        // text.
        assertTrue(run("tap btn_cancel").contains("showPromptCallback id=cb5 isLeft=true text=null"));
    }

    @Test
    public void cancelButtonShowsOnlyWithALabel() throws Exception {
        run("bridge showAlert T C OK cb1");
        // An alert is given no cancel label, so btn_cancel is GONE; an empty label hides it the
        // same way.
        assertEquals(View.GONE, play.view("btn_cancel").getVisibility());
        run("tap btn_goto");
        CocosBridgeAPI.showConfirm("T", "C", "OK", "", "cb2");
        // showConfirm is called directly here rather than through run, so idling lets its posted
        // dialog task run before the view is looked up.
        Player.idle();
        assertEquals(View.GONE, play.view("btn_cancel").getVisibility());
        run("tap btn_goto");
        // A null cancel label, unlike an empty one, leaves the button visible with the default
        // text 取消.
        CocosBridgeAPI.showConfirm("T", "C", "OK", null, "cb3");
        Player.idle();
        assertEquals(View.VISIBLE, play.view("btn_cancel").getVisibility());
        assertEquals("取消", ((TextView) play.view("btn_cancel")).getText().toString());
    }

    @Test
    public void forcedUpdateShowsTheDialogAndItsButtonOpensTheUrl() throws Exception {
        // The app's versionCode is 1.
        String entry = "{\"update\":{\"android\":{\"versionCode\":[\"5\",\"0-3\"],\"title\":\"New version\","
                + "\"content\":\"Please update\",\"url\":\"https://example.com/game.apk\"}}}";
        // With versionCode 1, the list ["5","0-3"] matches through the range 0-3, so an update is
        // needed and the dialog is shown.
        assertTrue(CocosBridgeAPI.needForceUpdate(entry));
        Player.idle();
        assertEquals("New version", ((TextView) play.view("alertTitle")).getText().toString());
        assertEquals("Please update", ((TextView) play.view("alertContent")).getText().toString());
        play.view("btn_goto").performClick();
        Intent started = shadowOf(Player.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/game.apk", started.getDataString());

        // With ["2-5"], 1 falls outside every entry; truncated JSON and an object without update
        // also give false rather than throwing.
        assertFalse(CocosBridgeAPI.needForceUpdate(entry.replace("[\"5\",\"0-3\"]", "[\"2-5\"]")));
        assertFalse(CocosBridgeAPI.needForceUpdate("{\"update\":"));
        assertFalse(CocosBridgeAPI.needForceUpdate("{}"));
    }

    @Test
    public void versionCodesMatchAsRangeOrSingleCodeAndTheFirstMatchDecides() throws Exception {
        PackageInfo info = shadowOf(Player.app().getPackageManager()).getInternalMutablePackageInfo(Player.app().getPackageName());
        // The package's versionCode is set to 102, and every needs call below checks against it.
        info.versionCode = 102;
        assertTrue(needs("\"100-105\""));
        assertTrue(needs("\"102\""));
        // Neither the range 103-105 nor the single code 101 holds 102.
        assertFalse(needs("\"103-105\",\"101\""));
        // In 10-2 the low end is above the high end, so 102 is not taken as inside it.
        assertFalse(needs("\"10-2\""));
        // Matching stops at the first match; a bad entry before any match ends the check.
        assertTrue(needs("\"102\",\"x\""));
        // With the order reversed, the bad entry x comes first and ends the check with false
        // before 102 is reached.
        assertFalse(needs("\"x\",\"102\""));
    }

    /**
     * Wraps a version-code list in a full update entry with a fixed title, content and URL, so
     * only the codes vary between calls.
     */
    private static boolean needs(String codes) {
        return CocosBridgeAPI.needForceUpdate("{\"update\":{\"android\":{\"versionCode\":[" + codes
                + "],\"title\":\"T\",\"content\":\"C\",\"url\":\"https://example.com\"}}}");
    }

    @Test
    public void aFailingDialogTaskIsCaughtOnTheUiThread() throws Exception {
        // No title: binding the update dialog throws inside the SafeRunnable task.
        Dialog before = Player.frontDialog();
        // Version 1 matches, so true is returned even though the dialog later fails to bind
        // without a title.
        assertTrue(CocosBridgeAPI.needForceUpdate("{\"update\":{\"android\":{\"versionCode\":[\"1\"],\"content\":\"C\",\"url\":\"u\"}}}"));
        Player.idle();
        // The front dialog is unchanged, which shows that the task's exception was caught instead
        // of stopping the main looper.
        assertEquals(before, Player.frontDialog());
        // The UI thread goes on: the next dialog shows.
        run("bridge showAlert T C OK cb1");
        assertNotNull(Player.frontDialog());
    }
}
