package com.galmevan.common.utils;

/**
 * Input validation.
 */
public class JsutmentUtil {

    /**
     * True for an 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobileTrue(String mobile) {
        // matches needs the whole string: spaces, "-" or a "+86" prefix fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
