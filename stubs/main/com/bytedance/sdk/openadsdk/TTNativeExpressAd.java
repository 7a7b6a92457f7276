// Stand-in for the Pangle (穿山甲) ad SDK: com.bytedance.sdk.openadsdk.TTNativeExpressAd (banner,
// interstitial and feed template ads), called members only.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A loaded template ad. render() builds its view (a plain coloured panel of the slot's accepted
 * size, in dp; height 0 wraps the text) and hands it to onRenderSuccess, for the caller to add
 * to a window. showInteractionExpressAd shows the view in a dialog; dismissing the dialog is the
 * ad's dismiss. A click on the view is the ad's click.
 */
public class TTNativeExpressAd {
    /** Landing-page ad; the stand-in makes no download ads (4). */
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot adSlot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;
    private TextView view;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    /** Renders on the main thread, after the caller has set its listener. */
    public void render() {
        main.post(() -> {
            if (view == null) {
                view = makeView();
            }
            if (listener != null) {
                listener.onRenderSuccess(view, adSlot.expressViewWidth, adSlot.expressViewHeight);
            }
        });
    }

    private TextView makeView() {
        float density = context.getResources().getDisplayMetrics().density;
        TextView v = new TextView(context);
        v.setText("广告 AD " + adSlot.codeId);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        v.setGravity(Gravity.CENTER);
        int width = adSlot.expressViewWidth > 0 ? (int) (adSlot.expressViewWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = adSlot.expressViewHeight > 0 ? (int) (adSlot.expressViewHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        v.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        v.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onAdClicked(clicked, getInteractionType());
            }
        });
        return v;
    }

    public void setSlideIntervalTime(int ms) {
        slideIntervalTime = ms;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void showInteractionExpressAd(Activity activity) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShow(view, getInteractionType());
        }
    }

    /** Takes the view out of its window; the ad reports nothing afterwards. */
    public void destroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
