/*
 * Handles the prompt's cancel button. It reports a null text to the prompt task's callback, then
 * re-hides the system bars one second later.
 */
package com.dravitia.androidlibs;

import android.content.DialogInterface;
import android.os.Handler;

final class PromptCancelListener implements DialogInterface.OnClickListener {
    private ShowPromptDialogTask task;

    PromptCancelListener(ShowPromptDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.task.callback.execute(new SimpleWidgets.ShowPromptResult(null));
        new Handler().postDelayed(new PromptCancelHideTask(this), 1000);
    }
}
