/*
 * Handles the OK button of the alert dialog. It runs the owning task's callback, then one second
 * later posts a task that hides the virtual buttons.
 */
package com.dravitia.androidlibs;

import android.content.DialogInterface;
import android.os.Handler;

final class AlertOkClickListener implements DialogInterface.OnClickListener {
    private ShowAlertDialogTask owner;

    AlertOkClickListener(ShowAlertDialogTask owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.callback.execute();
        new Handler().postDelayed(new HideVirtualButtonTask(this), 1000L);
    }
}
