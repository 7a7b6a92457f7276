/*
 * Builds and shows a text-input dialog on the UI thread. The edit box starts with the default
 * value, and a null title or button label falls back to a string resource. The cancel and OK
 * listeners take the callback from this task and pass it either null or the typed text.
 */
package com.dravitia.androidlibs;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.EditText;

import com.dravitia.androidlibs.view.AlertDialogBuilder;
import com.dravitia.androidlibs.view.OutsideTouchLockedDialog;
import com.dravitia.yibochaoren.R;

final class ShowPromptDialogTask extends SafeRunnable {
    private Activity activity;
    private SimpleWidgets widgets;
    private SimpleWidgets.ShowPromptDialogParams params;
    final Consumer<SimpleWidgets.ShowPromptResult> callback;


    ShowPromptDialogTask(SimpleWidgets widgets, Activity activity, SimpleWidgets.ShowPromptDialogParams params, Consumer<SimpleWidgets.ShowPromptResult> callback) {
        this.widgets = widgets;
        this.activity = activity;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        EditText et = new EditText(activity);
        et.setText(params.defaultValue);
        OutsideTouchLockedDialog dlg = new AlertDialogBuilder(activity, "Glee.Dialog").setTitle(params.title == null?activity.getText(R.string.glee_tips):params.title).setContent(params.content).addView(et).setNegativeButton(params.cancelLabel == null?activity.getText(R.string.glee_cancel):params.cancelLabel, new PromptCancelListener(this)).setPositiveButton(params.okLabel == null?activity.getText(R.string.glee_ok):params.okLabel, new PromptOkListener(this, et)).getDialog();
        // FLAG_FULLSCREEN keeps the status bar hidden while the dialog is up, and it is set before
        // show.
        dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dlg.show();
    }
}
