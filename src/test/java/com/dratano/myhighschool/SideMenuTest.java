/*
 * Runs the side menu checks across the app's screens: the menu icon toggles the overlay (myLayout)
 * and swaps its icon, each entry starts its screen, shows the "future update" toast or logs out,
 * and log out leaves the entries usable on return. The last test checks each screen's back arrow
 * and device back, including the task-root cases of HomePage, MyGroups and the login page. Screens
 * are opened fresh through the shared helpers, and next() consumes each start so every check sees
 * only the screen just requested.
 */
package com.dratano.myhighschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The side menu overlay and its entries; the action-bar back arrow and the device's back. */
public class SideMenuTest extends Screens {

    /**
     * The toast the schedule and cafeteria entries show in place of a screen.
     */
    private static final String SOON = "This feature will be available in a future update.";

    @Test
    public void menuIconAndOwnEntryToggleOverlayOnEveryScreen() {
        // Each row pairs a screen with the overlay entry that names that same screen.
        Object[][] screens = {
                {HomePage.class, R.id.homeTextView}, {Classes.class, R.id.classesTextView},
                {MyProfile.class, R.id.profileTextView}, {MyGroups.class, R.id.myGroupsTextView},
                {OurGroups.class, R.id.ourGroupsTextView}, {MyEvents.class, R.id.eventsTextView},
                {OurEvents.class, R.id.ourEventsTextView}, {MyApp.class, R.id.settingsTextView}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) s[0]);
            String name = screen.getClass().getSimpleName();
            // Icon opens, icon closes, then icon opens and the screen's own entry closes; each
            // closed state must show the plain menu icon again.
            click(screen, R.id.actionBarMenu);
            assertOverlay(name, screen, View.VISIBLE, R.drawable.closemenu);
            click(screen, R.id.actionBarMenu);
            assertOverlay(name, screen, View.INVISIBLE, R.drawable.menubutton);
            click(screen, R.id.actionBarMenu);
            click(screen, (Integer) s[1]); // the entry for the screen itself only closes the overlay
            assertOverlay(name, screen, View.INVISIBLE, R.drawable.menubutton);
        }
    }

    @Test
    public void overlayEntriesOpenTheirScreensToastOrLogOut() {
        // Each row maps an overlay entry to the screen class it must start.
        Object[][] entries = {
                {R.id.classesTextView, Classes.class}, {R.id.profileTextView, MyProfile.class},
                {R.id.eventsTextView, MyEvents.class}, {R.id.myGroupsTextView, MyGroups.class},
                {R.id.ourEventsTextView, OurEvents.class}, {R.id.ourGroupsTextView, OurGroups.class},
                {R.id.settingsTextView, MyApp.class}};
        HomePage home = open(HomePage.class);
        for (Object[] e : entries) {
            // The overlay is opened before each entry, since an entry that starts a screen is not
            // assumed to leave it open.
            click(home, R.id.actionBarMenu);
            click(home, (Integer) e[0]);
            assertEquals(e[1], next().getClass());
        }
        click(home, R.id.scheduleTextView);
        assertEquals(SOON, ShadowToast.getTextOfLatestToast());
        // Resetting the toast record means the cafeteria check cannot pass on the schedule toast's
        // text.
        ShadowToast.reset();
        click(home, R.id.cafeteriaTextView);
        assertEquals(SOON, ShadowToast.getTextOfLatestToast());
        click(home, R.id.logOutTextView);
        // Log out shows a toast starting with "Goodbye!" and starts the login page.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Goodbye!"));
        assertTrue(next() instanceof MainActivity);
    }

    /** Log out disables the overlay's entries while the login page opens; back on the screen they work again. */
    @Test
    public void entriesWorkAgainOnReturningAfterLogOut() {
        Class<?>[] screens = {HomePage.class, Classes.class, MyProfile.class, MyGroups.class, OurGroups.class, OurEvents.class, MyApp.class};
        for (Class<?> c : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) c).setup();
            Activity screen = controller.get();
            click(screen, R.id.actionBarMenu);
            click(screen, R.id.logOutTextView);
            assertTrue(next() instanceof MainActivity);
            // A full pause, stop and restart round trip stands for coming back to the screen after
            // log out.
            controller.pause().stop().restart().start().resume();
            ViewGroup overlay = screen.findViewById(R.id.myLayout);
            // Every child of the overlay must be enabled again, with the screen's name as the
            // failure message.
            for (int i = 0; i < overlay.getChildCount(); i++) {
                assertTrue(c.getSimpleName(), overlay.getChildAt(i).isEnabled());
            }
        }
    }

    @Test
    public void backArrowAndDeviceBackDoWhatEachScreenCodes() {
        // These screens finish on both the back arrow and device back.
        Class<?>[] finishing = {Classes.class, MyProfile.class, OurGroups.class, MyEvents.class, OurEvents.class, MyApp.class};
        for (Class<?> c : finishing) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) c;
            Activity arrow = open(screen);
            assertEquals(View.VISIBLE, arrow.findViewById(R.id.backButton).getVisibility());
            click(arrow, R.id.backButton);
            assertTrue(c.getSimpleName(), arrow.isFinishing());
            Activity device = open(screen);
            device.onBackPressed();
            assertTrue(c.getSimpleName(), device.isFinishing());
        }
        // HomePage at the task root hides its arrow and ignores back; deeper in the task both finish it.
        HomePage home = open(HomePage.class);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.backButton).getVisibility());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // Marking HomePage as not the task root makes device back finish it.
        shadowOf(home).setIsTaskRoot(false);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // MyGroups at the task root goes to HomePage rather than leaving the app.
        MyGroups groups = open(MyGroups.class);
        click(groups, R.id.backButton);
        assertTrue(groups.isFinishing());
        // MyGroups' back arrow finishes it and starts HomePage.
        assertTrue(next() instanceof HomePage);
        // The login page never leaves on back.
        MainActivity login = open(MainActivity.class);
        login.onBackPressed();
        assertFalse(login.isFinishing());
    }

    /**
     * Checks the overlay visibility and the menu icon's resource id, with the screen name as the
     * assertion message so a failure names the screen.
     */
    private static void assertOverlay(String screen, Activity activity, int visibility, int icon) {
        assertEquals(screen, visibility, activity.findViewById(R.id.myLayout).getVisibility());
        ImageView menu = activity.findViewById(R.id.actionBarMenu);
        assertEquals(screen, icon, shadowOf(menu.getDrawable()).getCreatedFromResId());
    }
}
