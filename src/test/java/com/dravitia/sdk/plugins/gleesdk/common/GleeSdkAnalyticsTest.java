/*
 * Checks gleesdk's activation and log traffic on the test server. The start posts one activation
 * and a start event. The online loop posts eventId 10 reports whose seconds leave out paused time
 * and whose interval doubles. Custom events from the Analytics and AdTracking modules reach
 * log/commonCommit. Each test resets GleeLogHttpClient's static loop state before the program
 * starts, and the helpers poll the server's recorded requests, holding the list's lock while
 * scanning it.
 */
package com.dravitia.sdk.plugins.gleesdk.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.plugins.gleesdk.addons.MySDKConfig;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import play.Played;
import play.Player;
import play.ShadowCocosBridgeAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J20 (gleesdk part) and J21: activation and log events on the stand-in server, the online loop.
 */
public class GleeSdkAnalyticsTest extends Played {
    /**
     * Wall-clock time at the program's start, used to bound the seconds the loop may report.
     */
    private long started;

    @Before
    @Override
    public void startTheProgram() {
        // A phone starts each run in a new process; the loop's state is static, so each test
        // starts it as a new process would.
        if (GleeLogHttpClient.mOnlineTimer != null) GleeLogHttpClient.mOnlineTimer.cancel();
        // Cancelling the timer before dropping it stops a loop left over from an earlier test from
        // posting during this one.
        GleeLogHttpClient.mOnlineTimer = null;
        GleeLogHttpClient.mIsLoopRunning = false;
        GleeLogHttpClient.mLoopTime = 0;
        GleeLogHttpClient.mNextSend = -1;
        GleeLogHttpClient.mMaxSendTime = -1;
        // Set before super.startTheProgram, so the loop that the start begins runs with this time.
        GleeLogHttpClient.getInstance().setOnlineLoopTime(0.5f);
        started = System.currentTimeMillis();
        super.startTheProgram();
    }

    @Test
    public void startActivatesAndTheSessionsAndEventsReachTheServer() throws Exception {
        assertTrue(await("POST user/activation ", 5000).contains("\"clientSystemInfo\""));
        // The start event 启动激活 carries eventId 1.
        assertEquals(1, event(await("启动激活", 5000)).getIntValue("eventId"));
        // asked for the phone-state permission and allowed it: activated once all the same
        Player.waitFor(1000);
        // Even after the permission was asked for and allowed, one more second shows only a single
        // activation.
        assertEquals(1, count("POST user/activation "));

        // paused time is not counted: the seconds reported stay within the resumed time
        run("lifecycle pause");
        long paused = System.currentTimeMillis();
        Player.waitFor(3000);
        int before = count("\"eventId\":10");
        run("lifecycle resume");
        paused = System.currentTimeMillis() - paused;
        awaitNth("\"eventId\":10", before + 1, 15000);
        // Run time minus the paused span, in whole seconds; for example, 20 s since the start with
        // 3 s paused gives 17.
        long resumedSeconds = (System.currentTimeMillis() - started - paused) / 1000;
        long reported = 0;
        for (String r : matching("\"eventId\":10")) reported += event(r).getLongValue("eventLongValue");
        // The sum is at least 5 (one report) and at most the resumed seconds plus 1, to allow for
        // truncation.
        assertTrue(reported + " s reported in " + resumedSeconds + " s", reported >= 5 && reported <= resumedSeconds + 1);

        // The data is a JSON string, not an object, yet its field level still appears in the event
        // as 3.
        run("call bus:Analytics:logCustomEvent {\"key\":\"Stage\",\"data\":\"{\\\"level\\\":3}\"} cb1");
        JSONObject stage = event(await("\"eventName\":\"Stage\"", 5000));
        assertEquals(3, stage.getIntValue("level"));
        awaitCall("key=cb1 action=onSuccess");

        assertTrue(run("call bus:Analytics:setLogConfigs {\"onlineLogCommitInterval\":1} cb2")
                .contains("key=cb2 action=onSuccess"));
    }

