package com.c.a.turbo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.draletec.identity.IdOptionsBuilder;
import com.dravitia.androidlibs.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The registration rules of the Turbo SDK against a loopback stand-in of the tracking server:
 * which answers count as registered, what lands in ks_turbo_sdk_pref, and that events wait for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TurboRegisterTest {
    private LoopbackTracker tracker;

    @Before
    public void setUp() throws Exception {
        LoopbackTracker.forgetTurboPrefs();
        // the OAID is read through the activity's device info, as after the program's start
        DeviceInfo.getInstance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        TurboSdk.init(new IdOptionsBuilder(RuntimeEnvironment.getApplication())
                .setAppId("ks-app").setAppKey("com.example.game").setAppSecret("tag-1")
                .setLogEnabled(true).setSupplier(() -> "oaid-1").build());
        tracker = new LoopbackTracker();
    }

    @After
    public void tearDown() {
        tracker.stop();
    }

    private static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
    }

    @Test
    public void refusedAnswersLeaveRegistrationUnsetAndDropEvents() throws Exception {
        String[][] answers = {
                {"500", "{\"result\":1,\"data\":{\"globalId\":\"g-1\",\"checkResult\":true}}"},
                {"200", "not json"},
                {"200", "{\"result\":-1,\"error_msg\":\"bad app\"}"},
                {"200", "{\"result\":1,\"data\":{\"globalId\":\"g-1\",\"checkResult\":false}}"},
        };
        for (String[] a : answers) {
            tracker.register(Integer.parseInt(a[0]), a[1]);
            assertFalse(a[1], TurboSdk.isRegisterSuccess());
            assertEquals(a[1], "", TurboSdk.getValue("globalId"));
        }
        assertTrue(LoopbackTracker.logged("register sdk fail :bad app", 0));

        TurboEvents.reportEvent("EVENT_REGISTER");
        TurboEvents.getInstance().reportPay(6.0);
        assertTrue(LoopbackTracker.logged("onEvent sdk is not init", 0));
        assertFalse(LoopbackTracker.logged("send event json", 300));
    }

    @Test
    public void acceptedAnswerStoresFlagsAndKeepsAnEarlierGlobalId() throws Exception {
        TurboSdk.setGlobalId("g-old");
        tracker.register(200, "{\"result\":1,\"data\":{\"checkResult\":true}}");
        assertTrue(pref().getBoolean("ks_register_success", false));
        assertEquals("g-old", pref().getString("ks_global_id", ""));

        tracker.register(200, "{\"result\":1,\"data\":{\"globalId\":\"g-2\",\"checkResult\":true}}");
        assertEquals("g-2", pref().getString("ks_global_id", ""));
        // a stored global id means no new request
        assertFalse(TurboSdk.shouldRequestGlobalId());
    }
}
