/*
 * Singleton that ties an app's main activity to platform helpers. init stores the activity and
 * passes it on to the permission, dialog and runnable helpers. Later calls read manifest
 * meta-data, request the phone-state permission once, open links, hide the system bars, report the
 * app name and package, list live activities and keep single strings in preferences. Most methods
 * use the stored activity, so init must run first; getApplicationName with no argument uses the
 * application from initWithApplication instead. getInstance takes no lock, so two threads racing
 * on first use can each create an instance.
 */
package com.dravitia.androidlibs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 该 utils 类有关于 H5 和系统交互的函数
 */

public class PlatformUtils {

	public static String TAG = "PlatformUtils";

	WebView webView;

	private Application application;
	protected Activity activity;
	private static PlatformUtils instance;

	/**
	 * When false, checkSelfPermission returns false at once without asking.
	 */
	public Boolean checkSelfPermissionEnabled = true; // 是否检查获取权限

	public static PlatformUtils getInstance() {
		if (instance == null) {
			instance = new PlatformUtils();
		}
		return instance;
	}

	/**
	 * Must run before any method that uses the activity. It also hands the same activity to the
	 * helpers, and SimpleWidgets posts its dialogs through it.
	 */
	public void init(Activity activity) {
		this.activity = activity;
		com.linsh.utilseverywhere.h.a(this.activity);
		PermissionUtil.init(activity);
		SimpleWidgets.getInstance().init(activity);
		SafeRunnable.init(activity);
	}

	public void initWithApplication(Application application) {
		this.application = application;
	}

	public Activity getMainActivity() {
		return this.activity;
	}

