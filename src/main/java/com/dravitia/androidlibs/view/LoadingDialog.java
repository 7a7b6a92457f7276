/*
 * Non-cancellable loading dialog addressed by integer handles. showLoading creates and shows a
 * dialog, stores it under the next id and returns that id. dismissLoading looks the id up,
 * dismisses the dialog and drops it from the map.
 */
package com.dravitia.androidlibs.view;

import android.content.Context;

import java.util.HashMap;

public final class LoadingDialog extends BaseDialog {

    private static int nextId = 0;
    private static HashMap<Integer, LoadingDialog> dialogs = new HashMap<>();

    private LoadingDialog(Context context) {
        super(context, "LoadingDialog", "loading_dialog");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public static int showLoading(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        // Pre-increment makes the first id 1, so 0 is never a valid handle.
        int dialogId = ++LoadingDialog.nextId;
        LoadingDialog.dialogs.put(dialogId, dialog);
        dialog.show();
        return dialogId;
    }

    public static void dismissLoading(int dialogId) {
        LoadingDialog dialog = LoadingDialog.dialogs.get(dialogId);
        // An id that is unknown or already dismissed is ignored.
        if (dialog == null) return;
        dialog.dismiss();
        LoadingDialog.dialogs.remove(dialogId);
    }
}
