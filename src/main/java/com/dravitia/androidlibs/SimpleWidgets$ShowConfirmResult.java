package com.dravitia.androidlibs;

// 显示确认框
public class SimpleWidgets$ShowConfirmResult {
	/**
	 * Delivered to the showConfirm callback; isOk carries the choice.
	 */
	public boolean isOk = false;

	public SimpleWidgets$ShowConfirmResult(boolean isOk) {
		this.isOk = isOk;
	}
}
