/*
 * Fluent builder over an OutsideTouchLockedDialog inflated from the alert_dialog layout, filling
 * in views that ResUtil looks up by resource name. Each setter finds its view in the inflated
 * tree, changes it and returns this so calls can be chained. The dialog itself is built in the
 * constructor, so setters act on a live dialog, and getDialog returns it for showing. The cancel
 * button starts hidden and appears only once setNegativeButton is given non-empty text.
 */
package com.dravitia.androidlibs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialogBuilder {
    public AlertDialogBuilder(Context context, String styleName) {
        this.context = context;
        this.dialog = new OutsideTouchLockedDialog(this.context, styleName, "alert_dialog");
        Button cancelBtn = this.dialog._view.findViewById(com.dravitia.androidlibs.ResUtil.getId(this.context, "btn_cancel"));
        // Hidden by default, so a dialog with only a positive action shows one button.
        cancelBtn.setVisibility(View.GONE);
    }

    private Context context;
    OutsideTouchLockedDialog dialog;

    public final AlertDialogBuilder setTitle(CharSequence title) {
        TextView titleView = this.dialog._view.findViewById(com.dravitia.androidlibs.ResUtil.getId(this.context, "alertTitle"));
        titleView.setText(title);
        return this;
    }

    public final AlertDialogBuilder setContent(CharSequence content) {
        TextView contentView = this.dialog._view.findViewById(com.dravitia.androidlibs.ResUtil.getId(this.context, "alertContent"));
        contentView.setText(content);
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(CharSequence title, DialogInterface.OnClickListener listener) {
        Button positiveBtn = this.dialog._view.findViewById(com.dravitia.androidlibs.ResUtil.getId(this.context, "btn_goto"));
        // Empty text hides the button and logs an error instead of showing it; a null title throws
        // NullPointerException at this length check.
        if (title.length() == 0) {
            positiveBtn.setVisibility(View.GONE);
            Log.e("show alert ： ", "确认按钮文字为空");
            return this;
        }

        positiveBtn.setVisibility(View.VISIBLE);
        positiveBtn.setText(title);
        // The same builder is passed twice; on click, the listener dismisses the dialog before
        // calling listener with BUTTON_POSITIVE.
        positiveBtn.setOnClickListener(new PositiveClickListener(this, this, listener));
        return this;
    }

    public final AlertDialogBuilder setNegativeButton(CharSequence title, DialogInterface.OnClickListener listener) {
        Button negativeBtn = this.dialog._view.findViewById(com.dravitia.androidlibs.ResUtil.getId(this.context, "btn_cancel"));
        // Same rule as the positive button: empty text hides the button and logs, so it stays
        // gone.
        if (title.length() == 0) {
            negativeBtn.setVisibility(View.GONE);
            Log.e("show alert ： ", "取消按钮文字为空");
            return this;
        }

        negativeBtn.setVisibility(View.VISIBLE);
        negativeBtn.setText(title);
        negativeBtn.setOnClickListener(new NegativeClickListener(this, this, listener));
        return this;
    }

    public final AlertDialogBuilder addView(View view) {
        LinearLayout content = this.dialog._view.findViewById(com.dravitia.androidlibs.ResUtil.getId(this.context, "alertContentLayout"));
        // Views are appended after whatever alertContentLayout already holds, so repeated calls
        // stack them in call order.
        content.addView(view);
        return this;
    }

    public final OutsideTouchLockedDialog getDialog() {
        return this.dialog;
    }
}
