/*
 * Shows the current account's display name with a bind button and a detail button. The caller sets
 * bindCallback and later reports the bind outcome through bindingCompleted or bindingFailed.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import com.dravitia.androidlibs.ResUtil;
import android.widget.Button;
import android.widget.EditText;

import com.dravitia.androidlibs.Action;
import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.sdklibs.server.protols.LoginServerResult.RecordData;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class UserCenterDialog extends BaseDialog {
    /**
     * The caller assigns this after construction, and it runs on each bind click, so it must be
     * set whenever the bind button is enabled.
     */
    public Action bindCallback;
    public UserCenterDialog(ServedBindInfo bindInfo, boolean showDetail, RecordData record) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "user_center");
        this.setCanceledOnTouchOutside(false);
        EditText user_name = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "user_name"));
        // Uses the first non-null of account name, nick name and game user id. It is also set as
        // the hint, so it shows again if the field is cleared.
        String userName = record.accountName != null ? record.accountName :
                record.nickName != null ? record.nickName : record.gameUserId;
        user_name.setText(userName);
        user_name.setHint(userName);
        Button btn_bind = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "btn_bind"));
        Button btn_detail = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "btn_detail"));
        UserCenterDialog dialog = this;
        btn_bind.setOnClickListener(v -> {
            bindCallback.execute();
        });
        // The bind button is active only when showDetail is true; otherwise it is disabled and
        // drawn at half opacity.
        btn_bind.setEnabled(showDetail);
        btn_bind.setAlpha(showDetail ? 1f : 0.5f);
        btn_detail.setOnClickListener(v -> {
            // Opening the details closes this dialog rather than stacking on top of it.
            new UserInfoDialog(record).show();
            dialog.dismiss();
        });
        _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "close_button")).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * The account is bound now: the bind button is no longer offered.
     */
    public void bindingCompleted() {
        Button btn_bind = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "btn_bind"));
        // The half opacity matches the disabled look that the constructor uses when showDetail is
        // false.
        btn_bind.setEnabled(false);
        btn_bind.setAlpha(0.5f);
    }

    public void bindingFailed(ErrorInfo errorInfo) {
        toast(errorInfo.toString());
    }
}
