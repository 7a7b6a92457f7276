package com.dravitia.sdk.plugins.toutiao;

import org.junit.Test;

import play.Played;
import play.Player;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J19: adverts through bus:Advert reach the toutiao units and the ad SDK (its stand-in), and the
 * rules the jobs rest on.
 */
public class ToutiaoAdvertTest extends Played {
    private static final String REWARD = "{\"queryInfo\":{\"advertType\":\"RewardedVideoAdvert\"}}";
    private static final String BANNER = "{\"queryInfo\":{\"advertType\":\"BannerAdvert\"}}";

    /** The native answer to one callback id, e.g. "onSuccess data={...}". */
    private static String answer(String out, String key) {
        for (String line : out.split("\n")) {
            if (line.startsWith("<- invokeAction key=" + key + " ")) {
                return line.substring(("<- invokeAction key=" + key + " action=").length());
            }
        }
        return "";
    }

    @Test
    public void rewardVideoIsCreatedLoadedAndWatched() throws Exception {
        assertEquals("= true\n", run("get bus:Advert:isAdvertTypeSupported RewardedVideoAdvert"));
        String out = run("call bus:Advert:createAdUnit {\"advertType\":\"RewardedVideoAdvert\"} c1");
        assertTrue(out, answer(out, "c1").matches("onSuccess data=.*\"unitId\":\"[^\"]+\".*"));
        out = run("call bus:Advert:setAdUnitEventListener " + REWARD + " ev",
                "call bus:Advert:loadAdUnit " + REWARD + " l1", "wait 300");
        assertTrue(out, answer(out, "l1").startsWith("onSuccess"));
        assertEquals("= true\n", run("get bus:Advert:isAdUnitReady " + REWARD));

        out = run("call bus:Advert:showAdUnit " + REWARD + " s1", "wait 700");
        String shown = answer(out, "s1");
        assertTrue(out, shown.contains("\"couldReward\":true") && shown.contains("\"isEnded\":true"));
        assertTrue(out, answer(out, "ev").contains("OnAdvertShown"));
    }

    @Test
    public void unknownTypeAndMissingPlacementFail() throws Exception {
        String out = run("call bus:Advert:createAdUnit {\"advertType\":\"VideoWallAdvert\"} c1");
        assertTrue(out, answer(out, "c1").startsWith("onFailed") && out.contains("INVALID_ADVERT_TYPE_TO_CREATE"));
        // the embedded config names no fullscreen placement: its code id is "null"
        out = run("call bus:Advert:createAdUnit {\"advertType\":\"FullscreenVideoAdvert\"} c2",
                "call bus:Advert:loadAdUnit {\"queryInfo\":{\"advertType\":\"FullscreenVideoAdvert\"}} l2", "wait 300");
        assertTrue(out, answer(out, "l2").startsWith("onFailed") && answer(out, "l2").contains("ADVERT_LOAD_ERROR_FAILED"));
    }

    @Test
    public void secondLoadOrShowWhileBusyIsRefused() throws Exception {
        run("call bus:Advert:createAdUnit {\"advertType\":\"RewardedVideoAdvert\"} c1");
        String out = run("call bus:Advert:loadAdUnit " + REWARD + " l1", "call bus:Advert:loadAdUnit " + REWARD + " l2");
        assertTrue(out, answer(out, "l2").contains("ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
        assertEquals("", answer(out, "l1"));
        run("wait 300");
        out = run("call bus:Advert:showAdUnit " + REWARD + " s1", "call bus:Advert:showAdUnit " + REWARD + " s2", "wait 700");
        assertTrue(out, answer(out, "s2").contains("ADVERT_SHOW_ERROR_DUPLICATE_SHOWING"));
        assertTrue(out, answer(out, "s1").startsWith("onSuccess"));
    }

    @Test
    public void rewardLoadTimesOutAfterSixSeconds() throws Exception {
        run("call bus:Advert:createAdUnit {\"advertType\":\"RewardedVideoAdvert\"} c1",
                "call bus:Advert:loadAdUnit " + REWARD + " l1");
        // the SDK's answer waits on the main looper, which does not run meanwhile
        Thread.sleep(6500);
        String out = run("wait 300");
        assertTrue(out, answer(out, "l1").contains("ADVERT_LOAD_ERROR_TIMEOUT"));
        assertFalse(out, out.contains("key=l1 action=onSuccess"));
    }

    @Test
    public void bannerShowsHidesAndTakesItsStyle() throws Exception {
        run("call bus:Advert:createAdUnit {\"advertType\":\"BannerAdvert\"} c1",
                "call bus:Advert:setAdUnitStyle {\"queryInfo\":{\"advertType\":\"BannerAdvert\"},"
                        + "\"styleInfo\":{\"x\":40,\"y\":60,\"width\":200,\"height\":50}} st",
                "call bus:Advert:loadAdUnit " + BANNER + " l1", "wait 300");
        String out = run("call bus:Advert:showAdUnit " + BANNER + " s1", "screen");
        assertTrue(out, out.contains("广告 AD YOUR_BANNER_PLACEMENT_ID"));
        // TODO check the container position and size
        out = run("call bus:Advert:hideAdUnit " + BANNER + " h1", "screen");
        assertTrue(out, out.contains("(gone)"));
    }

    @Test
    public void rewardLoadsAndShowsAreTracked() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            run("call bus:Advert:createAdUnit {\"advertType\":\"RewardedVideoAdvert\"} c1",
                    "call bus:Advert:loadAdUnit " + REWARD + " l1", "wait 300",
                    "call bus:Advert:showAdUnit " + REWARD + " s1", "wait 700");
        } finally {
            System.setOut(stdout);
        }
        String out = printed.toString("UTF-8");
        assertTrue(out, out.contains("[AppLog] onEventV3 PullRewardVideoAdvertSucceed"));
        assertTrue(out, out.contains("[AppLog] onEventV3 RewardVideoAdvertShownOnce"));
        assertTrue(out, out.contains("[AppLog] onEventV3 RewardVideoAdvertRewardable"));
    }
}
