/*
 * Runnable posted after the prompt's cancel button; it hides the navigation and status bars again
 * through PlatformUtils.
 */
package com.dravitia.androidlibs;

final class PromptCancelHideTask implements Runnable {
    private PromptCancelListener cancelListener;

    PromptCancelHideTask(PromptCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public final void run() {
        PlatformUtils.getInstance().hideVirtualButton();
    }
}
