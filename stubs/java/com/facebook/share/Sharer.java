/*
 * Stand-in for the Facebook Android SDK (Sharer), called members only.
 */
package com.facebook.share;

public interface Sharer {
    /** A finished share; never made here, since no Facebook app is there. */
    final class Result {
    }
}
