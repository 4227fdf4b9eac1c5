/*
 * Stand-in for the Facebook Android SDK (FacebookException), called members only.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
