/*
 * Loads channel plugins by name through reflection and keeps each one in PluginManager's registry
 * inside a ChannelPluginWrapper. It also forwards Android activity and application lifecycle
 * events to every registered plugin. Loading resolves a name to a MyChannelPlugin class, creates
 * and initializes its addons, pairs it with a custom or default wrapper and then registers it.
 * Lifecycle events arrive from both the platform's activity callbacks and LifecycleManager, and
 * only those for the activity PluginHelper reports as main are passed on. foreachPlugins reads the
 * registry at event time, so plugins loaded after registration still receive later events.
 */
package com.dravitia.sdk.pluginloader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.dravitia.androidlibs.ActivityCallback;
import com.dravitia.androidlibs.Consumer;
import com.dravitia.androidlibs.a.LifecycleManager;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.MyLog;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.utils.PluginHelper;

public class PluginLoader
{
    protected MyLog myLog = new MyLog("MyLog");

    /**
     * Created when the class loads, and getInstance always returns this same object, so SDKInit's
     * registration and loading share one loader.
     */
    protected static PluginLoader _instance = new PluginLoader();

    public static PluginLoader getInstance()
    {
        return _instance;
    }

    public PluginLoader()
    {
    }

    /**
     * Each call registers a new platform listener, so calling this twice would forward platform
     * activity events twice. Both listeners filter on the main activity.
     */
    public void registerLifecycleCallbacks(Application application)
    {
        // for sdk life cycle
        Application.ActivityLifecycleCallbacks listener = new Application.ActivityLifecycleCallbacks()
        {
            // Logs every activity, but only the main activity initializes PluginHelper and is then
            // forwarded to plugins one millisecond later.
            public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
            {
                myLog.info(activity.getLocalClassName() + "::onActivityCreated");
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onActivityCreated");
                    PluginHelper.initWithMainActivity(activity);

                    // The Handler posts to the current thread's Looper, so the Runnable runs after
                    // this callback and the rest of the activity's creation finish. The
                    // main-activity check is repeated when the Runnable finally runs.
                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if (PluginHelper.isMainActivity(activity))
                            {
                                foreachPlugins(p -> p.onActivityCreated(activity, savedInstanceState));
                            }
                        }
                    }, 1);
                }
            }

            public void onActivityStarted(Activity activity)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onActivityStarted");
                    foreachPlugins(p -> p.onActivityStarted(activity));
                }
            }

            public void onActivityResumed(Activity activity)
            {
                // Sent to every resumed activity, before the main-activity check and regardless of
                // its outcome.
                activity.onWindowFocusChanged(true);

                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onActivityResumed");
                    foreachPlugins(p -> p.onActivityResumed(activity));
                }
            }

            public void onActivityPaused(Activity activity)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onActivityPaused");
                    foreachPlugins(p -> p.onActivityPaused(activity));
                }
            }

            public void onActivityStopped(Activity activity)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onActivityStopped");
                    foreachPlugins(p -> p.onActivityStopped(activity));
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onActivitySaveInstanceState");
                    foreachPlugins(p -> p.onActivitySaveInstanceState(activity, outState));
                }
            }

            public void onActivityDestroyed(Activity activity)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onActivityDestroyed");
                    foreachPlugins(p -> p.onActivityDestroyed(activity));
                }
            }
        };

        application.registerActivityLifecycleCallbacks(listener);

        // Carries the events that Application.ActivityLifecycleCallbacks does not deliver, such as
        // intents, activity results, permissions, memory, configuration and focus.
        // LifecycleManager delivers them under the key "PluginManager", and each event is filtered
        // to the main activity.
        ActivityCallback activityLifecycleCallbacks = new ActivityCallback()
        {
            public void onUnityPlayerUnloaded(Activity activity)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onUnityPlayerUnloaded");
                    foreachPlugins(p -> p.onUnityPlayerUnloaded(activity));
                }
            }

            public void onUnityPlayerQuitted(Activity activity)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onUnityPlayerUnloaded");
                    foreachPlugins(p -> p.onUnityPlayerQuitted(activity));
                }
            }

            public void onNewIntent(Activity activity, Intent intent)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onUnityPlayerUnloaded");
                    foreachPlugins(p -> p.onNewIntent(activity, intent));
                }
            }

            public void onLowMemory(Activity activity)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onUnityPlayerUnloaded");
                    foreachPlugins(p -> p.onLowMemory(activity));
                }
            }

            public void onTrimMemory(Activity activity, int level)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onUnityPlayerUnloaded");
                    foreachPlugins(p -> p.onTrimMemory(activity, level));
                }
            }

            public void onConfigurationChanged(Activity activity, Configuration newConfig)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onUnityPlayerUnloaded");
                    foreachPlugins(p -> p.onConfigurationChanged(activity, newConfig));
                }
            }

            public void onWindowFocusChanged(Activity activity, boolean hasFocus)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onUnityPlayerUnloaded");
                    foreachPlugins(p -> p.onWindowFocusChanged(activity, hasFocus));
                }
            }

            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onUnityPlayerUnloaded");
                    foreachPlugins(p -> p.onRequestPermissionsResult(activity, requestCode, permissions, grantResults));
                }
            }

            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
            {
                if (PluginHelper.isMainActivity(activity))
                {
                    myLog.info("onUnityPlayerUnloaded");
                    foreachPlugins(p -> p.onActivityResult(activity, requestCode, resultCode, data));
                }
            }
        };

        LifecycleManager.getInstance().registerListener("PluginManager", activityLifecycleCallbacks);
        
        // A zero delay still defers the call until after the current message. In
        // SDKInit.initSdkLifeCycle that message includes loading every configured plugin, so all
        // of them receive onApplicationCreated. The Bundle argument is always null.
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                foreachPlugins(p -> p.onApplicationCreated(application, null));
            }
        }, 0);
    }

    /**
     * Walks the registry's wrappers in whatever order getPluginWrapperCollection yields and hands
     * each wrapper's plugin to action. There is no catch, so an exception from one plugin stops
     * delivery to the plugins after it.
     */
    public void foreachPlugins(Consumer<ChannelPlugin> action)
    {
        for (ChannelPluginWrapper channelPluginWrapper : PluginManager.getInstance().getPluginWrapperCollection())
        {
            action.execute(channelPluginWrapper.getPlugin());
        }
    }

    /**
     * Class name is "com.dravitia.sdk.plugins.<name>.MyChannelPlugin". For "bus" that gives
     * "com.dravitia.sdk.plugins.bus.MyChannelPlugin". A missing class returns null with a warning.
     * newInstance needs an accessible no-arg constructor; its access and instantiation errors, and
     * a class that is not a ChannelPlugin, propagate to the caller.
     */
    protected ChannelPlugin dynamicLoadPluginByName(String pluginName) throws IllegalAccessException, InstantiationException
    {
        Class clazz = null;

        try
        {
            String pluginClassName = "com.dravitia.sdk.plugins." + pluginName + ".MyChannelPlugin";
            clazz = Class.forName(pluginClassName);

            // A loaded class that is not a ChannelPlugin throws ClassCastException here, and
            // loadPluginWrapper's catch handles it.
            return (ChannelPlugin) clazz.newInstance();
        }
        catch (ClassNotFoundException e)
        {
            myLog.warn("plugin not found: <" + pluginName + ">");
        }

        return null;
    }

    /**
     * Never returns null: a missing class or a failed newInstance falls back to a plain
     * ChannelPluginWrapper. errorTxt records which step failed so the log line can report it. A
     * class that is not a ChannelPluginWrapper throws ClassCastException instead, which reaches
     * the caller.
     */
    protected ChannelPluginWrapper dynamicLoadPluginWrapperByName(String pluginName)
    {
        Class clazz = null;
        String errorTxt = "Unknown";
        // For "bus" this yields "com.dravitia.sdk.plugins.bus.MyChannelPluginWrapper". It is built
        // outside the try so both log lines can report it.
        String pluginClassName = "com.dravitia.sdk.plugins." + pluginName + ".MyChannelPluginWrapper";
        try
        {
            clazz = Class.forName(pluginClassName);
        }
        catch (ClassNotFoundException e)
        {
            errorTxt = "ClassNotFoundException";
            myLog.warn("custom plugin wrapper not found: <" + pluginClassName + ">");
        }
        ChannelPluginWrapper wrapper = null;
        try
        {
            // clazz is null here only after a ClassNotFoundException, which leads straight to the
            // default wrapper below.
            if (clazz != null)
            {
                wrapper = (ChannelPluginWrapper) clazz.newInstance();
            }
        }
        catch (IllegalAccessException e)
        {
            errorTxt = "IllegalAccessException";
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            errorTxt = "InstantiationException";
            e.printStackTrace();
        }
        if (wrapper == null)
        {
            myLog.info("loadPlugin <" + pluginName + "> with default wrapper failed for the Reason: <" + errorTxt + "> of <" + pluginClassName + ">");
            wrapper = new ChannelPluginWrapper();
        }

        return wrapper;
    }

    /**
     * A name that is already registered returns its existing wrapper without loading again, so a
     * repeated name is only ever created once.
     */
    public ChannelPluginWrapper loadPluginWrapper(String pluginName)
    {
        if (PluginManager.getInstance().exist(pluginName))
        {
            return PluginManager.getInstance().getPluginWrapper(pluginName);
        }

        myLog.info("loadPlugin: " + pluginName);
        try
        {
            ChannelPlugin channelPlugin = dynamicLoadPluginByName(pluginName);
            if (channelPlugin != null)
            {
                // Addons are created before they are initialized, and the wrapper is attached only
                // after both steps return.
                channelPlugin.createAddons();
                channelPlugin.initAddons();
                ChannelPluginWrapper channelPluginWrapper = dynamicLoadPluginWrapperByName(pluginName);
                // Always true with this class's dynamicLoadPluginWrapperByName, which falls back
                // to a default wrapper instead of returning null.
                if (channelPluginWrapper != null)
                {
                    channelPluginWrapper.setPlugin(channelPlugin);

                    // Registration comes last, so a failed load leaves nothing in PluginManager
                    // and a later call with the same name tries again. From here on,
                    // foreachPlugins includes this plugin.
                    PluginManager.getInstance().registerPluginWrapper(pluginName, channelPluginWrapper);

                    myLog.info("loadPlugin done: " + pluginName);
                    return channelPluginWrapper;
                }
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached when the plugin class is missing or when any loading step above threw, including
		// a class that is not a ChannelPlugin.
		myLog.info("loadPlugin failed: " + pluginName);
		return null;
	}

    /**
     * Loads the plugin if it is not registered yet, unlike getPlugin, and returns null when
     * loading fails.
     */
    public ChannelPlugin loadPlugin(String pluginName)
    {
        ChannelPluginWrapper channelPluginWrapper = loadPluginWrapper(pluginName);
        if (channelPluginWrapper != null)
        {
            return channelPluginWrapper.getPlugin();
        }

        return null;
    }

    public ChannelPluginWrapper getPluginWrapper(String pluginName)
    {
        return PluginManager.getInstance().getPluginWrapper(pluginName);
    }

    /**
     * Only looks the name up and never triggers loading. When the registry returns no wrapper, it
     * logs an error and returns null.
     */
    public ChannelPlugin getPlugin(String pluginName)
    {
        ChannelPluginWrapper channelPluginWrapper = getPluginWrapper(pluginName);
        if (channelPluginWrapper == null)
        {
            this.myLog.error("error:invalid sdk to load <" + pluginName + ">");
            return null;
        }
        else
        {
            return channelPluginWrapper.getPlugin();
        }
    }
}
