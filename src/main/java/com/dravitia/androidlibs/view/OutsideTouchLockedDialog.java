/*
 * BaseDialog variant that stays open when the user touches outside it; a back press can still
 * cancel it.
 */
package com.dravitia.androidlibs.view;

import android.content.Context;

public final class OutsideTouchLockedDialog extends BaseDialog {
    OutsideTouchLockedDialog(Context context, String styleResName, String contentResName) {
        super(context, styleResName, contentResName);
        setCanceledOnTouchOutside(false);
    }
}
