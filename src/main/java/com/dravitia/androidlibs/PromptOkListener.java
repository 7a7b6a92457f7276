/*
 * Handles the prompt's OK button. It reads the edit box text at click time, hands it to the prompt
 * task's callback, then re-hides the system bars after a one-second delay.
 */
package com.dravitia.androidlibs;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;

final class PromptOkListener implements DialogInterface.OnClickListener {
    private ShowPromptDialogTask task;
    private EditText input;

    PromptOkListener(ShowPromptDialogTask task, EditText input) {
        this.task = task;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.task.callback.execute(new SimpleWidgets.ShowPromptResult(this.input.getText().toString()));
        new Handler().postDelayed(new PromptOkHideTask(this), 1000);
    }
}
