/*
 * Handles the confirm button of the permission prompt. It tries to open the permission settings,
 * then reports JSON text with "action" set to "sure" and "crashed" set to whether opening the
 * settings threw.
 */
package com.dravitia.androidlibs;

import android.content.DialogInterface;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

final class PermissionSettingClickListener implements DialogInterface.OnClickListener {
    private Consumer callback;

    PermissionSettingClickListener(Consumer callback) {
        this.callback = callback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Stays false unless gotoPermissionSetting throws; the callback runs in both cases.
        boolean crashed = false;
        try {
            PermissionUtil.gotoPermissionSetting();
        } catch (Exception ex) {
            crashed = true;
            Log.e(PermissionUtil.TAG, "goto settings crashed", ex);
        }
        JSONObject obj = new JSONObject();
        obj.put("action", "sure");
        obj.put("crashed", crashed);
        callback.execute(obj.toJSONString());
    }
}
