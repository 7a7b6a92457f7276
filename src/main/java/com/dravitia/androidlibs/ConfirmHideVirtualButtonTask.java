/*
 * Delayed task posted by the confirm dialog's OK listener; when run, it asks the PlatformUtils
 * singleton to hide the virtual buttons.
 */
package com.dravitia.androidlibs;

final class ConfirmHideVirtualButtonTask implements Runnable {
    private ConfirmOkClickListener owner;

    ConfirmHideVirtualButtonTask(ConfirmOkClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        PlatformUtils.getInstance().hideVirtualButton();
    }
}
