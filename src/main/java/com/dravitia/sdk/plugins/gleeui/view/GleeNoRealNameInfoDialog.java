/*
 * Shows a message with a single OK button. Back and outside taps are disabled, so OK is the only
 * way out. OK closes the dialog first and then runs the callback.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import com.dravitia.androidlibs.ResUtil;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.sdklibs.utils.PluginHelper;

public class GleeNoRealNameInfoDialog extends BaseDialog {

    public GleeNoRealNameInfoDialog(final String message,final Runnable callback) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "glee_norealname_info_dialog");

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Button btn_ok = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "btn_ok"));

        TextView textView = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "textView"));
        textView.setText(message);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                // The callback runs on the click's thread, after cancel has been requested.
                callback.run();
            }
        });
    }
}
