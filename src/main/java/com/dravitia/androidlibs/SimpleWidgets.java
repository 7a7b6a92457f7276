/*
 * Singleton that shows dialogs and toasts on the activity given to init. Each show method wraps
 * its parameters and callback in a task and posts it with runOnUiThread, so callers may be on any
 * thread. Results come back through the callback after the user taps a button. The nested
 * parameter classes carry the text for each dialog kind and pass null fields through unchanged;
 * the result classes carry what the user chose or typed.
 */
package com.dravitia.androidlibs;

import android.app.Activity;

import com.dravitia.androidlibs.view.GleeUpdateDialog;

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

	/**
	 * Must run before any show or toast call; PlatformUtils.init does this with its own activity.
	 */
	public void init(Activity activity) {
		this.activity = activity;
	}

	// 显示升级框
	public void showUpdate(GleeUpdateDialog.showUpdateDialogParams params) {
		activity.runOnUiThread(new ShowUpdateDialogTask(this, activity, params));
	}

	// 显示警告框
	public void showAlert(SimpleWidgets.ShowAlertDialogParams params, Action callback) {
		activity.runOnUiThread(new ShowAlertDialogTask(this, activity, params, callback));
	}

	// 显示确认框
	public void showConfirm(SimpleWidgets.ShowConfirmDialogParams params, Consumer<SimpleWidgets.ShowConfirmResult> callback) {
		activity.runOnUiThread(new ShowConfirmDialogTask(this, activity, params, callback));
	}

	// 显示提示框
	public void showPrompt(SimpleWidgets.ShowPromptDialogParams params, Consumer<SimpleWidgets.ShowPromptResult> callback) {
		// The callback runs on the UI thread from the dialog's button listeners.
		activity.runOnUiThread(new ShowPromptDialogTask(this, activity, params, callback));
	}

	public void toast(String content) {
		com.linsh.utilseverywhere.g.a(activity, content);
	}

	// 显示提示框
	public static class ShowPromptDialogParams {
		public String content;
		public String defaultValue;
		public String title;
		public String okLabel;
		public String cancelLabel;

		public ShowPromptDialogParams(String content, String defaultValue, String title, String okLabel, String cancelLabel) {
			this.content = content;
			this.defaultValue = defaultValue;
			this.title = title;
			this.okLabel = okLabel;
			this.cancelLabel = cancelLabel;
		}

		/**
		 * Leaves the title and labels null, so the prompt falls back to its default tips, cancel
		 * and OK strings; the edit box starts empty.
		 */
		public ShowPromptDialogParams(String content) {
			this.content = content;
			this.defaultValue = "";
		}

		public ShowPromptDialogParams(String content, String defaultValue) {
			this.content = content;
			this.defaultValue = defaultValue;
		}

		public ShowPromptDialogParams(String content, String defaultValue, String title) {
			this.content = content;
			this.defaultValue = defaultValue;
			this.title = title;
		}

		/**
		 * Every field stays null, including defaultValue.
		 */
		public ShowPromptDialogParams() {
		}
	}

	// 显示确认框
	public static class ShowConfirmResult {
		public boolean isOk = false;

		public ShowConfirmResult(boolean isOk) {
			this.isOk = isOk;
		}
	}

	/**
	 * text is null when the prompt was cancelled, and the typed string, possibly empty, when OK
	 * was pressed. The constructor always replaces the field's empty default.
	 */
	public static class ShowPromptResult {
		public String text = "";

		public ShowPromptResult(String text) {
			this.text = text;
		}
	}

	// 显示确认框
	public static class ShowConfirmDialogParams {
		public String content;
		public String title;
		public String okLabel;
		public String cancelLabel;

		public ShowConfirmDialogParams() {

		}

		public ShowConfirmDialogParams(String content) {
			this.content = content;
		}

		public ShowConfirmDialogParams(String content, String title) {
			this.content = content;
			this.title = title;
		}

		public ShowConfirmDialogParams(String content, String title, String okLabel, String cancelLabel) {
			this.content = content;
			this.title = title;
			this.okLabel = okLabel;
			this.cancelLabel = cancelLabel;
		}
	}

	public static class ShowAlertDialogParams {
		public String content;
		public String title;
		public String okLabel;

		public ShowAlertDialogParams() {

		}

		public ShowAlertDialogParams(String content) {
			this.content = content;
		}

		public ShowAlertDialogParams(String content, String title) {
			this.content = content;
			this.title = title;
		}

		public ShowAlertDialogParams(String content, String title, String okLabel) {
			this.content = content;
			this.title = title;
			this.okLabel = okLabel;
		}
	}
}
