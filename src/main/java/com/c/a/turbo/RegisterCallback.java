/*
 * Handles the register reply. When the reply has a data object whose checkResult is true, it marks
 * registration as done, reports a conversion, starts the active report and stores the global id if
 * that id is not empty. Any other reply, including null, is only logged with its message.
 */
package com.c.a.turbo;

import android.text.TextUtils;

import com.c.a.model.ApiResponse;
import com.c.a.net.ResponseCallback;
import com.track.sdk.util.DeviceUtils;
import com.track.sdk.util.Logger;

final class RegisterCallback implements ResponseCallback {
    private GlobalIdRunnable owner;

    RegisterCallback(GlobalIdRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        // The register flag is set before reporting because reportEvent returns early while the
        // flag is false.
        if (response != null && response.data != null && response.data.checkResult) {
            Logger.info("TurboLog", "register sdk success");
            TurboSdk.setRegisterSuccess();

            //start realtime inner conversion
            String oaId = com.track.sdk.oaid.OaidHelper.getOaid();
            if (!TextUtils.isEmpty(oaId)) {
                TurboEvents.reportEvent("EVENT_CONVERSION");
            } else {
                String imei = DeviceUtils.getImei(TurboSdk.getContext());
                if (!TextUtils.isEmpty(imei)) {
                    TurboEvents.reportEvent("EVENT_CONVERSION");
                } else {
                    Logger.info("TurboLog", "onAppConversion oaid and imei is null");
                    // When neither an OAID nor an IMEI is present, the conversion is tried again
                    // once after 5000 ms on the main thread. The delayed task reports without
                    // checking the ids again.
                    owner.owner.mainHandler.postDelayed(new ConversionEventTask(owner.owner), 5000L);
                }
            }

            //start client active
            owner.owner.reportActive();

            //store global id
            if (!TextUtils.isEmpty(response.data.globalId)) {
                TurboSdk.setGlobalId(response.data.globalId);
            }
        } else {
            Logger.info("TurboLog", "register sdk fail :" + (response != null ? response.message : null));
        }

    }
}