    @Test
    public void adTrackingEventReachesTheLogServer() throws Exception {
        run("call bus:AdTracking:logCustomEvent {\"key\":\"Purchase\",\"data\":{\"amount\":\"6\"}} cb1");
        JSONObject event = event(await("\"eventName\":\"Purchase\"", 5000));
        assertEquals(6, event.getIntValue("amount"));
        assertEquals(MySDKConfig.inst.appid, event.getString("appId"));
    }

    @Test
    public void onlineReportsDoubleTheirIntervalAndAZeroLoopTimeFails() throws Exception {
        JSONObject first = event(await("\"eventId\":10", 10000));
        long at = System.currentTimeMillis();
        // The first report carries 5 s and the second carries 10 s, and the second arrives at
        // least 9 s after the first, so the interval doubles.
        assertEquals(5, first.getIntValue("eventLongValue"));
        JSONObject second = event(awaitNth("\"eventId\":10", 2, 15000));
        assertEquals(10, second.getIntValue("eventLongValue"));
        assertTrue(System.currentTimeMillis() - at >= 9000);

        // With a commit interval of 0, startSession answers onFailed.
        assertTrue(run("call bus:Analytics:setLogConfigs {\"onlineLogCommitInterval\":0} c1",
                "call bus:Analytics:startSession {} c2").contains("key=c2 action=onFailed"));
    }

    @Test
    public void anEmptyAccountServerSkipsTheActivation() throws Exception {
        // With glee.accountServerUrl emptied and the config initialised again, commitActive posts
        // no activation.
        run("set glee.accountServerUrl \"\"");
        MySDKConfig.inst.init();
        int before = count("POST user/activation ");
        GleeLogHttpClient.getInstance().commitActive();
        Player.waitFor(500);
        assertEquals(before, count("POST user/activation "));
    }

    /** The data of a log/commonCommit request body. */
    private static JSONObject event(String request) {
        // Only log/commonCommit requests are accepted; the JSON starts at the first brace, and its
        // data object is returned.
        assertTrue(request, request.startsWith("POST log/commonCommit "));
        return JSON.parseObject(request.substring(request.indexOf('{'))).getJSONObject("data");
    }

    private String await(String text, long timeoutMs) throws Exception {
        return awaitNth(text, 1, timeoutMs);
    }

    /** The nth request to the stand-in server holding text, waiting for it up to timeoutMs. */
    private String awaitNth(String text, int nth, long timeoutMs) throws Exception {
        // Polls every 100 ms, so up to timeoutMs/100 + 1 checks are made; the error lists every
        // request seen.
        for (long t = 0; t <= timeoutMs; t += 100) {
            List<String> found = matching(text);
            // nth counts from 1, so nth 2 returns found.get(1).
            if (found.size() >= nth) return found.get(nth - 1);
            Player.waitFor(100);
        }
        throw new AssertionError("no request " + nth + " with " + text + " in " + play.server().requests);
    }

    private List<String> matching(String text) {
        List<String> found = new ArrayList<>();
        // The recorded list is locked while it is scanned, so requests added during the scan can't
        // disturb the iteration.
        synchronized (play.server().requests) {
            for (String r : play.server().requests) if (r.contains(text)) found.add(r);
        }
        return found;
    }

    private int count(String text) {
        return matching(text).size();
    }

    private static void awaitCall(String text) throws Exception {
        // Checks up to 50 times, 100 ms apart (about 5 s), among the native calls recorded by
        // ShadowCocosBridgeAPI.
        for (int t = 0; t < 50; t++) {
            synchronized (ShadowCocosBridgeAPI.calls) {
                for (String c : ShadowCocosBridgeAPI.calls) if (c.contains(text)) return;
            }
            Player.waitFor(100);
        }
        throw new AssertionError("no native call with " + text + " in " + ShadowCocosBridgeAPI.calls);
    }
}
