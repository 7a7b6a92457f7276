/*
 * Uses the same handle scheme as LoadingDialog but with its own counter and map. Ids from the two
 * classes therefore overlap, and each dialog must be dismissed through the class that issued its
 * id.
 */
package com.dravitia.androidlibs.view;

import android.content.Context;

import java.util.HashMap;

public final class LoadingDialogAlt extends BaseDialog {

    private static int nextId = 0;
    private static HashMap<Integer, LoadingDialogAlt> dialogs = new HashMap<>();

    private LoadingDialogAlt(Context context) {
        super(context, "LoadingDialog", "loading_dialog");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public static int showLoading(Context context) {
        LoadingDialogAlt dialog = new LoadingDialogAlt(context);
        // The first id issued is 1, and the static counter is shared by every caller in the
        // process.
        int dialogId = ++LoadingDialogAlt.nextId;
        LoadingDialogAlt.dialogs.put(dialogId, dialog);
        dialog.show();
        return dialogId;
    }

    public static void dismissLoading(int dialogId) {
        LoadingDialogAlt dialog = LoadingDialogAlt.dialogs.get(dialogId);
        // An id missing from this class's map, such as one already dismissed, returns here without
        // effect.
        if (dialog == null) return;
        dialog.dismiss();
        LoadingDialogAlt.dialogs.remove(dialogId);
    }
}
