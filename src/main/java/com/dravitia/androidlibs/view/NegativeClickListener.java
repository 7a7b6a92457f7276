/*
 * Click handler for the alert's cancel button: it closes the builder's dialog, then reports
 * BUTTON_NEGATIVE to the caller's listener.
 */
package com.dravitia.androidlibs.view;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    private AlertDialogBuilder outer;
    NegativeClickListener(AlertDialogBuilder outer,
                          AlertDialogBuilder builder,
                          DialogInterface.OnClickListener listener) {
        this.outer = outer;

        this.builder = builder;
        this.listener = listener;
    }

    private AlertDialogBuilder builder;
    private DialogInterface.OnClickListener listener;

    @Override
    public final void onClick(View v) {
        this.builder.dialog.dismiss();
        // The dialog argument is null, so the listener cannot rely on it, and dismissal has
        // already happened by this point.
        this.listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
    }
}
