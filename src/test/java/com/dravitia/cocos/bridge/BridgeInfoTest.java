/*
 * Checks the bridge's info getters against each other and against the config. makeAppInfo joins
 * config parameters, device fields and settings into one JSON object, and the single getters and
 * getSystemInfo must agree with it. The tests also check that a script-set value overrides the
 * config, that openURL and showHackWeb work, and that setSDKLanguage and syncSDKLanguage apply the
 * language. The last test covers checkSelfPermission's rule of asking for the phone-state
 * permission once per install.
 */
package com.dravitia.cocos.bridge;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Locale;

import android.os.Looper;

import play.Played;
import play.Player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5 (app and device info), J6 (script settings win), J8 (URL and hack web), J9 (language),
 * J10 (permission check).
 */
public class BridgeInfoTest extends Played {

    private String bridge(String call) throws Exception {
        String out = run("bridge " + call);
        // Takes the text after the first "= " up to the end of that line, so a line such as "= 1"
        // yields "1". A newline must follow the value, or substring throws.
        return out.substring(out.indexOf("= ") + 2, out.indexOf('\n', out.indexOf("= "))).trim();
    }

    @Test
    public void appInfoJoinsConfigDeviceAndSettings() throws Exception {
        JSONObject info = JSON.parseObject(bridge("makeAppInfo"));
        JSONObject parameters = info.getJSONObject("parameters");
        // appId is taken from the glee.appid parameter, and getAppId returns the same text.
        assertEquals(parameters.getString("glee.appid"), info.getString("appId"));
        assertEquals(parameters.getString("glee.appid"), bridge("getAppId"));
        assertEquals(parameters.getString("glee.channel"), bridge("getChannel"));
        assertEquals(parameters.getString("glee.packageTag"), bridge("getPackageTag"));
        // The account server is the test server's URL, both from its getter and inside
        // makeAppInfo.
        assertEquals(play.server().url(), bridge("getAccountServer"));
        assertEquals(play.server().url(), info.getString("accountServer"));
        // versionCode is a number inside makeAppInfo but text from getVersionCode.
        assertEquals(1, info.getIntValue("versionCode"));
        assertEquals("1", bridge("getVersionCode"));
        assertEquals("com.dravitia.yibochaoren", bridge("getPackageName"));
        assertEquals(bridge("getGameDeviceId"), info.getString("gameDeviceId"));

        // getSystemInfo shares deviceId and installTime with makeAppInfo but leaves out the config
        // parameters and appId.
        JSONObject system = JSON.parseObject(bridge("getSystemInfo"));
        assertEquals("android", system.getString("platform"));
        assertEquals(info.getString("deviceId"), system.getString("deviceId"));
        assertEquals(info.getString("installTime"), system.getString("installTime"));
        assertFalse(system.containsKey("parameters"));
        assertFalse(system.containsKey("appId"));
    }

    @Test
    public void scriptSettingWinsOverTheConfig() throws Exception {
        // A value stored by setAppInfo under glee.appid is what both getAppId and makeAppInfo
        // return afterwards, in place of the config's value.
        run("bridge setAppInfo glee.appid FROM_SCRIPT");
        assertEquals("FROM_SCRIPT", bridge("getAppId"));
        assertEquals("FROM_SCRIPT", JSON.parseObject(bridge("makeAppInfo")).getString("appId"));
    }

    @Test
    public void openUrlStartsAViewAndHackWebOverlaysForItsSeconds() throws Exception {
        String out = run("bridge openURL https://example.com/news");
        // A valid URL returns true and starts a VIEW intent. The trailing newline in the check
        // makes sure the intent's data is exactly that URL.
        assertTrue(out, out.contains("act=android.intent.action.VIEW") && out.startsWith("= true") && out.contains("data=https://example.com/news\n"));
        out = run("bridge openURL not-a-url");
        // A string that isn't a URL returns false and starts no activity.
        assertTrue(out, out.startsWith("= false") && !out.contains("startActivity"));

        run("bridge showHackWeb https://example.com/event 2");
        WebView web = webView();
        assertEquals(View.VISIBLE, web.getVisibility());
        // over the launch view, not under it
        ViewGroup content = play.activity.findViewById(android.R.id.content);
        // The web view is the last child of the content view, so it is drawn above the launch
        // view.
        assertSame(web, content.getChildAt(content.getChildCount() - 1));
        assertEquals("https://example.com/event", shadowOf(web).getLastLoadedUrl());
        // With 2 seconds given, the web view is still visible at 1.9 s and invisible by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, web.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, web.getVisibility());
        run("bridge showHackWeb https://example.com/event 0");
        // After a call with 0 seconds, the content view holds no WebView at all.
        assertNull(webView());
    }

    /**
     * Returns the first WebView among the direct children of the activity's content view, or null
     * if there is none.
     */
    private WebView webView() {
        ViewGroup content = play.activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) return (WebView) content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void sdkLanguageBecomesTheAppLocaleAndSyncReappliesIt() throws Exception {
        run("bridge setSDKLanguage fr");
        // setSDKLanguage changes the default locale, the activity's configuration and the language
        // reported by makeAppInfo.
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", play.activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("fr", JSON.parseObject(bridge("makeAppInfo")).getString("language"));

        // After the default locale is changed elsewhere, syncSDKLanguage puts the stored language
        // back.
        Locale.setDefault(Locale.US);
        run("bridge syncSDKLanguage");
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    public void phoneStateIsRequestedOncePerInstallWhileNotGranted() throws Exception {
        // The start already asked (gleesdk's onActivityCreated), with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(play.activity).getLastRequestedPermission();
        // The start's request asked for READ_PHONE_STATE alone, so a later check in the same
        // install returns false.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);
        assertEquals("false", bridge("checkSelfPermission"));

        // A fresh install where the permission is already granted asks nothing.
        Player.app().getSharedPreferences("game_phone_state", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing game_phone_state acts as a fresh install. Because the permission is granted to
        // both the app and the activity, the check requests nothing and returns false.
        shadowOf(Player.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(play.activity).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("false", bridge("checkSelfPermission"));

        // Not granted on a fresh install: the call sends the request and gives true.
        Player.app().getSharedPreferences("game_phone_state", Context.MODE_PRIVATE).edit().clear().commit();
        // Cleared again and denied on both the app and the activity, the check sends the request
        // and returns true.
        shadowOf(Player.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(play.activity).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("true", bridge("checkSelfPermission"));
    }
}
