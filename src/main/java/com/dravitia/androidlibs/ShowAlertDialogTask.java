/*
 * Shows a one-button alert, run through SafeRunnable so that exceptions are caught. A missing
 * title or OK label falls back to the glee_tips and glee_ok string resources, while the content is
 * passed through as given. The dialog window is set to fullscreen before show.
 * AlertOkClickListener reads the callback field when the button is pressed.
 */
package com.dravitia.androidlibs;

import android.app.Activity;
import android.view.WindowManager;

import com.dravitia.androidlibs.view.AlertDialogBuilder;
import com.dravitia.androidlibs.view.OutsideTouchLockedDialog;
import com.dravitia.yibochaoren.R;

final class ShowAlertDialogTask extends SafeRunnable {
    private SimpleWidgets widgets;
    private Activity activity;
    private SimpleWidgets.ShowAlertDialogParams params;
    /**
     * Package-private so that AlertOkClickListener can invoke it from the button handler.
     */
    final Action callback;

    ShowAlertDialogTask(SimpleWidgets widgets, Activity activity, SimpleWidgets.ShowAlertDialogParams params, Action callback) {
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
                .setPositiveButton(this.params.okLabel == null ? this.activity.getText(R.string.glee_ok) : this.params.okLabel, new AlertOkClickListener(this));
        OutsideTouchLockedDialog dialog = builder.getDialog();
        // Sets the fullscreen flag on the dialog window before it is shown.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }
}
