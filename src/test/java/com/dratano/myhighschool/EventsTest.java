/*
 * Checks the two event lists, Our Events and My Events, their menu toggle and My Events' report
 * filter. headlines() renders every adapter row itself and joins the headlines with "|", so one
 * string comparison covers a whole list in order, whether or not the rows fit on screen.
 */
package com.dratano.myhighschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class EventsTest extends Screens {

    @Test
    public void ourEventsAndMyEventsListFourEventsEach() {
        HomePage home = open(HomePage.class);
        // The home page links straight to Our Events, without going through the side menu.
        click(home, R.id.ourEventsTextView);
        Activity ourEvents = next();
        assertTrue(ourEvents instanceof OurEvents);
        assertEquals("Home Game|Concert - Movie Classics|PJ Day!|Provincial Tournament",
                headlines(ourEvents.findViewById(R.id.ourEventsListView)));

        // Our Events' events entry starts My Events, which lists a different set of four events.
        click(ourEvents, R.id.eventsTextView);
        Activity myEvents = next();
        assertTrue(myEvents instanceof MyEvents);
        assertEquals("Concert - Movie Classics|Provincial Tournament|Tonight's HOMEWORK|UNIT B EXAM!",
                headlines(myEvents.findViewById(R.id.myEventsListView)));
    }

    /** A short screen, so the four rows do not all fit and the list can scroll. */
    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void menuToggleKeepsOurEventsScrollPosition() {
        OurEvents screen = open(OurEvents.class);
        ListView list = screen.findViewById(R.id.ourEventsListView);
        // setSelection only takes effect at the next layout pass, so the looper is idled before
        // reading the first visible position.
        list.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getFirstVisiblePosition());

        // Opening and closing the overlay must leave the list scrolled to row 2 both times.
        click(screen, R.id.actionBarMenu);
        assertEquals(2, list.getFirstVisiblePosition());
        click(screen, R.id.actionBarMenu);
        assertEquals(2, list.getFirstVisiblePosition());
    }

    /** None of the demo's events is reported: the filter lists none, and the second tap all four again. */
    @Test
    public void myEventsReportFilterShowsReportedOnlyThenAll() {
        MyEvents screen = open(MyEvents.class);
        ListView list = screen.findViewById(R.id.myEventsListView);

        // The first tap filters to reported events, none of them in the demo, and the second
        // restores all four in the original order.
        click(screen, R.id.reportButtonMyEvents);
        assertEquals(0, list.getCount());
        click(screen, R.id.reportButtonMyEvents);
        assertEquals(4, list.getCount());
        assertEquals("Concert - Movie Classics|Provincial Tournament|Tonight's HOMEWORK|UNIT B EXAM!", headlines(list));
    }

    /**
     * Both event screens use the same row layout id, headlineTextViewOurEvents, so this works for
     * either list. getView(i, null, list) builds each row fresh, so rows that are scrolled out or
     * not laid out still count. For example, two rows "A" and "B" give "A|B".
     */
    private static String headlines(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.headlineTextViewOurEvents)).getText());
        }
        return out.toString();
    }
}
