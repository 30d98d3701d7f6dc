package com.vallevel.platform.utils;

import java.util.regex.Pattern;

/**
 * Checks for user names typed on the login and account screens, and a short-name cutter for
 * display.
 */
public class Validator {
    /** Chinese characters, letters, digits and the underscore only. */
    private static final Pattern USER_NAME_CHARS = Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$");
    private static final Pattern DIGITS = Pattern.compile("^[0-9]+$");
    private static final int USER_NAME_MIN = 4;
    private static final int USER_NAME_MAX = 16;

    /** True when the name is made of digits only (not allowed as a user name). */
    public static boolean isUserNameNumber(String name) {
        return name != null && DIGITS.matcher(name).matches();
    }

    /** True when the name has 4 to 16 characters. */
    public static boolean isUserNameLength(String name) {
        return name != null && name.length() >= USER_NAME_MIN && name.length() <= USER_NAME_MAX;
    }

    /** True when the name holds only Chinese characters, letters, digits and underscores. */
    public static boolean isUserNameCheck(String name) {
        return name != null && USER_NAME_CHARS.matcher(name).matches();
    }

    /**
     * What the login screen accepts as an account: a user name or a phone number, so no spaces or
     * symbols and no more than 16 characters.
     */
    public static boolean isLoginUser(String name) {
        return name != null && name.length() <= USER_NAME_MAX && isUserNameCheck(name);
    }

    /** The first {@code length} characters followed by "..." when the text is longer; null gives "". */
    public static String cutString(String text, int length) {
        if (text == null) {
            return "";
        }
        if (length < 0 || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }
}
