/*
 * Reports a cancel press to the stored callback as JSON text with two keys: "action" set to
 * "cancel" and "crashed" always false.
 */
package com.dravitia.androidlibs;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private Consumer callback;

    CancelClickListener(Consumer callback) {
        this.callback = callback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        JSONObject obj = new JSONObject();
        obj.put("action", "cancel");
        obj.put("crashed", false);
        callback.execute(obj.toJSONString());
    }
}
