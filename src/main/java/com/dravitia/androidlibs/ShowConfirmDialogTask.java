/*
 * Shows a two-button confirm dialog, run through SafeRunnable so that exceptions are caught. A
 * null title, cancel label or OK label falls back to the glee_tips, glee_cancel or glee_ok
 * resource. The cancel button delivers a ShowConfirmResult of false to callback, and the OK button
 * delivers true. Each button then hides the system bars after one second.
 */
package com.dravitia.androidlibs;

import android.app.Activity;
import android.view.WindowManager;

import com.dravitia.androidlibs.view.AlertDialogBuilder;
import com.dravitia.androidlibs.view.OutsideTouchLockedDialog;
import com.dravitia.yibochaoren.R;

final class ShowConfirmDialogTask extends SafeRunnable {
    private SimpleWidgets widgets;
    private Activity activity;
    private SimpleWidgets.ShowConfirmDialogParams params;
    /**
     * Read by both button listeners, so each press delivers exactly one result through it.
     */
    final Consumer callback;

    ShowConfirmDialogTask(SimpleWidgets widgets, Activity activity, SimpleWidgets.ShowConfirmDialogParams params, Consumer callback) {
        super();
        this.widgets = widgets;
        this.activity = activity;
        this.params = params;
        this.callback = callback;
    }

    public final void safeRun() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.activity, "Glee.Dialog")
                .setTitle(this.params.title == null ? this.activity.getText(R.string.glee_tips) : this.params.title)
                .setContent(this.params.content)
                .setNegativeButton(this.params.cancelLabel == null ? this.activity.getText(R.string.glee_cancel) : this.params.cancelLabel, new ConfirmCancelClickListener(this))
                .setPositiveButton(this.params.okLabel == null ? this.activity.getText(R.string.glee_ok) : this.params.okLabel, new ConfirmOkClickListener(this));
        OutsideTouchLockedDialog dialog = builder.getDialog();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }
}
