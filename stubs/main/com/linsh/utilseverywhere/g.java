// Stand-in for the utilseverywhere library's toast helper (class g): a short Toast,
// shown on the main thread.
package com.linsh.utilseverywhere;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class g {

    /**
     * Toasts through the context given to h.a.
     */
    public static void a(String text) {
        a(h.context, text);
    }

    public static void a(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
