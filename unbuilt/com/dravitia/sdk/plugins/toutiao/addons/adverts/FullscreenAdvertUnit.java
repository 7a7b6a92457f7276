/*
 * Wraps a full-screen video ad from the ByteDance open ad SDK as a plugin advert unit. initWithSDK
 * must run first to supply the TTAdNative that load uses. load requests an ad and reports success
 * only once its video is cached. show attaches an interaction listener to the loaded ad, displays
 * it on the UI thread, and reports the result when the ad closes. The isLoading and isShowing
 * flags reject overlapping calls, the inherited ready flag gates show, and mRawAd carries the
 * loaded ad from load to show.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;

public final class FullscreenAdvertUnit extends BaseAdvertUnit {
   private String TAG = "FullscreenAdvertUnit";

   private boolean isLoading;

   private boolean isShowing;

   protected TTAdNative mTTAdNative;

   protected TTFullScreenVideoAd mRawAd;

   protected final String getTAG() {
      return this.TAG;
   }

   protected final void setTAG(String tag) {
      this.TAG = tag;
   }

   protected final TTAdNative getMTTAdNative() {
      return this.mTTAdNative;
   }

   protected final void setMTTAdNative(TTAdNative mTTAdNative) {
      this.mTTAdNative = mTTAdNative;
   }

   /**
    * Must be called before load, which dereferences mTTAdNative without a null check.
    */
   public final void initWithSDK(String sdkName, TTAdNative sTTAdNative) {
      this.sdkName = sdkName;
      this.advertType = "FullscreenVideoAdvert";
      this.mTTAdNative = sTTAdNative;
   }

   @Override
   public final void init(AdCreateInfo info, TaskCallback<AnyResult> callbacks) {
      super.init(info, callbacks);
      // Success is reported right after super.init without contacting the ad SDK, since fetching
      // an ad is left to load.
      callbacks.onSuccess(AnyResult.defaultValue);
   }

   protected final Context getContext() {
      return PluginHelper.getMainActivity();
   }

   protected final TTFullScreenVideoAd getMRawAd() {
      return this.mRawAd;
   }

   protected final void setMRawAd(TTFullScreenVideoAd mRawAd) {
      this.mRawAd = mRawAd;
   }

   protected final boolean isLoading() {
      return this.isLoading;
   }

   protected final void setLoading(boolean isLoading) {
      this.isLoading = isLoading;
   }

   @Override
   public final void load(AnyParams data, final TaskCallback<AnyResult> callbacks) {
      final FullscreenAdvertUnit unit = this;
      // A second load while one is pending fails with a localized message from the
      // toutiao_advert_already_loading string resource and leaves the pending request running.
      if(unit.isLoading) {
         callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(this.getContext(), "toutiao_advert_already_loading")), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
      } else {
         unit.isLoading = true;
         // The placement id becomes the slot's code id, and the 1080x1920 accepted image size is
         // fixed for every request.
         AdSlot slot = (new AdSlot.Builder()).setCodeId(this.placementId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setOrientation(1).build();
         this.mTTAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public final void onError(int code, String message) {
               Log.d(unit.getTAG(), "loadFullScreenVideoAd failed: code: " + code + ", message: " + message);
               // Both onError and onFullScreenVideoCached check and clear isLoading, so whichever
               // fires first answers the caller and any later one reports nothing.
               if(unit.isLoading()) {
                  unit.setLoading(false);
                  callbacks.onFailed(new ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code));
               }

            }

            @Override
            public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
               Log.d(unit.getTAG(), "advert loaded: " + unit.placementId);
               // Only stores the ad, so mRawAd can already be set while ready is still false and
               // show still refuses it.
               unit.setMRawAd(ad);
            }

            @Override
            public final void onFullScreenVideoCached() {
               Log.d(unit.getTAG(), "advert cached: " + unit.placementId);
               // the advert counts as ready only once its video is cached
               unit.ready = true;
               if(unit.isLoading()) {
                  unit.setLoading(false);
                  callbacks.onSuccess(AnyResult.defaultValue);
               }

            }
         });
      }
   }

   public final boolean isShowing() {
      return this.isShowing;
   }

   public final void setShowing(boolean isShowing) {
      this.isShowing = isShowing;
   }

   @Override
   public final void show(AnyParams data, final TaskCallback<ShowAdUnityResult> callbacks) {
      final FullscreenAdvertUnit unit = this;
      if(unit.isShowing) {
         callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(this.getContext(), "toutiao_advert_already_showing")), "ADVERT_SHOW_ERROR_DUPLICATE_SHOWING"));
      } else if(!unit.ready) {
         // No advert to show before a load has cached one, or once the shown one has closed.
         callbacks.onFailed(new ErrorInfo("advert not loaded yet.", "NOT_LOADED_YET"));
      } else {
         // Set before the listener is attached and the UI post, so a second show before onAdClose
         // fails as a duplicate.
         unit.isShowing = true;
         // Shared with the listener below; isEnded becomes true only in onVideoComplete, so a
         // skipped video returns the default value.
         final ShowAdUnityResult result = new ShowAdUnityResult();

        getMRawAd().setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public final void onAdShow() {
               Log.d(unit.getTAG(), "advert show start");
               // The shown event goes both to this show call's callbacks and to the unit's own
               // event listeners.
               callbacks.onEvent(new TaskEventBundle<>("OnAdvertShown", AnyResult.defaultValue));
               unit.triggerEvent("OnAdvertShown", null);
            }

            @Override
            public final void onAdVideoBarClick() {
            }

            @Override
            public final void onAdClose() {
               // Clear the showing flag before onSuccess, so a show started from inside that
               // callback is not rejected as a duplicate. The closed advert is spent, so the next
               // show needs a new load.
               unit.setShowing(false);
               unit.ready = false;
               callbacks.onSuccess(result);
            }

            @Override
            public final void onVideoComplete() {
               // Runs before onAdClose, so the result passed to onSuccess carries the completion
               // flag.
               result.isEnded = true;
            }

            @Override
            public final void onSkippedVideo() {
               Log.d(unit.getTAG(), "advert skipped");
            }
         });
         // show returns before the ad is on screen, and the caller hears the outcome only through
         // the listener callbacks.
         PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public final void run() {
               unit.getMRawAd().showFullScreenVideoAd(PluginHelper.getMainActivity());
            }
         });
      }
   }

   @Override
   public final void setStyle(AdUnitStyle style) {
      // Only stored; nothing in this class reads the style.
      this.style = style;
   }

   /**
    * Does nothing, so the loaded ad and the loading, showing and ready flags stay as they are.
    */
   @Override
   public final void destroy() {
   }

   /**
    * Does nothing; a showing ad is left on screen until it closes itself.
    */
   @Override
   public final void hide() {
   }
}
