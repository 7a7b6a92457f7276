// Stand-in for the utilseverywhere library's string helper (obfuscated class f): the empty check.
package com.linsh.utilseverywhere;

public class f {

    /**
     * True for null or "".
     */
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
