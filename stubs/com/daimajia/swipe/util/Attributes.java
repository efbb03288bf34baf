// A small stand-in for the com.daimajia.swipe library, written for this app, with only the
// members the app calls.
package com.daimajia.swipe.util;

public class Attributes {

    /** Single keeps at most one row of an adapter open; Multiple lets rows open independently. */
    public enum Mode {
        Single, Multiple
    }
}
