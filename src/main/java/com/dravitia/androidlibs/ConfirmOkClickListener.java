/*
 * Handles the positive button of the confirm dialog. It passes a ShowConfirmResult built with true
 * to the owning task's callback, then hides the virtual buttons one second later.
 */
package com.dravitia.androidlibs;

import android.content.DialogInterface;
import android.os.Handler;

final class ConfirmOkClickListener implements DialogInterface.OnClickListener {
    private ShowConfirmDialogTask owner;

    ConfirmOkClickListener(ShowConfirmDialogTask owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.callback.execute(new SimpleWidgets.ShowConfirmResult(true));
        new Handler().postDelayed(new ConfirmHideVirtualButtonTask(this), 1000L);
    }
}
