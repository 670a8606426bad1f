package com.app.classera.util;

/**
 * Small array helpers.
 */
public class ArrayUtil {

    /**
     * Returns a new array holding the items of first followed by the items of second, e.g.
     * {""} and {"a","b"} give {"", "a", "b"}. Neither argument is changed.
     */
    public static String[] connectTwoArrayTogther(String[] first, String[] second) {
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
