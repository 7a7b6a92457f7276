package com.dravitia.androidlibs;

public class SimpleWidgets$ShowPromptResult {
	/**
	 * Null on cancel and the typed text on OK; the initial empty string is always replaced.
	 */
	public String text = "";

	public SimpleWidgets$ShowPromptResult(String text) {
		this.text = text;
	}
}
