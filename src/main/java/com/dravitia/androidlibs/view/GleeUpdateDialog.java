/*
 * Update prompt built on BaseDialog with the Glee.Dialog style and the update_dialog layout.
 * bindParams must run before the user can tap the positive button, because UpdateClickListener
 * reads the stored params to decide where to send the user.
 */
package com.dravitia.androidlibs.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class GleeUpdateDialog extends BaseDialog {
    GleeUpdateDialog.showUpdateDialogParams params;

    public GleeUpdateDialog(Context context) {
        super(context, "Glee.Dialog", "update_dialog");
        setCanceledOnTouchOutside(false);
    }

    public final void bindParams(GleeUpdateDialog.showUpdateDialogParams params) {
        this.params = params;

        // set title
        if (params.title.length() > 0) {
            // An empty title leaves the layout's own text in place; a null title throws at the
            // length check above.
            TextView titleView = this._view.findViewById(com.dravitia.androidlibs.ResUtil.getId(this._context, "alertTitle"));
            titleView.setText(params.title);
        }
        // set content
        if (params.content.length() > 0) {
            TextView contentView = this._view.findViewById(com.dravitia.androidlibs.ResUtil.getId(this._context, "alertContent"));
            contentView.setText(params.content);
        }
        // set positive button
        Button positiveBtn = this._view.findViewById(com.dravitia.androidlibs.ResUtil.getId(this._context, "btn_goto"));
        positiveBtn.setVisibility(View.VISIBLE);
        // The button is made visible and wired whatever the params hold, including an empty url.
        positiveBtn.setOnClickListener(new UpdateClickListener(this));
    }

    /**
     * Plain holder of the values that bindParams reads; the no-argument constructor leaves every
     * field null.
     */
    public static class showUpdateDialogParams {
        public showUpdateDialogParams() {
        }

        public showUpdateDialogParams(String content, String title, String url, String[] versionCode) {
            this.content = content;
            this.title = title;
            this.url = url;
            this.versionCode = versionCode;
        }

        public String title;
        public String content;
        public String url;
        public String[] versionCode;
    }
}
