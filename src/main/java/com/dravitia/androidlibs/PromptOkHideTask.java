/*
 * Runnable posted after the prompt's OK button; it hides the system bars again through
 * PlatformUtils.
 */
package com.dravitia.androidlibs;

final class PromptOkHideTask implements Runnable {
    private PromptOkListener okListener;

    PromptOkHideTask(PromptOkListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public final void run() {
        PlatformUtils.getInstance().hideVirtualButton();
    }
}
