package com.c.a.turbo;

import android.Manifest;

import com.dravitia.cocos.bridge.CocosActivityProxy;
import com.dravitia.sdk.isdkplugin.common.PluginManager;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import play.Played;
import play.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24 and the kuaishou part of J20: the program's own start sets up the Turbo SDK from the config
 * and registers with the tracking server (the stand-in); its events then carry the global id that
 * the server gave.
 */
public class KuaishouTrackingTest extends Played {
    @Test
    public void startRegistersThenEventsCarryTheGlobalId() throws Exception {
        for (int t = 0; t < 100 && !TurboSdk.isRegisterSuccess(); t++) Player.waitFor(100);
        String out = run("call bus:AdTracking:onRegister {\"type\":\"guest\"} cb1",
                "call bus:AdTracking:onPurchased {\"price\":30.0,\"goodsId\":\"g1\",\"count\":1,\"succeed\":true} cb2",
                "call bus:AdTracking:onLogin {\"userId\":\"u1\",\"type\":\"guest\"} cb3",
                "call bus:AdTracking:onRequestPay {\"goodsId\":\"g1\"} cb4",
                "call bus:AdTracking:logCustomEvent {\"key\":\"k\",\"data\":{\"a\":\"1\"}} cb5");
        for (int i = 1; i <= 5; i++) {
            assertTrue(out, out.contains("invokeAction key=cb" + i + " action=onSuccess"));
        }
        // the conversion follows the registration by 5 s (no OAID or IMEI on this device)
        Map<String, JSONObject> events = new HashMap<>();
        JSONObject register = null;
        for (int t = 0; t < 100 && events.size() < 4; t++) {
            Player.waitFor(100);
            for (String request : play.server().requests.toArray(new String[0])) {
                String[] parts = request.split(" ", 3);
                if (parts[1].equals("rest/config/client/v1/open/globalId")) register = new JSONObject(parts[2]);
                if (parts[1].startsWith("api/v2/sdk/log")) events.put(new JSONObject(parts[2]).getString("event"), new JSONObject(parts[2]));
            }
        }
        assertEquals("YOUR_KUAISHOU_APP_ID", register.getString("appId"));
        assertEquals("com.example.yibochaoren", register.getString("appName"));
        assertEquals(Player.app().getPackageName(), register.getString("packageName"));
        String globalId = (String) TurboSdk.getValue("globalId");
        assertFalse(globalId.isEmpty());
        for (String name : new String[]{"EVENT_ACTIVE", "EVENT_REGISTER", "EVENT_PAY", "EVENT_CONVERSION"}) {
            assertEquals(name, globalId, events.get(name).getString("globalId"));
        }
        assertEquals(30.0, events.get("EVENT_PAY").getDouble("eventValue"), 0);
    }

    @Test
    public void anApplicationStartWithNoActivityYetGoesOn() {
        // a process started for a service or an alarm: no main activity, the permission not granted
        shadowOf(Player.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        CocosActivityProxy.currentActivity = null;
        PluginManager.getInstance().getPlugin("kuaishou").onApplicationCreated(Player.app(), null);
    }
}
