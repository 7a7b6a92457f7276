// Stand-in for the utilseverywhere library's StringUtils: the empty check, called member only.
package com.linsh.utilseverywhere;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
