package com.c.a.turbo;

import android.app.Activity;
import android.app.Application;

import com.c.a.model.ApiResponse;
import com.draletec.identity.IdOptionsBuilder;
import com.dravitia.androidlibs.DeviceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import play.Player;
import play.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Turbo SDK's registration rules that the start's run doesn't reach: answers that don't
 * register, after which events are dropped, and an accepted answer without a global id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TurboRegisterTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // TurboSdk keeps its preferences object in a static field, while each test has a fresh app
        Field prefs = TurboSdk.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // the OAID is read through the activity's device info, as after the program's start
        DeviceInfo.getInstance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        server = new StandInServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void init(String appId, String globalIdRoute) {
        TurboSdk.init(new IdOptionsBuilder(RuntimeEnvironment.getApplication())
                .setAppId(appId).setAppName("com.example.game").setAppChannel("tag-1")
                .setGlobalIdUrl(server.url() + globalIdRoute).setLogUrl(server.url() + "api/v2/sdk/log")
                .setSupplier(() -> "oaid-1").build());
    }

    @Test
    public void refusedRegistrationsDropEvents() throws Exception {
        // the server refuses a request without an appId; a wrong address answers 404
        String[][] cases = {{"", "rest/config/client/v1/open/globalId"}, {"ks-app", "no/such/route"}};
        for (String[] c : cases) {
            init(c[0], c[1]);
            TurboEvents.requestGlobalId();
            Player.waitFor(1500);
            assertFalse(c[1], TurboSdk.isRegisterSuccess());
            assertEquals(c[1], "", TurboSdk.getValue("globalId"));
        }
        TurboEvents.reportEvent("EVENT_REGISTER");
        TurboEvents.getInstance().reportPay(6.0);
        Player.waitFor(300);
        assertEquals(server.requests.toString(), 2, server.requests.size());
    }

    @Test
    public void acceptedAnswerWithoutGlobalIdKeepsTheEarlierOne() throws Exception {
        init("ks-app", "rest/config/client/v1/open/globalId");
        TurboSdk.setGlobalId("g-old");
        ApiResponse response = new ApiResponse();
        response.parseJson(new JSONObject("{\"result\":1,\"data\":{\"checkResult\":true}}"));
        new RegisterCallback(new GlobalIdRunnable(TurboEvents.getInstance())).onResponse(response);
        assertTrue(TurboSdk.isRegisterSuccess());
        assertEquals("g-old", TurboSdk.getValue("globalId"));
        // a stored global id means no new request
        assertFalse(TurboSdk.shouldRequestGlobalId());
    }
}
