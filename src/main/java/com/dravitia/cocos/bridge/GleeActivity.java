/*
 * Hosts the Cocos game in an activity, covers the game view with a launching overlay at startup,
 * switches that overlay to a progress bar while loading, and later fades it out. The current
 * activity is stored in the static instance field, so the static callbacks can reach it and post
 * work to the UI thread through runOnUiThreadSafe; before onCreate runs, those callbacks do
 * nothing. The overlay goes from spinner, to progress bar via onLoadingProgress, to hidden and
 * released by hideLaunchingView, so progress updates belong before the hide. Permission results
 * are also forwarded to a shared lifecycle listener, and the back key asks for confirmation before
 * finishing.
 */
package com.dravitia.cocos.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravitia.androidlibs.a.LifecycleManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

import java.util.Objects;

public class GleeActivity extends Cocos2dxActivity {
    /**
     * The tag comes from the base class, so log lines from here appear under the Cocos2dxActivity
     * name.
     */
    static final String TAG = Cocos2dxActivity.class.getSimpleName();
    public static GleeActivity instance;


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the base class has handled the result, so listeners registered with
        // LifecycleManager also see the grant results.
        LifecycleManager.getInstance().getActivityListener().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so instance is already non-null during the base class's
        // setup. A later activity overwrites it.
        instance = this;
        super.onCreate(savedInstanceState);
        // The cutout-mode field exists only from API 28. Short-edges lets the window draw into the
        // notch area, which is why content needs the safe-area insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 支持刘海屏
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so its size comes from addContentView below. That call stacks
        // the overlay full-screen on top of the game's content instead of replacing it.
        mLaunchingView = layoutInflater.inflate(R.layout.launching_view, null);
        ImageView imageView = mLaunchingView.findViewById(R.id.loading_icon);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);

        setLaunchingView(mLaunchingView);
        if (mLaunchingView != null) {
            this.addContentView(mLaunchingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Does nothing before onCreate sets instance. Otherwise it runs onLoadingComplete on the UI
     * thread, which is empty here, so only an override has an effect.
     */
    public static void onLoadingCompleteCallback() {
        if (instance != null) {
            instance.runOnUiThreadSafe(new Runnable() {
                @Override
                public final void run() {
                    instance.onLoadingComplete();
                }
            });
        }
    }

    static public void onCheckUpdateCallback() {

    }
    static public void onFileListDownloadCompleteCallback(){

    }

    static public void onLoadingProgressCallback(int cur, int total) {
        if (instance != null) instance.runOnUiThreadSafe(new Runnable() {
            @Override
            public final void run() {
                instance.onLoadingProgress(cur, total);
            }
        });
    }

    /**
     * Wraps the runnable so an exception on the UI thread is logged instead of crashing the app.
     * Debuggable builds also pop a dialog with the message and stack trace; other builds only log.
     */
    public void runOnUiThreadSafe(final Runnable runnable) {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception ex) {
                    Log.e(TAG, "runOnUiThread: ", ex);
                    if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        new AlertDialog.Builder(Cocos2dxActivity.getContext()).setTitle("Error")
                                .setMessage(ex.getMessage() + "\n" + Log.getStackTraceString(ex)).show();
                    }
                }
            }
        });
    }

    protected void setLaunchingView(View launchingView) {
        mLaunchingView = launchingView;
    }

    @Override
    public void onBackPressed() {
        // The base onBackPressed is never called, so back doesn't finish the activity directly; it
        // only opens this confirmation dialog.
        this.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                AlertDialog exitDialog = new AlertDialog.Builder(Cocos2dxHelper.getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert).setTitle(R.string.exit_dialog_title).setMessage(R.string.exit_dialog_message).setPositiveButton(R.string.exit_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        GleeActivity.this.runOnUiThreadSafe(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxHelper.getActivity().finish();
                            }
                        });
                    }
                }).setNegativeButton(R.string.exit_dialog_cancel, new DialogInterface.OnClickListener() {
                    // Empty on purpose: an AlertDialog button dismisses the dialog by itself, so
                    // cancel just returns to the game.
                    public void onClick(DialogInterface dialog, int i) {
                    }
                }).create();
                // Setting the full-screen flag on the dialog's own window keeps the status bar
                // hidden while the dialog is up.
                Objects.requireNonNull(exitDialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                exitDialog.show();
            }
        });
    }

    public void hideLaunchingView() {
        if (mLaunchingView != null) {
            instance.runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    // Fades out over 250 ms, and the delayed task below waits the same 250 ms, so
                    // the view is removed only after the fade ends. The Handler is built inside
                    // this UI-thread runnable, so it posts back to the main looper.
                    mLaunchingView.animate().alpha(0).setDuration(250).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because a second hide call queues its own delayed
                            // task. Whichever task runs first clears the field, and the other does
                            // nothing.
                            if (mLaunchingView != null) {
                                mLaunchingView.clearAnimation();
                                mLaunchingView.setVisibility(View.GONE);
                                mLaunchingView = null;
                            }

                        }
                    }, 250);
                }
            });
        }
    }

    protected void onLoadingComplete() {

    }

    protected void onLoadingProgress(int cur, int total) {
        runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                // The first call swaps the spinner and update notice for the bar and percentage
                // text. Later calls repeat these visibility changes and just update the numbers.
                mLaunchingView.findViewById(R.id.check_update).setVisibility(View.GONE);
                ImageView spinner = mLaunchingView.findViewById(R.id.loading_icon);
                spinner.setVisibility(View.GONE);
                spinner.animate().alpha(0).setDuration(50).start();
                ProgressBar progressBar = mLaunchingView.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(total);
                progressBar.setProgress(cur);
                TextView progressText = mLaunchingView.findViewById(R.id.textView);
                progressText.setVisibility(View.VISIBLE);
                // Multiplies before dividing so integer math keeps the percentage. For cur 30 and
                // total 120, 3000 / 120 gives 25, shown as "25%"; dividing first would give 0.
                progressText.setText(cur * 100 / total + "%");
            }
        });
    }

    /**
     * Overlay root. It is null before onCreate inflates it, and null again after
     * hideLaunchingView's delayed task releases it.
     */
    protected View mLaunchingView;
}
