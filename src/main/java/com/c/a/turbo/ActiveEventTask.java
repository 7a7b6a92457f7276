/*
 * Runnable that reports EVENT_ACTIVE through TurboEvents.reportEvent when it runs, so that it can
 * be posted with a delay on a Handler.
 */
package com.c.a.turbo;

final class ActiveEventTask implements Runnable {
    private TurboEvents owner;

    ActiveEventTask(TurboEvents events) {
        this.owner = events;
    }

    @Override
    public final void run() {
        TurboEvents.reportEvent("EVENT_ACTIVE");
    }
}
