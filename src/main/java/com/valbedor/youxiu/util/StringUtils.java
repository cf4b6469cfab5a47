/*
 * Reports whether a string is null or consists only of characters that trim removes.
 */
package com.valbedor.youxiu.util;

public class StringUtils {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
