package com.dratano.myhighschool;

import android.app.Activity;

import org.junit.Test;

/**
 * The start: runs the app in its host as Android does (README: mvn -q test -Dtest=Start) and
 * prints the screen it lands on. Not one of the tests.
 */
public class Start extends Screens {

    @Test
    public void run() {
        Activity screen = launchApp();
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.println(text(screen));
    }
}
