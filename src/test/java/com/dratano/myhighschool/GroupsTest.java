/*
 * Checks the group screens: opening a group from My Groups or Our Groups, its feed and events, a
 * post's comments, and the push that removes a member. These screens share static fields
 * (MyGroups.groupNameIntent, MyGroup.contentIntentMyGroup, MyGroup.myGroupBackground,
 * MyGroup.amountOfCommentsPosts) and the isAnyGroupPageActive preference, so a test that opens
 * MyGroup directly sets groupNameIntent first. Which screen opened last decides how ParseReceiver
 * treats a removal.
 */
package com.dratano.myhighschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GroupsTest extends Screens {

    /**
     * The post body as stored; the feed and the Comments header show it with an " (edited)"
     * suffix, while contentIntentMyGroup holds it without one.
     */
    private static final String POST = "We need some help cleaning up after the event tomorrow. Who is free to stay and help?";

    /** Taps row `position` of the list the way a finger does: the ListView's item click on the shown row. */
    private static void tapRow(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // getChildAt(position) is a laid-out child, so this works only for a row the list has
        // actually drawn.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** The text the comments adapter draws in row `position` (the screen is too short to lay out both rows). */
    private static String comment(ListView list, int position) {
        // A fresh row from the adapter, so rows that were never laid out can still be read.
        TextView content = list.getAdapter().getView(position, null, list).findViewById(R.id.contentTextViewCommentsCustomRow);
        return content.getText().toString();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.actionBarTitle)).getText().toString();
    }

    /**
     * Reads the flag from the app's private preferences file; it is false when it was never
     * written.
     */
    private static boolean groupPageActive() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE)
                .getBoolean("isAnyGroupPageActive", false);
    }

    @Test
    public void myGroupsRowOpensGroupFeedEventsAndPostComments() {
        Activity groups = open(MyGroups.class);
        assertTrue(text(groups).contains("Student Council"));
        tapRow(groups, R.id.groupsListView, 0);
        Activity group = next();
        assertTrue(group instanceof MyGroup);
        assertEquals("Student Council", title(group));
        String shown = text(group);
        // Each expected text ends in "\n", the separator text() writes, so it must match a whole
        // TextView and not part of a longer one.
        assertTrue(shown, shown.contains("Student Council NEWS FEED\n") && shown.contains("Mike Johnson\n")
                && shown.contains(POST + " (edited)\n") && shown.contains("2 comments\n"));
        assertTrue(shown, shown.contains("Student Council EVENTS\n") && shown.contains("PJ Day!\n") && shown.contains("@School\n"));

        ListView feed = group.findViewById(R.id.groupFeedListViewMyGroup);
        // Tapping the post's content text starts Comments and stores the post body in
        // MyGroup.contentIntentMyGroup.
        feed.getChildAt(0).findViewById(R.id.contentTextViewComments).performClick();
        Activity comments = next();
        assertTrue(comments instanceof Comments);
        assertEquals(POST, MyGroup.contentIntentMyGroup);
        assertEquals("Post", title(comments));
        // The Comments header lists title, author, time and body in this order before the comments
        // list.
        assertTrue(text(comments), text(comments).startsWith("Post\nMike Johnson\nFri, Jan 19 - 9:31PM\n" + POST + " (edited)\n"));
        ListView list = comments.findViewById(R.id.commentsListViewComments);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("I'll be free after school tomorrow to help clean up.", comment(list, 0));
        assertEquals("Hey, Tim! Thanks. I'll see you then!", comment(list, 1));
    }

    @Test
    public void ourGroupsRowOpensPublicGroupPage() {
        Activity groups = open(OurGroups.class);
        tapRow(groups, R.id.groupsListView, 0);
        Activity group = next();
        assertTrue(group instanceof OurGroup);
        assertEquals("Student Council", title(group));
        ImageView picture = group.findViewById(R.id.groupProfilePictureOurGroup);
        // Our Groups shows the group's own picture resource.
        assertEquals(R.drawable.sc, shadowOf(picture.getDrawable()).getCreatedFromResId());
        String shown = text(group);
        assertTrue(shown, shown.contains("Student Council NEWS FEED\n")
                && shown.contains("Join us tomorrow morning for some free pancakes in the common area!\n"));
        assertTrue(shown, shown.contains("Student Council EVENTS\n") && shown.contains(
                "Be comfortable at school today. Btw, free hot chocolate will be served at lunch!!! Swing by the common area to get your cup.\n"));
    }

    @Test
    public void groupPagesMarkThemselvesForTheReceiver() {
        MyGroups.groupNameIntent = "Student Council";
        // Built with a controller, not open(), so the test can drive the lifecycle by hand.
        ActivityController<MyGroup> group = Robolectric.buildActivity(MyGroup.class).setup();
        assertTrue(groupPageActive());
        assertFalse(MyGroup.myGroupBackground);
        // Stopping the page sets myGroupBackground, and restarting it clears the flag again.
        group.pause().stop();
        assertTrue(MyGroup.myGroupBackground);
        group.restart().start().resume();
        assertFalse(MyGroup.myGroupBackground);

        // Classes and the login page clear the active-group flag, while Comments sets it, as each
        // screen comes up.
        open(Classes.class);
        assertFalse(groupPageActive());
        open(Comments.class);
        assertTrue(groupPageActive());
        open(MainActivity.class);
        assertFalse(groupPageActive());
    }

    @Test
    public void removalPushClosesTheOpenGroupPageOnlyWhileAGroupPageIsActive() {
        MyGroups.groupNameIntent = "Student Council";
        MyGroup group = open(MyGroup.class);
        // A removal push: channelEdit names the group and membersEdit is an empty list.
        Intent removal = new Intent(ParseReceiver.intentAction)
                .putExtra("com.parse.Data", "{\"channelEdit\":\"Student Council\",\"membersEdit\":[]}");
        // With Classes opened last the flag is false, so the receiver only shows the toast and
        // leaves the group page running.
        open(Classes.class);
        new ParseReceiver().onReceive(RuntimeEnvironment.getApplication(), removal);
        assertEquals("You have been removed from the \"Student Council\" group", ShadowToast.getTextOfLatestToast());
        assertFalse(group.isFinishing());

        // Reopening MyGroup sets the flag again, so the same push now finishes the page.
        group = open(MyGroup.class);
        new ParseReceiver().onReceive(RuntimeEnvironment.getApplication(), removal);
        assertTrue(group.isFinishing());
    }

    @Test
    public void commentsReportFilterListsOnlyFlaggedCommentsAndGoesBack() {
        Comments comments = open(Comments.class);
        ListView list = comments.findViewById(R.id.commentsListViewComments);
        click(comments, R.id.reportButtonComments);
        // The first tap keeps only flagged comments, and the second brings back both in their
        // original order.
        assertEquals("neither comment is flagged", 0, list.getAdapter().getCount());
        click(comments, R.id.reportButtonComments);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hey, Tim! Thanks. I'll see you then!", comment(list, 1));
    }

    @Test
    public void groupFeedRowShowsItsPostsOwnCommentCount() {
        MyGroups.groupNameIntent = "Student Council";
        MyGroup group = open(MyGroup.class);
        // The row reads its count from this static list when getView builds it, so setting entry 0
        // to "0" before rendering makes the row show "0 comments".
        MyGroup.amountOfCommentsPosts.set(0, "0");
        ListView feed = group.findViewById(R.id.groupFeedListViewMyGroup);
        TextView count = feed.getAdapter().getView(0, null, feed).findViewById(R.id.amountOfCommentsTextViewMyGroup);
        assertEquals("0 comments", count.getText().toString());
        assertEquals(Color.BLACK, count.getCurrentTextColor());
    }
}
