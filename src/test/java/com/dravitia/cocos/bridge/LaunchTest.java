/*
 * Checks the launch view through the running program: the spinning icon gives way to a progress
 * bar and a percentage, and hideLaunchingView hides the view. It also checks that a zero total is
 * absorbed on the UI thread, that back asks before finishing the activity, and that the safe area
 * is reported to the script.
 */
package com.dravitia.cocos.bridge;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import play.Played;
import play.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J2 (loading progress, then the launch view goes), J3 (back asks before exiting), J11 (safe
 * area), and the UI-thread guard the progress callback rests on.
 */
public class LaunchTest extends Played {

    @Test
    public void launchViewSpinsShowsProgressAndGoesAway() throws Exception {
        View launching = (View) play.view("loading_icon").getParent();
        assertNotNull("the icon spins", play.view("loading_icon").getAnimation());
        // 37 of 120 is 30.83 %, shown as 30%, so the fraction is cut down to a whole percent, not
        // rounded; the bar replaces the icon.
        run("bridge onLoadingProgressCallback 37 120");
        assertEquals(View.VISIBLE, play.view("progressBar").getVisibility());
        assertEquals(View.GONE, play.view("loading_icon").getVisibility());
        assertEquals("30%", ((TextView) play.view("textView")).getText().toString());

        // The hide does not happen at once; waiting 600 ms lets it complete before the visibility
        // is checked.
        run("call hideLaunchingView \"\" x", "wait 600");
        assertEquals(View.GONE, launching.getVisibility());
    }

    @Test
    public void aTotalOfZeroIsCaughtOnTheUiThread() throws Exception {
        // A total of 0 makes the progress task fail. The activity keeps running, and the label
        // keeps its empty text.
        run("bridge onLoadingProgressCallback 1 0");
        assertFalse(play.activity.isFinishing());
        assertEquals("", ((TextView) play.view("textView")).getText().toString());
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        run("back");
        AlertDialog dialog = (AlertDialog) Player.frontDialog();
        assertEquals("确定要退出游戏吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog; the positive button is what finishes the
        // activity.
        run("button negative");
        assertFalse(play.activity.isFinishing());

        run("back", "button positive");
        assertTrue(play.activity.isFinishing());
    }

    @Test
    public void safeAreaAnswersTheScript() throws Exception {
        String out = run("call DisplayCutout:getSafeArea \"\" cb1");
        assertTrue(out, out.contains("<- invokeAction key=cb1 action=onSuccess data={\"top\":0,\"left\":0,\"bottom\":0,\"right\":0}"));
    }
}
