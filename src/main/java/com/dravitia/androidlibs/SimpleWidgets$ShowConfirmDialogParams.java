package com.dravitia.androidlibs;

// 显示确认框
public class SimpleWidgets$ShowConfirmDialogParams {
	/**
	 * Fields not passed to a constructor stay null. The only constructor that takes labels needs
	 * both of them.
	 */
	public String content;
	public String title;
	public String okLabel;
	public String cancelLabel;

	public SimpleWidgets$ShowConfirmDialogParams() {

	}

	public SimpleWidgets$ShowConfirmDialogParams(String content) {
		this.content = content;
	}

	public SimpleWidgets$ShowConfirmDialogParams(String content, String title) {
		this.content = content;
		this.title = title;
	}

	public SimpleWidgets$ShowConfirmDialogParams(String content, String title, String okLabel, String cancelLabel) {
		this.content = content;
		this.title = title;
		this.okLabel = okLabel;
		this.cancelLabel = cancelLabel;
	}
}
