package com.dravitia.androidlibs;

/**
 * Fields not passed to a constructor stay null.
 */
public class SimpleWidgets$ShowAlertDialogParams {
	public String content;
	public String title;
	public String okLabel;

	public SimpleWidgets$ShowAlertDialogParams() {

	}

	public SimpleWidgets$ShowAlertDialogParams(String content) {
		this.content = content;
	}

	public SimpleWidgets$ShowAlertDialogParams(String content, String title) {
		this.content = content;
		this.title = title;
	}

	public SimpleWidgets$ShowAlertDialogParams(String content, String title, String okLabel) {
		this.content = content;
		this.title = title;
		this.okLabel = okLabel;
	}
}
