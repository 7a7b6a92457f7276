/*
 * Configures and starts the SDK plugin layer when the app process starts. onCreate parses a
 * built-in JSON configuration into an AppInfo and caches it on PluginHelper, then registers
 * activity callbacks that track foreground state. It next installs the Cocos platform and message
 * bridges, runs SDKInit, and initializes the bus plugin before every other plugin. The background
 * flag and the started-activity counter are shared only between the lifecycle callbacks and the
 * two toggle methods.
 */
package com.dravitia.cocos.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.pluginloader.SDKInit;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class GleeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Embedded configuration. sdkConfigs has one object per plugin, each with its name, an
        // enable switch, a disables map and a plugin-specific parameters object. The top-level
        // parameters object holds app-wide settings under dotted keys. The tabs on some lines are
        // only whitespace inside the JSON and don't affect parsing.
        String config = "{\n" +
                "    \"sdkConfigs\": [\n" +
                "        {\n" +
                "            \"name\": \"gleeui\",\n" +
                "            \"enable\": true,\n" +
                "            \"test\": true,\n" +
                "            \"disables\": {},\n" +
                "            \"parameters\": {\n" +
                "                \"privacy_def\": \"https://cdn.game.example/p/privacy.html\",\n" +
                "                \"privacy_zh-CN\": \"https://cdn.game.example/p/privacy_zh-cn.html\",\n" +
                "                \"autoLogin\": true,\n" +
                "                \"silent\": true\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"gleevisitor\",\n" +
                "            \"enable\": true,\n" +
                "            \"test\": true,\n" +
                "            \"disables\": {},\n" +
                "            \"parameters\": {}\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"gleesdk\",\n" +
                "            \"disables\": {},\n" +
                "            \"enable\": true,\n" +
                "            \"parameters\": {\n" +
                "                \"test\": true\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"kuaishou\",\n" +
                "            \"disables\": {},\n" +
                "            \"enable\": true,\n" +
                "            \"parameters\": {\n" +
                "                \"appid\":\"YOUR_KUAISHOU_APP_ID\",\n" +
                "\t\t\"appname\":\"com.example.yibochaoren\",\n" +
                "\t\t\"debug\":false\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"toutiao\",\n" +
                "            \"disables\": {},\n" +
                "            \"enable\": true,\n" +
                "            \"parameters\": {\n" +
                "                \"test\": true,\n" +
                "                \"appname\": \"yibochaoren\",\n" +
                "                \"appid\": \"YOUR_TOUTIAO_APP_ID\",\n" +
                "                \"rangerAppid\": \"YOUR_RANGER_APP_ID\",\n" +
                "                \"rewarded_video_advert_placement_id\": \"YOUR_REWARDED_VIDEO_PLACEMENT_ID\",\n" +
                "                \"banner_advert_placement_id\": \"YOUR_BANNER_PLACEMENT_ID\",\n" +
                "                \"interstitial_advert_placement_id\": \"YOUR_INTERSTITIAL_PLACEMENT_ID\"\n" +
                "            }\n" +
                "        }\n" +
                "    ],\n" +
                "    \"parameters\": {\n" +
                "        \"glee.test\": false,\n" +
                "        \"glee.appname\": \"一波超人\",\n" +
                "        \"glee.encryptKey\": \"YOUR_ENCRYPT_KEY\",\n" +
                "        \"glee.appid\": \"YOUR_APP_ID\",\n" +
                "\t\t\"glee.logUrl\": \"https://us-log.game.example\",\n" +
                "\t\t\"glee.accountServerUrl\": \"https://usaccount.game.example\",\n" +
                "\t\t\"glee.cdnUrl\": \"https://cdn.game.example/10144\",\n" +
                "        \"glee.packageTag\": \"CN_KS\",\n" +
                "        \"glee.channel\": \"default\",\n" +
                "\t\t\"entry.url\": \"https://cdn.game.example/10144/entry_test.json\",\n" +
                "\t\t\"entry.url2\": \"https://cdn.game.example/10144/entry_test.json\",\n" +
                "\t\t\"glee.gameUrl\": \"zombieiiplus.game.example\",\n" +
                "\t\t\"glee.bussinessServer\": \"ipirate.game.example\",\n" +
                "\t\t\"glee.gameServerUrl\": \"wss://flash.game.example/ws\",\n" +
                "\t\t\"glee.webSocketUrl\": \"wss://im-flash.game.example/ws\",\n" +
                "\t\t\"glee.waiterAccessId\": \"YOUR_WAITER_ACCESS_ID\"\n" +
                "    }\n" +
                "}";
        try {
            Class<?> sdkConfigClass = Class.forName("com.dravitia.sdklibs.utils.AppInfo$SDKConfig");
            Object sdkConfig = sdkConfigClass.newInstance();
            // fastjson maps the JSON keys onto AppInfo's fields by name. The result goes into a
            // static field on PluginHelper, where code that runs later can read this
            // configuration.
            PluginHelper.cachedAppInfo = JSON.parseObject(config, AppInfo.class);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }

        // Registered before the plugins start, so every activity started from here on is counted.
        initBackgroundCallBack();
        try {
            // The bridges are installed before SDKInit.init, so both are in place by the time the
            // plugins are initialized.
            PluginHelper.setPlatformBridge(new CocosPlatformBridge());
            PluginHelper.setMsgBridgeHandler(CocosBridgeAPI.getInstance());
            System.out.println("------------------初始化-------------------");
            SDKInit.init(this);
            System.out.println("------------------初始化end-------------------");
            // The bus plugin is fetched by name and initialized first, with empty strings for both
            // arguments.
            ChannelPluginWrapper bus = PluginManager.getInstance().getPluginWrapper("bus");
            bus.init("", "");
            // then every other loaded plugin's, so "plugin:Module:function" reaches it too
            for (ChannelPluginWrapper wrapper : PluginManager.getInstance().getPluginWrapperCollection()) {
                // The reference comparison skips the bus wrapper, so it isn't initialized a second
                // time.
                if (wrapper != bus) wrapper.init("", "");
            }
        } catch (Exception e) {
            // An exception anywhere in this block stops the remaining plugin inits. It is only
            // printed, and app startup carries on.
            e.printStackTrace();
        }
    }

    /**
     * True from the moment the last started activity stops until the next activity starts.
     */
    boolean isRunInBackground = false;
    /**
     * Activities started but not yet stopped; 0 means none is visible.
     */
    Integer appCount = 0;


    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A starts (1), A opens B, B starts (2), A stops (1). The count never
                // reached 0, so nothing was flagged. Pressing home stops B (0), which flags
                // background, and the next start brings the count back to 1 and clears the flag.
                appCount++;
                if (isRunInBackground) {
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }


            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                if (appCount == 0) {
                    //后台
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Only resets the flag to foreground.
     */
    final void back2App(Activity activity) {
        isRunInBackground = false;
    }

    /**
     * Only sets the flag; nothing else in this class reacts to the transition.
     */
    final void leaveApp(Activity activity) {
        isRunInBackground = true;
    }
}
