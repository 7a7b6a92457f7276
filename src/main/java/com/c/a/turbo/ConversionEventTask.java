/*
 * Runnable that reports EVENT_CONVERSION through TurboEvents.reportEvent when it runs, so that it
 * can be posted with a delay on a Handler.
 */
package com.c.a.turbo;

final class ConversionEventTask implements Runnable {
    private TurboEvents owner;

    ConversionEventTask(TurboEvents events) {
        this.owner = events;
    }

    @Override
    public final void run() {
        TurboEvents.reportEvent("EVENT_CONVERSION");
    }
}
