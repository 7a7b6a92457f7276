// Stand-in for the Pangle (穿山甲) ad SDK: com.bytedance.sdk.openadsdk.TTSplashAd, called members
// only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A loaded splash ad. Its view fills the window it is added to; once there it reports shown and
 * counts down COUNTDOWN_SECONDS (time over at 0). Its "跳过" button is the skip, a click elsewhere
 * is the ad's click.
 */
public class TTSplashAd {
    private static final int COUNTDOWN_SECONDS = 3;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Context context;
    private final AdSlot adSlot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private FrameLayout splashView;
    private TextView skip;
    private int secondsLeft = COUNTDOWN_SECONDS;
    private boolean finished;

    TTSplashAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView != null) {
            return splashView;
        }
        splashView = new FrameLayout(context);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.setBackgroundColor(Color.rgb(0xfb, 0x8c, 0x00));
        TextView title = new TextView(context);
        title.setText("开屏广告 AD " + adSlot.codeId);
        title.setTextColor(Color.WHITE);
        splashView.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        skip = new TextView(context);
        skip.setText("跳过 " + secondsLeft);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.DKGRAY);
        skip.setPadding(24, 12, 24, 12);
        splashView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        skip.setOnClickListener(v -> {
            if (!finished && listener != null) {
                finished = true;
                listener.onAdSkip();
            }
        });
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                // The type is always the landing-page type in this stub, while the SDK passes the
                // loaded ad's own interaction type.
                listener.onAdClicked(v, TTNativeExpressAd.INTERACTION_TYPE_LANDING_PAGE);
            }
        });
        // Shown once it is in a window; the caller sets its listener right after adding it.
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onAdShow(splashView, TTNativeExpressAd.INTERACTION_TYPE_LANDING_PAGE);
                    }
                    main.postDelayed(tick, 1000);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                main.removeCallbacks(tick);
            }
        });
        return splashView;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            secondsLeft--;
            skip.setText("跳过 " + secondsLeft);
            if (secondsLeft > 0) {
                main.postDelayed(this, 1000);
            } else {
                finished = true;
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        }
    };
}
