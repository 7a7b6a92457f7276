/*
 * Shows a stored account record and lets the user either log in with it again or switch account,
 * each choice running an action supplied by the caller. The constructor appends a label/value row
 * for each non-null name field plus a registration date row that is always present, then wires
 * three buttons. Each button closes the dialog after running whatever action it has.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import com.dravitia.androidlibs.ResUtil;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitia.androidlibs.Action;
import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.sdklibs.server.protols.LoginServerResult.RecordData;
import com.dravitia.sdklibs.utils.PluginHelper;

public class LoginSelRecordDialog extends BaseDialog {
    public LoginSelRecordDialog(RecordData record, Action loginGameAction, Action switchAction) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "login_sel_record");
        // A null field is skipped, so rows appear in the order account name, nick name, game user
        // id, then registration date.
        if (record.accountName != null)
            this.addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_account_name"), record.accountName);
        if (record.nickName != null)
            this.addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_nick_name"), record.nickName);
        if (record.gameUserId != null)
            this.addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_game_user_id"), record.gameUserId);
        // The registration date row is added unconditionally and formatted as year-month-day
        // hours:minutes:seconds.
        this.addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_game_reg_date"), ResUtil.formatDate(record.gameRegDate, "yyyy-MM-dd HH:mm:ss"));
        Button btnLogin = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "login"));
        Button btnSwitch = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "switchAccount"));
        LoginSelRecordDialog dialog = this;
        btnLogin.setOnClickListener(v -> {
            loginGameAction.execute();
            dialog.dismiss();
        });
        btnSwitch.setOnClickListener(v -> {
            switchAction.execute();
            dialog.dismiss();
        });
        // Closing runs neither action, so no login or account switch is started.
        _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "close_button")).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Appends one inflated row to info_list per call, so rows keep call order. nameRes must be a
     * string resource id, since it becomes the label text.
     */
    public void addInfo(int nameRes, String value) {
        LinearLayout info_list = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "info_list"));
        View userinfo_item = getLayoutInflater().inflate(ResUtil.getLayoutId(PluginHelper.getMainActivity(), "userinfo_item"), null);
        TextView label = userinfo_item.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "label"));
        TextView value_tv = userinfo_item.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "value"));
        label.setText(nameRes);
        value_tv.setText(value);
        info_list.addView(userinfo_item);
    }
}
