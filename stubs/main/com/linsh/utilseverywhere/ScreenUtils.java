// Stand-in for the utilseverywhere library's ScreenUtils: the screen width, called member only.
package com.linsh.utilseverywhere;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
