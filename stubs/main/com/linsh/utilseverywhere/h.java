// Stand-in for the utilseverywhere library's init class (class h): keeps the context the
// library's other helpers (here the toast, g) work with.
package com.linsh.utilseverywhere;

import android.content.Context;

public class h {

    static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
