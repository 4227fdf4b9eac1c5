/*
 * Trims the input and matches one regex: word characters, dots, %, + and - before '@', hyphenated
 * labels after it, and a final label of two or more letters; null is invalid.
 */
package com.huawei.hedex.mobile.common.utility;

import java.util.regex.Pattern;

/**
 * Checks the form of an e-mail address: local part, "@", and a domain with a dot.
 */
public class EmailValidator
{
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isValidEmail(String email)
    {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
