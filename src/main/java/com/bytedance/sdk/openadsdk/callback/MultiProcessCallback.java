/*
 * Forwards callback event payloads to MultiProcessSender, initialising the sender once on the
 * first start and dropping any event dispatched before that.
 */
package com.bytedance.sdk.openadsdk.callback;

import com.bytedance.sdk.openadsdk.multipro.sender.MultiProcessSender;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiProcessCallback extends BaseCallback<CallbackEvent> {
    private AtomicBoolean started = new AtomicBoolean(false);

    @Override
    public void start() {
        // Only the first start initialises the sender
        if (!started.getAndSet(true)) {
            MultiProcessSender.init();
        }
    }

    @Override
    public void dispatch(CallbackEvent callbackEvent) {
        // Events that arrive before start are discarded, not queued; stop leaves the flag set, so
        // dispatch still sends afterwards.
        if (started.get()) {
            MultiProcessSender.send(callbackEvent.getPayload());
        }
    }

    @Override
    public void stop() {

    }

}
