/*
 * Shows a non-cancelable notice with the user name and a switch button. The button runs the
 * caller's action and then closes the notice, and it is the only dismiss in this class.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import com.dravitia.androidlibs.ResUtil;
import android.widget.TextView;

import com.dravitia.androidlibs.Action;
import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.sdklibs.utils.PluginHelper;

public class LoginingDialog extends BaseDialog {
    public LoginingDialog(String userName, Action switchAction) {
        super(PluginHelper.getMainActivity(), "Glee.DialogBlack", "logining_dialog");
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        TextView tvName = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "userName"));
        tvName.setText(userName);
        _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "switchBtn")).setOnClickListener(v -> {
            switchAction.execute();
            dismiss();
        });
    }
}
