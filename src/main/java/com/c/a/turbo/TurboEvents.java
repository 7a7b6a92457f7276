/*
 * Reports tracking events and requests the global id, and allows each report only when the stored
 * register flag is set. reportEvent and reportPay send to the log address through HttpManager.
 * reportActive reports at once when an OAID or IMEI is present; otherwise it tries again after 500
 * ms on the main-thread Handler. Until registration is done, requestGlobalId defers a register
 * call by one second. After that it asks again only when shouldRequestGlobalId allows it, and
 * onResponse stores any non-empty global id from the reply.
 */
package com.c.a.turbo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.c.a.model.ApiResponse;
import com.c.a.net.HttpManager;
import com.c.a.net.ResponseCallback;
import com.track.sdk.util.DeviceUtils;
import com.track.sdk.util.Logger;

public class TurboEvents implements ResponseCallback {
    /**
     * This main-looper Handler is shared with RegisterCallback for delayed tries, so every delayed
     * task runs on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    TurboEvents(byte ignored) {
        this();
    }

    private TurboEvents() {
    }

    public static TurboEvents getInstance() {
        return TurboEventsHolder.INSTANCE.getInstance();
    }

    /**
     * While the register flag is false, each event is dropped with a log line and nothing is
     * queued.
     */
    public static void reportEvent(String eventName) {
        if (!TurboSdk.isRegisterSuccess()) {
            Logger.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        HttpManager.getInstance().sendEvent(TurboSdk.logUrl,
                eventName,
                -1,
                -1L,
                null,
                -1,
                null);
    }

    public final void reportActive() {
        if (!TextUtils.isEmpty(com.track.sdk.oaid.OaidHelper.getOaid())) {
            reportEvent("EVENT_ACTIVE");
        } else {
            String imei = DeviceUtils.getImei(TurboSdk.getContext());
            if (!TextUtils.isEmpty(imei)) {
                reportEvent("EVENT_ACTIVE");
            } else {
                // The delayed ActiveEventTask reports without checking the ids again, so this call
                // tries again at most once.
                mainHandler.postDelayed(new ActiveEventTask(this), 500L);
            }
        }
    }

    public static void requestGlobalId() {
        TurboEvents events = TurboEvents.getInstance();
        if (!TurboSdk.isRegisterSuccess()) {
            // Before registration, GlobalIdRunnable registers after one second using
            // RegisterCallback. On success, that callback sets the flag and starts reporting.
            events.mainHandler.postDelayed(new GlobalIdRunnable(events), 1000L);
        } else if (TurboSdk.shouldRequestGlobalId()) {
            HttpManager.getInstance().register(TurboSdk.globalIdUrl, events);
        }
    }

    public final void reportPay(double payValue) {
        if (!TurboSdk.isRegisterSuccess()) {
            Logger.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        // The pay amount goes in the numeric slot that reportEvent fills with -1.
        HttpManager.getInstance().sendEvent(TurboSdk.logUrl,
                "EVENT_PAY",
                payValue,
                -1,
                null,
                -1,
                null);
    }

    @Override
    public void onResponse(ApiResponse response) {
        Logger.debug("TurboLog", "request global success");
        if (response != null) {
            if (response.data != null) {
                if (!TextUtils.isEmpty(response.data.globalId)) {
                    TurboSdk.setGlobalId(response.data.globalId);
                }
            }
        }
    }

}
