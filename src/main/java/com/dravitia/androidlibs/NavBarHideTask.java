/*
 * Runnable that asks the shared PlatformUtils to hide the navigation and status bars again.
 */
package com.dravitia.androidlibs;

final class NavBarHideTask implements Runnable {
    private ConfirmCancelClickListener controller;

    NavBarHideTask(ConfirmCancelClickListener controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        PlatformUtils.getInstance().hideVirtualButton();
    }
}
