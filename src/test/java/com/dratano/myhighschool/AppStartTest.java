/*
 * Checks the app's start path under Robolectric: the launcher through the splash delay to the
 * login page, its log-in button to the home page's dashboard and feed, and the home page's report
 * toggle. Each step clicks a view, which idles the main looper, and then calls next() to open the
 * screen that click asked to start, so a click must come before each next().
 */
package com.dratano.myhighschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends Screens {

    @Test
    public void launcherOpensLoginPageWithDemoNotice() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StarterApplication);
        // launchApp lets 1500 ms of main-looper time pass, so a start the splash screen delays is
        // recorded before next() reads it.
        Activity screen = launchApp();
        assertTrue(screen instanceof MainActivity);
        // text() collects only visible TextViews, so this also proves the notice is shown and not
        // merely laid out.
        assertTrue(text(screen).contains("the servers for this demo app are offline"));
    }

    @Test
    public void letsGoOpensHomePageWithDashboardAndFeed() {
        MainActivity login = open(MainActivity.class);
        click(login, R.id.logInButton);
        Activity home = next();
        assertTrue(home instanceof HomePage);
        assertEquals("My High School", ((TextView) home.findViewById(R.id.actionBarTitle)).getText().toString());
        assertEquals("Day 1", ((TextView) home.findViewById(R.id.currentDayTextView)).getText().toString());
        assertEquals("Block 2", ((TextView) home.findViewById(R.id.currentBlockTextView)).getText().toString());
        assertEquals("Robotics", ((TextView) home.findViewById(R.id.currentClassTextView)).getText().toString());
        assertEquals("Next: Lunch!", ((TextView) home.findViewById(R.id.nextBlockTextViewHomePage)).getText().toString());
        // Seven adapter rows are the seven default posts of the offline demo feed.
        assertEquals(7, ((ListView) home.findViewById(R.id.newsFeedListView)).getAdapter().getCount());
    }

    @Test
    public void reportFilterListsOnlyFlaggedPostsAndGoesBackToTheFeed() {
        HomePage home = open(HomePage.class);
        ListView feed = home.findViewById(R.id.newsFeedListView);
        // The first tap switches the feed to flagged posts only, and the second tap switches it
        // back.
        click(home, R.id.reportButtonHomePage);
        assertEquals("none of the default posts is flagged", 0, feed.getAdapter().getCount());
        click(home, R.id.reportButtonHomePage);
        assertEquals(7, feed.getAdapter().getCount());
        // After the round trip the progress bar must be gone and the window touchable; the masked
        // flag is 0 only when FLAG_NOT_TOUCHABLE is cleared.
        assertEquals(View.GONE, home.findViewById(R.id.progressBarHomePage).getVisibility());
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
