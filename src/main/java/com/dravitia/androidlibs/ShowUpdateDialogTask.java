/*
 * Builds a GleeUpdateDialog for the activity, binds the given parameters, and shows it with a
 * fullscreen window. Running through SafeRunnable means any exception is logged rather than
 * thrown.
 */
package com.dravitia.androidlibs;

import android.app.Activity;
import android.view.WindowManager;

import com.dravitia.androidlibs.view.GleeUpdateDialog;

final class ShowUpdateDialogTask extends SafeRunnable {
    private SimpleWidgets widgets;
    private Activity activity;
    private GleeUpdateDialog.showUpdateDialogParams params;

    ShowUpdateDialogTask(SimpleWidgets widgets, Activity activity, GleeUpdateDialog.showUpdateDialogParams params) {
        super();
        this.widgets = widgets;
        this.activity = activity;
        this.params = params;
    }

    public final void safeRun() {
        GleeUpdateDialog dialog = new GleeUpdateDialog(this.activity);
        dialog.bindParams(this.params);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }
}
