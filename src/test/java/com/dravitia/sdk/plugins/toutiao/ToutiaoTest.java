/*
 * Drives the advert and tracking bus actions of the toutiao plugin through run and reads results
 * two ways. answer picks the callback line for one key out of run's output. printedBy captures
 * standard output and error while lines run, which is where the ad SDK and AppLog print their
 * calls. Tests cover the reward video lifecycle, how tracking events map to AppLog, failures for
 * unknown types and empty fills, refusal of overlapping loads or shows, the load timeout, banner
 * styling and removal, and that spent video ads need a new load.
 */
package com.dravitia.sdk.plugins.toutiao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;

import play.Played;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J19: adverts through bus:Advert reach the toutiao units and the ad SDK (its stand-in); J20
 * (toutiao part): tracking events reach AppLog (its stand-in); J26 (toutiao part): the start
 * launches both. Then the rules the adverts rest on.
 */
public class ToutiaoTest extends Played {
    /**
     * Queries select a unit by advert type; SHOW_REWARD adds opInfo with a scene, which the show
     * calls pass.
     */
    static final String REWARD = "{\"queryInfo\":{\"advertType\":\"RewardedVideoAdvert\"}}";
    static final String SHOW_REWARD = "{\"queryInfo\":{\"advertType\":\"RewardedVideoAdvert\"},\"opInfo\":{\"scene\":\"shop\"}}";
    static final String BANNER = "{\"queryInfo\":{\"advertType\":\"BannerAdvert\"}}";

    /** The script side's answer to one callback id: "onSuccess data={...}", or "" if none came. */
    static String answer(String out, String key) {
        // Scans line by line and returns the rest of the first line that starts with the prefix,
        // so for key l1 the line "<- invokeAction key=l1 action=onSuccess data={}" yields
        // "onSuccess data={}"; the trailing " action=" keeps c1 from matching a c10 line.
        for (String line : out.split("\n")) {
            if (line.startsWith("<- invokeAction key=" + key + " action=")) {
                return line.substring(("<- invokeAction key=" + key + " action=").length());
            }
        }
        // An empty result means no answer came, which tests assert for a callback that is still
        // pending.
        return "";
    }

