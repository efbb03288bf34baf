package com.parse;

/** Lets the tests reset the Parse SDK: Robolectric creates a new StarterApplication for each test in one JVM. */
public final class ParseReset {

    private ParseReset() {
    }

    public static void reset() {
        // The command cache of an earlier test has no connectivity notifier left to stop.
        Parse.eventuallyQueue = null;
        Parse.destroy();
    }
}
