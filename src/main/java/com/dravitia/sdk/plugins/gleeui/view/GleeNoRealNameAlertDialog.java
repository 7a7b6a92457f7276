/*
 * Prompts the user to complete real-name verification before going on. Back and outside taps can't
 * close it. When force is true, the cancel and close buttons are hidden, so the only way on is the
 * goto button. Cancel and close report an unverified Result to the callback. Goto opens
 * GleeRealNameDialog with the same userId, force and callback, which then reports the outcome. The
 * Result and Callback types declared here are shared with that dialog.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import com.dravitia.androidlibs.ResUtil;
import android.view.View;
import android.widget.Button;

import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.sdklibs.utils.PluginHelper;

public class GleeNoRealNameAlertDialog extends BaseDialog {

    public GleeNoRealNameAlertDialog( final long userId, final boolean force, final Callback callback) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "glee_norealname_alert_dialog");

        // The dialog can end only through its buttons, and each button either calls the callback
        // or hands it to the next dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Button btn_cancel = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "btn_cancel"));
        Button btn_goto = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "btn_goto"));

        btn_cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                Result result = new Result();
                result.isVerified = false;
                callback.run(result);
            }
        });
        btn_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                // On this path the callback is not called here; the real-name dialog takes over
                // that duty.
                new GleeRealNameDialog(userId,force,callback).show();
            }
        });

        Button close_button = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "close_button"));
        close_button.setVisibility(force ? View.GONE : View.VISIBLE);
        close_button.setOnClickListener(v -> {
            dismiss();
            Result result = new Result();
            result.isVerified = false;
            callback.run(result);
        });
    }

    /**
     * Only a successful verification fills name, idCard, birthday and age. On the unverified
     * paths, isVerified is false, the strings stay null and age stays 0.
     */
    static public class Result {
        public Boolean isVerified;
        public String name;
        public String idCard;
        public String birthday;
        public int age;
    }

    static public interface Callback {
        public void run(Result result);
    }
}
