/*
 * Sends the user to the place the update dialog's url points to when its button is tapped.
 */
package com.dravitia.androidlibs.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravitia.androidlibs.DeviceInfo;
import com.dravitia.androidlibs.PlatformUtils;

final class UpdateClickListener implements View.OnClickListener {
    private GleeUpdateDialog dialog;
    UpdateClickListener(GleeUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.params.url.startsWith("market://")) {
            try {
                Uri uri = Uri.parse("market://details?id=" + DeviceInfo.getInstance().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets startActivity work when _context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.dialog._context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no app can handle market links, the error is printed and nothing opens.
                e.printStackTrace();
            }
        } else {
            PlatformUtils.getInstance().openURL(this.dialog.params.url);
        }
    }
}
