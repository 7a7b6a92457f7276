/*
 * Handles the negative button of the confirm dialog. It passes a ShowConfirmResult built with
 * false to the owning task's callback, then posts NavBarHideTask one second later.
 */
package com.dravitia.androidlibs;

import android.content.DialogInterface;
import android.os.Handler;

final class ConfirmCancelClickListener implements DialogInterface.OnClickListener {
    private ShowConfirmDialogTask owner;

    ConfirmCancelClickListener(ShowConfirmDialogTask owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.callback.execute(new SimpleWidgets.ShowConfirmResult(false));
        new Handler().postDelayed(new NavBarHideTask(this), 1000L);
    }
}
