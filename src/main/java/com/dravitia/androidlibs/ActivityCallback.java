/*
 * Listener for three activity events, each handed the activity it came from; none of the methods
 * uses the type parameter T.
 */
package com.dravitia.androidlibs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

// activity 各种事件参数共用
public interface ActivityCallback<T> {
	public void onNewIntent(Activity activity, Intent intent);

	public void onConfigurationChanged(Activity activity, Configuration newConfig);

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