    /** What the program printed (the stand-ins' lines and stack traces included) while the lines ran. */
    String printedBy(String... lines) throws Exception {
        // Both streams are saved first and restored in finally, so a failing run still puts the
        // real streams back for the tests that follow.
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The autoflushing UTF-8 stream writes out each println at once, and stderr is pointed at
        // the same stream, so stack traces land in the same text in the order they happen.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        System.setErr(System.out);
        try {
            run(lines);
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        // Decoded with the charset it was written in, so non-ASCII event names and data come out
        // intact.
        return printed.toString("UTF-8");
    }

    @Test
    public void rewardVideoIsCreatedLoadedAndWatched() throws Exception {
        assertEquals("= true\n", run("get bus:Advert:isAdvertTypeSupported RewardedVideoAdvert"));
        String out = run("call bus:Advert:createAdUnit {\"advertType\":\"RewardedVideoAdvert\"} c1");
        // createAdUnit answers with a non-empty unitId in its data.
        assertTrue(out, answer(out, "c1").matches("onSuccess data=.*\"unitId\":\"[^\"]+\".*"));
        // The listener is registered under key ev before the load, so later events such as
        // OnAdvertShown reach ev's callback.
        out = run("call bus:Advert:setAdUnitEventListener " + REWARD + " ev",
                "call bus:Advert:loadAdUnit " + REWARD + " l1", "wait 300");
        assertTrue(out, answer(out, "l1").startsWith("onSuccess"));
        // After a successful load, the unit reports ready.
        assertEquals("= true\n", run("get bus:Advert:isAdUnitReady " + REWARD));

        out = run("call bus:Advert:showAdUnit " + SHOW_REWARD + " s1", "wait 700");
        String shown = answer(out, "s1");
        // After the 700 ms wait, the show's answer reports both couldReward and isEnded as true.
        assertTrue(out, shown.contains("\"couldReward\":true") && shown.contains("\"isEnded\":true"));
        assertTrue(out, answer(out, "ev").contains("\"eventName\":\"OnAdvertShown\""));
    }

    @Test
    public void trackingEventsReachAppLog() throws Exception {
        String printed = printedBy(
                "call bus:AdTracking:onRegister {\"type\":\"\",\"userId\":\"u1\"} r1",
                "call bus:AdTracking:onLogin {\"type\":\"guest\",\"userId\":\"u1\"} r2",
                "call bus:AdTracking:onPurchased {\"payWay\":\"alipay\",\"name\":\"钻石\",\"goodsId\":\"g6\",\"count\":60,"
                        + "\"currency\":\"CNY\",\"succeed\":true,\"price\":6.99} r3",
                "call bus:AdTracking:logCustomEvent {\"key\":\"LevelUp\",\"data\":{\"level\":\"3\"}} r4");
        // an empty register type is reported as "mobile"
        assertTrue(printed, printed.contains("[AppLog] onEventV3 register {\"method\":\"mobile\",\"is_success\":true}"));
        assertTrue(printed, printed.contains("[AppLog] setUserUniqueID u1"));
        // The login event keeps the given type as its method.
        assertTrue(printed, printed.contains("[AppLog] onEventV3 log_in {\"method\":\"guest\",\"is_success\":true}"));
        // the price goes as whole units
        assertTrue(printed, printed.contains("\"content_id\":\"g6\",\"content_num\":60,\"payment_channel\":\"alipay\","
                + "\"currency\":\"CNY\",\"is_success\":true,\"currency_amount\":6}"));
        // A custom event is forwarded under its key, with its data object unchanged.
        assertTrue(printed, printed.contains("[AppLog] onEventV3 LevelUp {\"level\":\"3\"}"));
        // Every call answers onSuccess; the answers appear in the captured text because the bus
        // output goes to standard output too.
        for (String key : new String[]{"r1", "r2", "r3", "r4"}) {
            assertTrue(printed, printed.contains("invokeAction key=" + key + " action=onSuccess"));
        }
    }

    @Test
    public void startLaunchesAdSdkAndAppLog() throws Exception {
        // The ad manager exists without any bus call, so the start has already set up the ad SDK.
        assertNotNull(TTAdSdk.getAdManager());
        String printed = printedBy("call bus:AdTracking:logCustomEvent {\"key\":\"Start\",\"data\":{}} t1");
        // Each AppLog event is printed with the app id set at start, shown after it as aid.
        assertTrue(printed, printed.contains("[AppLog] onEventV3 Start {} aid=YOUR_RANGER_APP_ID"));
    }

    @Test
    public void unknownTypeAndMissingPlacementFail() throws Exception {
        String out = run("call bus:Advert:createAdUnit {\"advertType\":\"VideoWallAdvert\"} c1");
        // An advert type the plugin doesn't handle fails creation with
        // INVALID_ADVERT_TYPE_TO_CREATE.
        assertTrue(out, answer(out, "c1").startsWith("onFailed") && out.contains("INVALID_ADVERT_TYPE_TO_CREATE"));
        // the embedded config names no fullscreen placement: the unit asks the SDK for code id "null"
        out = run("call bus:Advert:createAdUnit {\"advertType\":\"FullscreenVideoAdvert\"} c2",
                "call bus:Advert:loadAdUnit {\"queryInfo\":{\"advertType\":\"FullscreenVideoAdvert\"}} l2", "wait 300");
        assertTrue(out, answer(out, "l2").startsWith("onFailed") && answer(out, "l2").contains("ADVERT_LOAD_ERROR_FAILED"));
    }

    @Test
    public void secondLoadOrShowWhileBusyIsRefused() throws Exception {
        run("call bus:Advert:createAdUnit {\"advertType\":\"RewardedVideoAdvert\"} c1");
        // Two loads with no wait between them: the second is refused at once while the first has
        // no answer yet, which arrives only after the 300 ms wait.
        String out = run("call bus:Advert:loadAdUnit " + REWARD + " l1", "call bus:Advert:loadAdUnit " + REWARD + " l2");
        assertTrue(out, answer(out, "l2").contains("ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
        assertEquals("", answer(out, "l1"));
        out = run("wait 300", "call bus:Advert:showAdUnit " + SHOW_REWARD + " s1",
                "call bus:Advert:showAdUnit " + SHOW_REWARD + " s2", "wait 700");
        assertTrue(out, answer(out, "l1").startsWith("onSuccess"));
        assertTrue(out, answer(out, "s2").contains("ADVERT_SHOW_ERROR_DUPLICATE_SHOWING"));
        assertTrue(out, answer(out, "s1").startsWith("onSuccess"));
    }

    @Test
    public void rewardLoadTimesOutAfterSixSeconds() throws Exception {
        run("call bus:Advert:createAdUnit {\"advertType\":\"RewardedVideoAdvert\"} c1",
                "call bus:Advert:loadAdUnit " + REWARD + " l1");
        // the SDK's answer waits on the main looper, which does not run meanwhile
        Thread.sleep(6500);
        // The wait then runs the queued work: the timeout's failure has already answered l1, and
        // the late success is not passed on.
        String out = run("wait 300");
        assertTrue(out, answer(out, "l1").contains("ADVERT_LOAD_ERROR_TIMEOUT"));
        assertFalse(out, out.contains("key=l1 action=onSuccess"));
    }

    @Test
    public void bannerTakesItsStyleAndShowsAndHides() throws Exception {
        run("call bus:Advert:createAdUnit {\"advertType\":\"BannerAdvert\"} c1",
                "call bus:Advert:setAdUnitStyle {\"queryInfo\":{\"advertType\":\"BannerAdvert\"},"
                        + "\"styleInfo\":{\"x\":40,\"y\":60,\"width\":200,\"height\":50}} st",
                "call bus:Advert:loadAdUnit " + BANNER + " l1", "wait 300");
        // The banner is found by its text in the decor view tree; its parent container carries the
        // style and stays GONE until shown.
        View ad = adView((ViewGroup) play.activity.getWindow().getDecorView());
        assertNotNull("the banner is in the window", ad);
        View container = (View) ad.getParent();
        assertEquals(View.GONE, container.getVisibility());

        run("call bus:Advert:showAdUnit " + BANNER + " s1", "wait 100");
        // Position is checked in raw pixels (40 and 60), while the size is scaled by density; at
        // density 2, for example, a width of 200 gives 400 px.
        float density = play.activity.getResources().getDisplayMetrics().density;
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(40f, container.getX(), 0.1f);
        assertEquals(60f, container.getY(), 0.1f);
        assertEquals((int) (200 * density), ad.getWidth());
        assertEquals((int) (50 * density), ad.getHeight());

        run("call bus:Advert:hideAdUnit " + BANNER + " h1");
        assertEquals(View.GONE, container.getVisibility());

        run("call bus:Advert:destroyAdUnit " + BANNER + " d1");
        // Destroying the unit removes the container from its parent rather than only hiding it.
        assertNull("the destroyed banner's container leaves the window", container.getParent());
    }

    /**
     * Depth-first search for the first TextView whose text starts with the ad label; a group that
     * holds a match is searched a second time to return the match itself.
     */
    private static View adView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("广告 AD")) return v;
            if (v instanceof ViewGroup && adView((ViewGroup) v) != null) return adView((ViewGroup) v);
        }
        return null;
    }

