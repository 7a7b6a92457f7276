// Stand-in for the Pangle (穿山甲) ad SDK: com.bytedance.sdk.openadsdk.TTAdNative and its load
// listeners, called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad loader. Every load answers FETCH_MS later on the main thread, as the SDK does after its
 * request: a slot without a code id (empty or "null") fails through onError, an express slot with
 * the code id "nofill" gets an empty ad list, any other gets an ad built from the slot.
 */
public class TTAdNative {
    /** The stand-in's error code for a slot without a usable code id. */
    private static final int ERROR_CODE_ID = 40006;
    /** How long the stand-in's ad request takes. */
    private static final long FETCH_MS = 200;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;
    private final TTAdConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context, TTAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        if (refused("loadRewardVideoAd", adSlot, listener::onError)) {
            return;
        }
        main.postDelayed(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            main.post(listener::onRewardVideoCached);
        }, FETCH_MS);
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        if (refused("loadFullScreenVideoAd", adSlot, listener::onError)) {
            return;
        }
        main.postDelayed(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(adSlot));
            main.post(listener::onFullScreenVideoCached);
        }, FETCH_MS);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds("loadBannerExpressAd", adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds("loadInteractionExpressAd", adSlot, listener);
    }

    /** Template feed ads: the same express views as banners, laid out in the game's feed. */
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds("loadNativeExpressAd", adSlot, listener);
    }

    /** Whichever comes first, the answer or the timeout (onTimeout), is the only one. */
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        if (refused("loadSplashAd", adSlot, listener::onError)) {
            return;
        }
        final boolean[] answered = {false};
        main.postDelayed(() -> {
            if (!answered[0]) {
                answered[0] = true;
                listener.onSplashAdLoad(new TTSplashAd(context, adSlot));
            }
        }, FETCH_MS);
        main.postDelayed(() -> {
            if (!answered[0]) {
                answered[0] = true;
                listener.onTimeout();
            }
        }, timeout);
    }

    private void loadExpressAds(String what, final AdSlot adSlot, final NativeExpressAdListener listener) {
        if (refused(what, adSlot, listener::onError)) {
            return;
        }
        main.postDelayed(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; !"nofill".equals(adSlot.codeId) && i < Math.max(1, adSlot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, adSlot));
            }
            listener.onNativeExpressAdLoad(ads);
        }, FETCH_MS);
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    /** Prints the request; a slot without a code id gets onError (after FETCH_MS) and true. */
    private boolean refused(String what, AdSlot adSlot, final ErrorSink sink) {
        final String codeId = adSlot.codeId;
        System.out.println("[TTAdNative] " + what + " appId=" + config.appId + " codeId=" + codeId);
        if (codeId != null && !codeId.isEmpty() && !"null".equals(codeId)) {
            return false;
        }
        main.postDelayed(() -> sink.onError(ERROR_CODE_ID, "invalid code id: " + codeId), FETCH_MS);
        return true;
    }
}
