package com.dravitia.androidlibs;

// 显示提示框
public class SimpleWidgets$ShowPromptDialogParams {
	/**
	 * Fields not given stay null, except that the one-argument constructor sets defaultValue to an
	 * empty string. A null title or label falls back to string resources in ShowPromptDialogTask.
	 */
	public String content;
	public String defaultValue;
	public String title;
	public String okLabel;
	public String cancelLabel;

	public SimpleWidgets$ShowPromptDialogParams(String content, String defaultValue, String title, String okLabel, String cancelLabel) {
		this.content = content;
		this.defaultValue = defaultValue;
		this.title = title;
		this.okLabel = okLabel;
		this.cancelLabel = cancelLabel;
	}

	public SimpleWidgets$ShowPromptDialogParams(String content) {
		this.content = content;
		this.defaultValue = "";
	}

	public SimpleWidgets$ShowPromptDialogParams(String content, String defaultValue) {
		this.content = content;
		this.defaultValue = defaultValue;
	}

	public SimpleWidgets$ShowPromptDialogParams(String content, String defaultValue, String title) {
		this.content = content;
		this.defaultValue = defaultValue;
		this.title = title;
	}

	public SimpleWidgets$ShowPromptDialogParams() {
	}
}