    @Test
    public void rewardLoadsAndShowsAreTracked() throws Exception {
        String printed = printedBy("call bus:Advert:createAdUnit {\"advertType\":\"RewardedVideoAdvert\"} c1",
                "call bus:Advert:loadAdUnit " + REWARD + " l1", "wait 300",
                "call bus:Advert:showAdUnit " + SHOW_REWARD + " s1", "wait 700");
        // A reward load and show each log their own AppLog events, including the rewardable one.
        assertTrue(printed, printed.contains("[AppLog] onEventV3 PullRewardVideoAdvertSucceed {"));
        assertTrue(printed, printed.contains("[AppLog] onEventV3 RewardVideoAdvertShownOnce {"));
        assertTrue(printed, printed.contains("[AppLog] onEventV3 RewardVideoAdvertRewardable {"));
    }

    @Test
    public void queriesThatMatchNoUnitAnswerWithoutThrowing() throws Exception {
        // isAdUnitReady on a type with no unit answers false rather than failing.
        assertEquals("= false\n", run("get bus:Advert:isAdUnitReady " + BANNER));
        run("call bus:Advert:createAdUnit {\"advertType\":\"BannerAdvert\"} c1", "call bus:Advert:destroyAdUnit " + BANNER + " d1");
        // A destroyed unit is no longer reported alive.
        assertEquals("= false\n", run("get bus:Advert:isAdUnitAlive " + BANNER));
        String printed = printedBy("call bus:Advert:setAdUnitStyle {\"queryInfo\":{\"advertType\":\"BannerAdvert\"},"
                        + "\"styleInfo\":{\"width\":200}} st",
                "call bus:Advert:setAdUnitEventListener " + BANNER + " ev");
        // Style and listener calls with no live banner unit still succeed and print no exception.
        assertTrue(printed, printed.contains("invokeAction key=st action=onSuccess"));
        assertFalse(printed, printed.contains("Exception"));
    }

