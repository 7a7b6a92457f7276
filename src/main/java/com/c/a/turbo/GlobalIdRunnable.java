/*
 * Runnable that sends the register request to the global-id address. Its RegisterCallback can
 * reach the owning TurboEvents.
 */
package com.c.a.turbo;

import com.c.a.net.HttpManager;

final class GlobalIdRunnable implements Runnable {
    final TurboEvents owner;

    GlobalIdRunnable(TurboEvents events) {
        this.owner = events;
    }

    @Override
    public final void run() {
        HttpManager.getInstance().register(TurboSdk.globalIdUrl, new RegisterCallback(this));
    }
}
