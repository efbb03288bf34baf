/*
 * Checks push handling end to end: push() broadcasts a Parse-style intent to the app's own
 * receivers and returns every notification shown, and tap() follows a notification to the screen
 * it leads to. The cases cover public, group, muted group and comment pushes, and a membership
 * push that only toasts. Each push JSON travels under the com.parse.Data extra.
 */
package com.dratano.myhighschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

public class PushTest extends Screens {

    /** Delivers a push as the Parse SDK does and returns the notifications shown. */
    private static List<Notification> push(String json) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage restricts the broadcast to the app's own receivers.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")
                .setPackage(app.getPackageName())
                .putExtra("com.parse.Data", json));
        // Idling the main looper runs the receiver before notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow NotificationManager returns every notification posted so far.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification while the app runs and returns the page it leads to. */
    private static Activity tap(Notification notification) {
        // Opening the login page first has the app running when the tap arrives.
        open(MainActivity.class);
        // Clearing the started-activity queue leaves only starts from the notification's target
        // for next() to find.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The notification's PendingIntent target is opened, then must finish at once after
        // starting the real page that next() returns.
        Activity invisible = open(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(invisible.isFinishing());
        return next();
    }

    @Test
    public void publicPushShowsNotificationThatOpensHomePage() {
        List<Notification> shown = push("{\"pushType\":\"public\",\"channel\":\"Dashboard\",\"text\":\"School is closed tomorrow\"}");
        // A public push gives exactly one notification, titled by its channel and carrying the
        // push text.
        assertEquals(1, shown.size());
        assertEquals("Dashboard", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("School is closed tomorrow", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(tap(shown.get(0)) instanceof HomePage);
    }

    @Test
    public void groupPushOpensThatGroupsPage() {
        List<Notification> shown = push("{\"pushType\":\"group\",\"channel\":\"Student Council\",\"text\":\"Meeting at noon\"}");
        assertEquals("Student Council", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Activity page = tap(shown.get(0));
        assertTrue(page instanceof MyGroup);
        // The group push also leaves the group's name in MyGroups.groupNameIntent for the group
        // page to read.
        assertEquals("Student Council", MyGroups.groupNameIntent);
    }

    @Test
    public void mutedGroupShowsNothing() {
        // apply() updates the in-memory preferences at once, so the receiver sees the mute before
        // the push arrives.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE).edit()
                .putStringSet("mutedPrivateGroups", Collections.singleton("Student Council")).apply();
        // A muted group's push must post no notification at all.
        assertTrue(push("{\"pushType\":\"group\",\"channel\":\"Student Council\",\"text\":\"Meeting at noon\"}").isEmpty());
    }

    @Test
    public void commentPushOnDashboardChannelIsTitledByItsPost() {
        List<Notification> shown = push("{\"channel\":\"Dashboard\",\"postOwner\":\"mike\",\"objId\":\"abc\","
                + "\"group\":\"Student Council\",\"titletext\":\"Mike commented on your post\",\"text\":\"Nice\"}");
        // On a comment push the notification title comes from titletext, not from the channel
        // name.
        assertEquals("Mike commented on your post", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void membershipPushWithoutSignedInUserActsOnceAndKeepsOneGroupRow() {
        // My Groups is opened first so the test can check its list after the push.
        MyGroups groups = open(MyGroups.class);
        push("{\"channelEdit\":\"Student Council\",\"membersEdit\":[\"mike\"],\"channel\":\"Student Council\"}");
        // A single toast proves the membership push was acted on once, and the list still holds
        // one group row.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("You have been removed from the \"Student Council\" group", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) groups.findViewById(R.id.groupsListView)).getAdapter().getCount());
    }
}
