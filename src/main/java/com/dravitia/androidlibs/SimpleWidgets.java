package com.dravitia.androidlibs;

import android.app.Activity;

import com.dravitia.androidlibs.view.GleeUpdateDialog$showUpdateDialogParams;

/**
 * Dialog helpers. init(Activity) must run first, and each dialog is built on that activity's UI
 * thread.
 */
public class SimpleWidgets {

	public static String TAG = "SimpleWidgets";
	private Activity activity;
	private static SimpleWidgets instance;

	public static SimpleWidgets getInstance() {
		if (instance == null) {
			instance = new SimpleWidgets();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	// 显示升级框
	public void showUpdate(GleeUpdateDialog$showUpdateDialogParams params) {
		// Callers may be on any thread; runOnUiThread runs the task at once when already on the UI
		// thread.
		activity.runOnUiThread(new ShowUpdateDialogTask(this, activity, params));
	}

	// 显示警告框
	public void showAlert(SimpleWidgets$ShowAlertDialogParams params, Action callback) {
		activity.runOnUiThread(new ShowAlertDialogTask(this, activity, params, callback));
	}

	// 显示确认框
	public void showConfirm(SimpleWidgets$ShowConfirmDialogParams params, Consumer<SimpleWidgets$ShowConfirmResult> callback) {
		activity.runOnUiThread(new ShowConfirmDialogTask(this, activity, params, callback));
	}

	// 显示提示框
	public void showPrompt(SimpleWidgets$ShowPromptDialogParams params, Consumer<SimpleWidgets$ShowPromptResult> callback) {
		activity.runOnUiThread(new ShowPromptDialogTask(this, activity, params, callback));
	}

	public void toast(String content) {
		com.linsh.utilseverywhere.g.a(activity, content);
	}
}
