package com.dravitia.androidlibs;

import android.content.DialogInterface;
import android.os.Handler;

final class PromptCancelListener implements DialogInterface.OnClickListener {
    private ShowPromptDialogTask dialog;

    PromptCancelListener(ShowPromptDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog1, int which) {
        // Cancel always reports null text, so callers can tell it apart from an empty OK entry.
        this.dialog.callback.execute(new SimpleWidgets.ShowPromptResult(null));
        new Handler().postDelayed(new PromptCancelHideTask(this), 1000);
    }
}
