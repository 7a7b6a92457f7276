package com.c.a.turbo;

import android.Manifest;

import com.track.sdk.util.Logger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import play.Played;
import play.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24 and the kuaishou part of J20: the program's own start sets up the Turbo SDK from the config;
 * registration is played against a loopback stand-in (the SDK's own URLs stay fixed).
 */
public class KuaishouTrackingTest extends Played {
    private LoopbackTracker tracker;

    @Before
    @Override
    public void startTheProgram() {
        try {
            LoopbackTracker.forgetTurboPrefs();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // phone-state was granted on an earlier run
        shadowOf(Player.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        super.startTheProgram();
    }

    @After
    public void stopTracker() throws Exception {
        if (tracker != null) tracker.stop();
    }

    /** The start's OAID fetch, TurboSdk.init and global-id request, then a register that is accepted. */
    private JSONObject startAndRegister() throws Exception {
        run("wait 1500");
        assertEquals("YOUR_KUAISHOU_APP_ID", TurboSdk.getValue("appId"));
        assertFalse(TurboSdk.isRegisterSuccess());
        Logger.init("KS_LOG", "1.0.4", true, false);
        tracker = new LoopbackTracker();
        tracker.register(200, "{\"result\":1,\"data\":{\"globalId\":\"g-7\",\"checkResult\":true}}");
        return new JSONObject(tracker.bodies.get(0));
    }

    @Test
    public void startRegistersThenSendsConversionAndActive() throws Exception {
        JSONObject body = startAndRegister();
        assertEquals("YOUR_KUAISHOU_APP_ID", body.getString("appId"));
        assertEquals("com.example.yibochaoren", body.getString("appName"));
        assertEquals(Player.app().getPackageName(), body.getString("packageName"));
        assertTrue(TurboSdk.isRegisterSuccess());
        assertEquals("g-7", TurboSdk.getValue("globalId"));

        // no OAID or IMEI on this device: active after 0.5 s, conversion after 5 s
        run("wait 5200");
        assertTrue(LoopbackTracker.logged("\"event\":\"EVENT_ACTIVE\"", 3000));
        assertTrue(LoopbackTracker.logged("\"event\":\"EVENT_CONVERSION\"", 3000));
        assertTrue(LoopbackTracker.logged("\"globalId\":\"g-7\"", 0));
    }

    @Test
    public void busTrackingReachesTurboAndAnswers() throws Exception {
        startAndRegister();
        String out = run("call bus:AdTracking:onRegister {\"type\":\"guest\"} cb1",
                "call bus:AdTracking:onPurchased {\"price\":6.0,\"goodsId\":\"g1\",\"count\":1,\"succeed\":true} cb2",
                "call bus:AdTracking:onLogin {\"userId\":\"u1\",\"type\":\"guest\"} cb3",
                "call bus:AdTracking:onRequestPay {\"goodsId\":\"g1\"} cb4",
                "call bus:AdTracking:logCustomEvent {\"key\":\"k\",\"data\":{\"a\":\"1\"}} cb5");
        for (int i = 1; i <= 5; i++) {
            assertTrue(out, out.contains("invokeAction key=cb" + i + " action=onSuccess"));
        }
        assertTrue(LoopbackTracker.logged("\"event\":\"EVENT_REGISTER\"", 3000));
        assertTrue(LoopbackTracker.logged("\"eventValue\":6", 3000));
    }
}