    @Test
    public void anEmptyAdListFailsTheLoad() throws Exception {
        // the ad SDK's stand-in answers the code id "nofill" with no ads
        for (String type : new String[]{"InterstitialAdvert", "BannerAdvert"}) {
            // The placementId nofill gets an empty ad list, which both the interstitial and the
            // banner load turn into ADVERT_LOAD_ERROR_FAILED.
            run("call bus:Advert:createAdUnit {\"advertType\":\"" + type + "\",\"placementId\":\"nofill\"} c1");
            String out = run("call bus:Advert:loadAdUnit {\"queryInfo\":{\"advertType\":\"" + type + "\"}} l1", "wait 300");
            assertTrue(out, answer(out, "l1").startsWith("onFailed") && answer(out, "l1").contains("ADVERT_LOAD_ERROR_FAILED"));
        }
    }

    @Test
    public void videoShowsWantALoadedAdOfTheirOwn() throws Exception {
        for (String type : new String[]{"RewardedVideoAdvert", "FullscreenVideoAdvert"}) {
            String query = "{\"queryInfo\":{\"advertType\":\"" + type + "\"},\"opInfo\":{\"scene\":\"shop\"}}";
            run("call bus:Advert:createAdUnit {\"advertType\":\"" + type + "\",\"placementId\":\"v-1\"} c1");
            // a show before any load is refused, and the show after the load still plays
            String out = run("call bus:Advert:showAdUnit " + query + " s0");
            // A show before any load answers NOT_LOADED_YET.
            assertTrue(out, answer(out, "s0").contains("NOT_LOADED_YET"));
            out = run("call bus:Advert:loadAdUnit " + query + " l1", "wait 300",
                    "call bus:Advert:showAdUnit " + query + " s1", "wait 700");
            assertTrue(out, answer(out, "s1").startsWith("onSuccess"));
            // the watched ad is spent: the next show wants a new load
            assertEquals("= false\n", run("get bus:Advert:isAdUnitReady " + query));
            // A second show of the spent ad is refused again with NOT_LOADED_YET.
            out = run("call bus:Advert:showAdUnit " + query + " s2");
            assertTrue(out, answer(out, "s2").contains("NOT_LOADED_YET"));
        }
    }

    @Test
    public void splashShowsAgainAfterANewLoad() throws Exception {
        String splash = "{\"queryInfo\":{\"advertType\":\"SplashAdvert\"}}";
        // One unit is loaded and shown twice; the 3500 ms wait outlasts the splash, so the second
        // load starts after the first show has ended.
        run("call bus:Advert:createAdUnit {\"advertType\":\"SplashAdvert\",\"placementId\":\"splash-1\"} c1");
        for (String n : new String[]{"1", "2"}) {
            // each show runs until the splash's countdown is over
            String out = run("call bus:Advert:loadAdUnit " + splash + " l" + n, "wait 300",
                    "call bus:Advert:showAdUnit " + splash + " s" + n, "wait 3500");
            assertTrue(out, answer(out, "s" + n).startsWith("onSuccess"));
        }
    }
}
