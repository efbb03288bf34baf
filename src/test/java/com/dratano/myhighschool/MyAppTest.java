/*
 * Checks the My App settings screen, reached through the home page's side menu by myApp(), and the
 * screens its buttons start: feedback with its copy-to-clipboard button, the ten-page tutorial and
 * the EULA web page. The last test checks that the overlay's own entry closes it and enables the
 * screen's buttons again.
 */
package com.dratano.myhighschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

public class MyAppTest extends Screens {

    /** Opens My App as the app does: HomePage's side menu, its "My App" entry. */
    private static MyApp myApp() {
        HomePage home = open(HomePage.class);
        click(home, R.id.actionBarMenu);
        click(home, R.id.settingsTextView);
        // next() returns a plain Activity; the cast fails with ClassCastException if the entry
        // starts any other screen.
        return (MyApp) next();
    }

    @Test
    public void submitFeedbackOpensFeedbackWhoseCopyEmailFillsClipboard() {
        MyApp myApp = myApp();
        click(myApp, R.id.submitFeedbackPageButtonMyApp);
        Activity feedback = next();
        assertTrue(feedback instanceof Feedback);
        click(feedback, R.id.copyEmailButtonFeedback);
        // The copy button puts the address into the application's clipboard service as the first
        // item of the primary clip.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("developers@app.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tutorialOpensTenPagesToSwipeThrough() {
        MyApp myApp = myApp();
        click(myApp, R.id.tutorialButton);
        Activity tutorial = next();
        assertTrue(tutorial instanceof Tutorial);
        ViewPager pager = tutorial.findViewById(R.id.ViewPagerTutorial);
        // The tutorial adapter holds ten pages.
        assertEquals(10, pager.getAdapter().getCount());
        for (int page = 1; page < 10; page++) {
            // Passing false jumps without smooth scrolling, so getCurrentItem reflects the page at
            // once; the loop starts at 1 because page 0 is shown on opening.
            pager.setCurrentItem(page, false);
            assertEquals(page, pager.getCurrentItem());
        }
    }

    @Test
    public void eulaShowsTheAgreementFromAssets() throws Exception {
        MyApp myApp = myApp();
        click(myApp, R.id.eulaButtonMyApp);
        Activity eula = next();
        assertTrue(eula instanceof EULA);
        WebView webView = eula.findViewById(R.id.eulaWebView);
        // The shadow records the URL the WebView was asked to load; the asset file itself is then
        // read to check its content.
        assertEquals("file:///android_asset/eula.htm", shadowOf(webView).getLastLoadedUrl());
        try (InputStream asset = eula.getAssets().open("eula.htm")) {
            // The asset bytes are decoded as UTF-8 before the agreement's heading is searched for.
            assertTrue(new String(asset.readAllBytes(), "UTF-8").contains("End-User Licence Agreement"));
        }
    }

    /** The overlay's own "My App" entry closes it and gives back the buttons the menu icon disabled. */
    @Test
    public void myAppEntryClosesOverlayAndEnablesButtonsAgain() {
        MyApp myApp = myApp();
        // Opening the overlay with the menu icon disables the screen's buttons, as the tutorial
        // button shows.
        click(myApp, R.id.actionBarMenu);
        assertEquals(View.VISIBLE, myApp.findViewById(R.id.myLayout).getVisibility());
        assertFalse(myApp.findViewById(R.id.tutorialButton).isEnabled());

        click(myApp, R.id.settingsTextView);
        assertEquals(View.INVISIBLE, myApp.findViewById(R.id.myLayout).getVisibility());
        assertTrue(myApp.findViewById(R.id.tutorialButton).isEnabled());
        assertTrue(myApp.findViewById(R.id.submitFeedbackPageButtonMyApp).isEnabled());
        assertTrue(myApp.findViewById(R.id.muteNotificationsButtonMyApp).isEnabled());
        // The tutorial button starts its screen again once the overlay is closed.
        click(myApp, R.id.tutorialButton);
        assertTrue(next() instanceof Tutorial);
    }
}