	/**
	 * Reads manifest meta-data under a fixed prefix, so key "appId" looks up
	 * "com.dravitia.appconfigs.sdkconfigs.appId". Gives null when the entry is absent or the lookup
	 * throws, which includes an app with no meta-data.
	 */
	public Object getMetaValue(String key) {
		// This is the activity from init; a call made before init fails inside the try and returns
		// null.
		Activity appContext = activity;
		
		try {
			PackageManager packageManager = appContext.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
			
			Object ret = applicationInfo.metaData.get("com.dravitia.appconfigs.sdkconfigs." + key);
			if (ret != null) {
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Asks for READ_PHONE_STATE at most once, recorded by a preference flag, and every later call
	 * returns false. Returns true only when a request dialog was actually sent; a granted
	 * permission, a disabled check, an earlier run or any exception gives false.
	 */
	public boolean checkSelfPermission() {
		boolean requestSent = false;
		try {
			if (!checkSelfPermissionEnabled) {
				return false;
			}

			Log.i("AppLog",
					"permission grant READ_PHONE_STATE:" + ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_PHONE_STATE) + " " + PackageManager.PERMISSION_GRANTED);
			// The same name serves as both the preferences file and the key inside it.
			final String LOCAL_STORE_NAME = "game_phone_state";
			SharedPreferences preferences = activity.getSharedPreferences(LOCAL_STORE_NAME, Context.MODE_PRIVATE);
			Boolean alreadyAsked = preferences.getBoolean(LOCAL_STORE_NAME, false);
			if (alreadyAsked == true) {
				return false;
			} else {
				if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					//申请授权
					ActivityCompat.requestPermissions(this.activity, new String[] {Manifest.permission.READ_PHONE_STATE}, 1);
					// requestPermissions returns at once; the user's answer arrives later in the
					// activity's onRequestPermissionsResult with request code 1.
					requestSent = true;
				}
				// The flag is set whether or not a request was sent, so this method never asks
				// again, even if the permission is later revoked.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(LOCAL_STORE_NAME, true);
				editor.apply();

			}
		} catch (Exception e) {
			Log.e("AppLog", "checkSelfPermission failed:", e);
		}
		return requestSent;
	}

	// 打开外部链接
	public boolean openURL(String url) {
		try {
			System.out.println("openURL called001");
			// Parsing through URL and then the multi-argument URI constructor makes a malformed
			// link return false. For example, "example.com/a" has no protocol, so new URL throws
			// MalformedURLException. The re-encoded URL is only printed; the intent still uses the
			// original string.
			URL parsedUrl = new URL(url);
			URI uri;
			uri = new URI(parsedUrl.getProtocol(), parsedUrl.getUserInfo(), parsedUrl.getHost(), parsedUrl.getPort(), parsedUrl.getPath(), parsedUrl.getQuery(),
					parsedUrl.getRef());

			parsedUrl = uri.toURL();
			System.out.println(parsedUrl.toString());
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			this.activity.startActivity(intent);
			System.out.println("openURL called");
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Switches to the UI thread before ShowWebViewTask runs, so it may be called from any thread
	 * once init has stored an activity.
	 */
	public void showHackWeb(String url, int showTime) {
		activity.runOnUiThread(new ShowWebViewTask(this, showTime, url));
	}


	/**
	 * Compares the class name of the top activity in the newest running task with activityName. A
	 * null context, an empty name or no task info gives false.
	 */
	public boolean isActivityForeground(Context context, String activityName) {
		if (context != null && !TextUtils.isEmpty(activityName)) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// getRunningTasks(1) returns at most the newest task, and on newer Android versions it
			// may list only the caller's own tasks.
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
			if (runningTaskInfos != null && runningTaskInfos.size() > 0) {

				ComponentName topActivity = runningTaskInfos.get(0).topActivity;
				if (activityName.equals(topActivity.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when the manifest marks the app debuggable, as usual debug builds are. Any failure,
	 * such as a null context, gives false.
	 */
	public boolean isApkInDebug(Context context) {
		try {
			ApplicationInfo info = context.getApplicationInfo();
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sets immersive full-screen flags on the window's decor view so the navigation and status
	 * bars stay hidden. It needs API 19 and a stored activity, and otherwise does nothing. The
	 * method and the six flags are reached by name through reflection and OR-ed into one int.
	 */
	public void hideVirtualButton() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activity != null) {
			// IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again;
			// LAYOUT_STABLE and the two LAYOUT flags keep content laid out as if the bars were
			// absent.
			invokeMethod(activity.getWindow().getDecorView(), "setSystemUiVisibility", new Class<?>[] {int.class},
					new Object[] {((Integer) readStaticField(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION")) | ((Integer) readStaticField(View.class,
							"SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN")) | ((Integer) readStaticField(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION"))
							| ((Integer) readStaticField(View.class, "SYSTEM_UI_FLAG_FULLSCREEN"))
							| ((Integer) readStaticField(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY"))
							| ((Integer) readStaticField(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE"))});
		}
	}

	// Calls a public method by name; gives null when it fails.
	private static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
		try {
			// getMethod finds only public methods, inherited ones included, and the parameter
			// types must match exactly.
			return target.getClass().getMethod(name, types).invoke(target, args);
		} catch (Exception e) {
			Log.e(TAG, "invokeMethod " + name + " failed:", e);
			return null;
		}
	}

	// Reads a public static field by name; gives null when it fails.
	private static Object readStaticField(Class<?> clazz, String name) {
		try {
			return clazz.getField(name).get(null);
		} catch (Exception e) {
			Log.e(TAG, "readStaticField " + name + " failed:", e);
			return null;
		}
	}

	public void exitApp() {
		activity.finish();
		// Ends the whole process right after finishing the activity, so nothing after this call
		// runs.
		System.exit(0);
	}

	public void showDebugAlert(String message) {
		showDebugAlert(message, "提示");
	}

	public void showDebugAlert(String message, String title) {
		// Dialogs appear only in debuggable builds; otherwise the message is dropped silently.
		Boolean isDebug = PlatformUtils.getInstance().isApkInDebug(activity);
		if (isDebug) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			builder.setTitle(title);
			builder.setMessage(message);
			builder.show();
		}
	}

	public String getApplicationName(Context ctx) {
		PackageManager packageManager = ctx.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			// A missing package gives null; otherwise the manifest label is resolved and returned
			// as text.
			applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return packageManager.getApplicationLabel(applicationInfo).toString();
	}

	public String getApplicationName() {
		// Uses the application from initWithApplication, not the activity, so that method must
		// have run first.
		return getApplicationName(this.application);
	}

	public String getFullMainActivityName() {
		return this.activity.getComponentName().getClassName();
	}

	public synchronized String getAppPackageName() {
		// Looks up this app's own package, so the result equals the context's package name unless
		// the lookup throws, which gives null.
		Context ctx = this.activity.getApplicationContext();
		String name = null;
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			name = packageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
			name = null;
		}
		return name;
	}

	/**
	 * Reads the framework's private activity records through reflection: first the current
	 * ActivityThread's mActivities map, then each record's activity field. If any step throws, the
	 * activities found so far are returned, and an empty list if the first lookups fail.
	 */
	public List<Activity> getAllActivities() {
		List<Activity> activities = new ArrayList<Activity>();
		try {
			Class activityThreadClass = Class.forName("android.app.ActivityThread");
			Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
			currentActivityThreadMethod.setAccessible(true);
			Object activityThread = currentActivityThreadMethod.invoke(null);
			// The field is private, so setAccessible is needed; newer Android versions may block
			// such hidden-API access, which lands in the catch.
			Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
			activitiesField.setAccessible(true);
			Map<Object, Object> activityRecords;
			activityRecords = (Map<Object, Object>) activitiesField.get(activityThread);

			for (Map.Entry<Object, Object> entry : activityRecords.entrySet()) {
				Object value = entry.getValue();
				Class activityClientRecordClass = value.getClass();
				Field activityField = activityClientRecordClass.getDeclaredField("activity");
				activityField.setAccessible(true);
				Object activityObject = activityField.get(value);

				activities.add((Activity) activityObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return activities;
	}

	// 保存
	public void save(String key, String value) {
		// Each key names its own private preferences file, which holds a single entry under "_".
		SharedPreferences sharedPreferences = activity.getSharedPreferences(key, Activity.MODE_PRIVATE); // 实例化SharedPreferences对象
		// A null value deletes the stored entry instead of storing null, so load then returns
		// null.
		if (value == null) {
			sharedPreferences.edit().remove("_").commit();
		} else {
			Editor editor = sharedPreferences.edit();// 获取编辑器
			editor.putString("_", value);
			// commit writes to disk before returning, so the calling thread blocks until the file
			// is written.
			editor.commit();// 提交修改

		}

	}

	// 取出
	public String load(String key) {
		// Returns null when nothing was saved for this key or the value was removed.
		SharedPreferences sharedPreferences = activity.getSharedPreferences(key, Activity.MODE_PRIVATE);
		return sharedPreferences.getString("_", null);
	}

}
