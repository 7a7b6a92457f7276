/*
 * Delayed task posted by the alert dialog's OK listener; when run, it asks the PlatformUtils
 * singleton to hide the virtual buttons.
 */
package com.dravitia.androidlibs;

final class HideVirtualButtonTask implements Runnable {
    private AlertOkClickListener owner;

    HideVirtualButtonTask(AlertOkClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        PlatformUtils.getInstance().hideVirtualButton();
    }
}
