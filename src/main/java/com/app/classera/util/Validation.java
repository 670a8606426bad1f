package com.app.classera.util;

/**
 * Checks of what the user typed before it is sent.
 */
public class Validation {

    public static boolean isValidateText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isValidPassword(String password) {
        return password != null && !password.isEmpty();
    }
}
