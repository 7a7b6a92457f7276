/*
 * Shows a read-only list of an account record's fields, one row per field, with a close button
 * that dismisses it.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import com.dravitia.androidlibs.ResUtil;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.sdklibs.server.protols.LoginServerResult.RecordData;
import com.dravitia.sdklibs.utils.PluginHelper;

public class UserInfoDialog extends BaseDialog {
    public UserInfoDialog(RecordData record) {
        super(PluginHelper.getMainActivity(), "Glee.Dialog", "userinfo_dialog");
        // Null name fields are left out, so rows follow the order account name, nick name, game
        // user id, then the registration date, which is always added.
        if (record.accountName != null)
            this.addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_account_name"), record.accountName);
        if (record.nickName != null)
            this.addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_nick_name"), record.nickName);
        if (record.gameUserId != null)
            this.addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_game_user_id"), record.gameUserId);
        // The registration date is rendered with the pattern yyyy-MM-dd HH:mm:ss.
        this.addInfo(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_record_game_reg_date"), ResUtil.formatDate(record.gameRegDate, "yyyy-MM-dd HH:mm:ss"));
        Button userinfo_close = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(), "close_button"));
        userinfo_close.setOnClickListener(v -> dismiss());
    }

    /**
     * Each call inflates a new userinfo_item row and appends it to info_list, so rows appear in
     * call order. nameRes is a string resource id used as the label.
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
