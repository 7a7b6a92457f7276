/*
 * Starts the SDK from the Application. First PluginHelper is initialized, then PluginLoader's
 * lifecycle forwarding is registered and LifecycleManager is attached. After that, each plugin
 * named in the app's SDK configuration is loaded, followed by "bus". A registered callback later
 * hands the main activity, once created, to DynamicActivityHacker.
 */
package com.dravitia.sdk.pluginloader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.dravitia.androidlibs.activity.DynamicActivityHacker;
import com.dravitia.androidlibs.lifecycle.ActivityLifecycleAdapter;
import com.dravitia.androidlibs.a.LifecycleManager;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.AppInfo.SDKConfig;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.io.IOException;
import java.util.zip.DataFormatException;

public class SDKInit
{
    static void println(String text)
    {
        System.out.println("[SDKV2.0] " + text);
    }

    /**
     * PluginHelper is initialized before initSdkLifeCycle reads the app info through it.
     */
    public static void init(final Application application) throws IOException, DataFormatException
    {
        println("start init SDK");
        PluginHelper.initWithApplication(application);
        initSdkLifeCycle(application);
    }

    public static void initSdkLifeCycle(Application application) throws IOException, DataFormatException
    {
        println("start register life cycle");
        PluginLoader.getInstance().registerLifecycleCallbacks(application);
        LifecycleManager.getInstance().attach(application);

        println("start load plugins");
        AppInfo appInfo = PluginHelper.getAppInfo(application);
        // Each name goes through loadPlugin, which skips names that are already registered, so
        // "bus" listed in the config is still created only once. A name that fails to load returns
        // null and the loop continues.
        for (SDKConfig config : appInfo.sdkConfigs)
        {
            PluginLoader.getInstance().loadPlugin(config.name);
        }
        PluginLoader.getInstance().loadPlugin("bus");

        // hack the main activity once it has been created
        LifecycleManager.getInstance().registerCallback("PluginsStaticLoader", new ActivityLifecycleAdapter()
        {

            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState)
            {
                // The zero-delay post lets the activity's creation complete first, and only the
                // main activity is passed to DynamicActivityHacker.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        println("dynamic register activitys");

                        if (PluginHelper.isMainActivity(activity))
                        {
                            DynamicActivityHacker.getInstance().hackTheDefault();
                            DynamicActivityHacker.getInstance().hackActivity(activity);
                        }
                    }
                }, 0);
            }
        });
    }
}
