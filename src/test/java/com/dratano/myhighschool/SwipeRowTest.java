/*
 * Tests the home feed's swipe rows by sending synthetic touch events to the feed's ListView. The
 * list routes them to the SwipeLayout rows. The tests then check each row's open state, the
 * visibility of its buttons, the clipboard and the latest toast. The helpers idle the main looper
 * after lookups and gestures so that queued layout and click work has run before any assertion.
 * The second test needs a taller screen so that two rows are laid out together.
 */
package com.dratano.myhighschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home feed's swipe rows, driven by touch. */
public class SwipeRowTest extends Screens {

    @Test
    public void draggedRowShowsButtonsAndMagnifierCopiesThePost() {
        HomePage home = open(HomePage.class);
        ListView feed = feed(home);
        SwipeLayout row = row(feed, 0);
        View magnifier = row.findViewById(R.id.magnifierHomePageCustomRow);
        View bottom = (View) magnifier.getParent();

        drag(feed, row);
        assertTrue(row.isOpen());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertTrue(magnifier.isShown());
        assertTrue(row.findViewById(R.id.starHomePageCustomRow).isShown());
        assertTrue(row.findViewById(R.id.trashHomePageCustomRow).isShown());
        assertTrue(row.findViewById(R.id.reportHomePageCustomRow).isShown());

        // Converts the magnifier's centre into the feed's coordinates by adding the left offsets
        // of the row, the bottom view and the magnifier. The bottom view never slides, so its left
        // offset is the same whether the row is open or closed.
        tap(feed, row.getLeft() + bottom.getLeft() + magnifier.getLeft() + magnifier.getWidth() / 2f,
                row.getTop() + row.getHeight() / 2f);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Join us to hear some movie theme classics!",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast carries the row's adapter position, which is 0 for the first post.
        assertEquals("Position: 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h1000dp") // a screen tall enough to show two feed rows at once
    public void feedKeepsOneRowOpenAndNoneWhileTheMenuIsOpen() {
        HomePage home = open(HomePage.class);
        ListView feed = feed(home);
        drag(feed, row(feed, 0));
        drag(feed, row(feed, 1));
        assertFalse("Single mode: the first row closes", row(feed, 0).isOpen());
        assertTrue(row(feed, 1).isOpen());

        click(home, R.id.actionBarMenu);
        // Looking the feed up again idles the looper first, so the work queued by the menu click
        // runs before the drag.
        feed = feed(home);
        SwipeLayout row = row(feed, 0);
        drag(feed, row);
        assertFalse("rows stay shut while the menu is open", row.isOpen());
        assertFalse(row.findViewById(R.id.magnifierHomePageCustomRow).isShown());
    }

    /** Placeholder lists: the home feed's first object id "noObjectIds", the comments' first username " ". */
    @Test
    public void placeholderRowsShowNoButtons() {
        HomePage home = open(HomePage.class);
        ArrayList<String> text = new ArrayList<>(Arrays.asList("No posts"));
        ArrayList<Integer> picture = new ArrayList<>(Arrays.asList(0));
        // A null convertView sends getView down its new-row path, which inflates the row and then
        // fills it with the placeholder values.
        View post = new HomePageCustomAdapter(home, text, text, text, text, picture, text,
                new ArrayList<>(Arrays.asList("noObjectIds")), home.getResources()).getView(0, null, feed(home));
        assertEquals(View.GONE, post.findViewById(R.id.starHomePageCustomRow).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.trashHomePageCustomRow).getVisibility());

        Comments comments = open(Comments.class);
        // built at run time, as a value read from the server is
        ArrayList<String> username = new ArrayList<>(Arrays.asList(String.valueOf(' ')));
        View comment = new CommentsCustomAdapter(comments, text, picture, text, text, username,
                new ArrayList<>(Arrays.asList(false)), comments.getResources()).getView(0, null, null);
        assertEquals(View.GONE, comment.findViewById(R.id.copyCommentsCustomRow).getVisibility());
    }

    private static ListView feed(HomePage home) {
        ShadowLooper.idleMainLooper();
        return (ListView) home.findViewById(R.id.newsFeedListView);
    }

    private static SwipeLayout row(ListView feed, int position) {
        // getChildAt counts only the rows currently on screen, so the adapter position is shifted
        // by the first visible position.
        return (SwipeLayout) feed.getChildAt(position - feed.getFirstVisiblePosition());
    }

    /** Drags the row leftwards by more than its buttons' width, as a finger would. */
    private static void drag(ListView feed, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        // Starting 20 px inside the right edge keeps the touch on the row's surface.
        float from = feed.getWidth() - 20;
        // Child 0 of the row is its bottom view. Moving left by that width plus 50 goes past half
        // of it, so releasing there settles the row open. For example, with a bottom view 300 px
        // wide the finger moves 350 px, in ten steps of 35 px.
        float to = from - (((ViewGroup) row).getChildAt(0).getWidth() + 50);
        send(feed, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 10; i++) {
            send(feed, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y);
        }
        send(feed, MotionEvent.ACTION_UP, to, y);
        // Idling after the release lets any posted work finish before the caller checks the row.
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View root, float x, float y) {
        send(root, MotionEvent.ACTION_DOWN, x, y);
        send(root, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();
    }

    private static void send(View root, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The down time and the event time are both the current uptime, with a meta state of 0.
        // The event is recycled right after dispatch, so it must not be kept or reused.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }
}
