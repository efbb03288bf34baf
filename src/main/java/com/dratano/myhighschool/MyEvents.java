/*
 * Shows a list of events built from twelve static parallel lists that feed an
 * OurEventsCustomAdapter, together with a slide-in navigation menu. onCreate allocates the lists,
 * binds views into static fields, fills the rows through loadEvents and then attaches the adapter.
 * The static row actions (delete, edit, report, unflag, filter) take a row position and reach the
 * screen through the static context, window, list and adapter fields, so they depend on onCreate
 * having run first. Network work goes through Parse queries whose callbacks change the lists, hide
 * the progress views through EnableScreen, or, on an invalid session token, show a dialog that
 * cannot be cancelled, logs out and restarts MainActivity in a cleared task.
 */
package com.dratano.myhighschool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most state is static so the static row actions can reach it without an instance; each onCreate
 * or refreshStaticVariables call overwrites those fields with the newest instance's views and
 * context.
 */
public class MyEvents extends AppCompatActivity {

    /**
     * Static so the static helpers and closeMenuFunctions can reach it; it is looked up again in
     * both onCreate and refreshStaticVariables.
     */
    static ListView myEventsListView;

    /**
     * The menu panel: menu() switches its visibility between VISIBLE and INVISIBLE, and logout
     * disables its direct children.
     */
    RelativeLayout myLayout;

    /**
     * Text and icon pairs for the menu entries, looked up once in onCreate.
     */
    TextView classesTextView;
    ImageView classesImageView;

    TextView homeTextView;
    ImageView homeImageView;

    TextView profileTextView;
    ImageView profileImageView;

    TextView eventsTextView;
    ImageView eventsImageView;

    TextView myGroupsTextView;
    ImageView myGroupsImageView;

    TextView settingsTextView;
    ImageView settingsImageView;

    TextView logOutTextView;
    ImageView logOutImageView;

    TextView ourEventsTextView;
    ImageView ourEventsImageView;

    TextView ourGroupsTextView;
    ImageView ourGroupsImageView;

    /**
     * Pull-to-refresh wrapper around the list; FilterReportedPosts disables it in reported mode
     * and closeMenuFunctions turns it back on.
     */
    static SwipeRefreshLayout swipeContainer;

    /**
     * Navigation handlers take a View because that is the signature the platform needs for onClick
     * attributes in layouts; each starts its screen and then resets the menu state through
     * closeMenuFunctions.
     */
    public void HomePage(View view) {

        Intent intent = new Intent(getApplicationContext(), HomePage.class);

        startActivity(intent);

        // Runs after startActivity, so the list is already usable when the user comes back;
        // onRestart then hides the panel itself.
        closeMenuFunctions();

    }

    /**
     * Same pattern as HomePage, opening the group list screen.
     */
    public void ourGroups(View view) {

        Intent intent = new Intent(getApplicationContext(), OurGroups.class);

        startActivity(intent);

        closeMenuFunctions();

    }

    public void myGroups(View view) {

        Intent intent = new Intent(getApplicationContext(), MyGroups.class);

        startActivity(intent);

        closeMenuFunctions();

    }

    /**
     * This screen is already showing, so the handler only toggles the menu instead of starting
     * itself again.
     */
    public void myEvents(View view) {



        // Passing null is fine because menu() never reads its View argument.
        menu(null);

    }

    public void classes(View view) {

        Intent intent = new Intent(getApplicationContext(), Classes.class);

        startActivity(intent);

        closeMenuFunctions();

    }

    public void ourEvents(View view) {

        Intent intent = new Intent(getApplicationContext(), OurEvents.class);

        startActivity(intent);

        closeMenuFunctions();

    }

    public void profile(View view) {

        Intent intent = new Intent(getApplicationContext(), MyProfile.class);

        startActivity(intent);

        closeMenuFunctions();

    }

    /**
     * Only shows a toast; the menu stays as it is and nothing is started.
     */
    public void schedule(View view) {

        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();

    }

    /**
     * Same as schedule: a toast with no navigation.
     */
    public void cafeteria(View view) {

        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();

    }

    /**
     * Passes the extra "title" with the value "student" to the started screen.
     */
    public void settings(View view) {

        Intent intent = new Intent(getApplicationContext(), MyApp.class);

        intent.putExtra("title", "student");

        startActivity(intent);

        closeMenuFunctions();

    }

    /**
     * Leaves through MainActivity after locking the menu and clearing the MainActivity.startUp
     * static flag.
     */
    public void logout(View view) {

        // Each direct child of the panel is disabled, so a second tap on a menu entry during the
        // move has no effect.
        for (int i = 0; i < myLayout.getChildCount(); i++) {

            myLayout.getChildAt(i).setEnabled(false);

        }

        MainActivity.startUp = false;

        Toast.makeText(getApplicationContext(), "Goodbye! And just remember: you\u2019re always welcome at Your High School :)", Toast.LENGTH_LONG).show();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

        // Started for a result with request code 0; this class has no result handler of its own.
        startActivityForResult(intent, 0);

    }

    /**
     * Undoes what opening the menu locked: the list, report button and pull-to-refresh become
     * usable again and the shared OurEvents flag is cleared; the panel's visibility and menuOrBack
     * stay as they are.
     */
    public void closeMenuFunctions() {

        myEventsListView.setEnabled(true);

        OurEvents.menuIsOpenOurEvents = false;

        reportButtonMyEvents.setEnabled(true);

        swipeContainer.setEnabled(true);

        // A new adapter is built from the current lists after the flag change, the same way menu()
        // does it in both branches.
        myEventsArrayAdapter = new OurEventsCustomAdapter(myEventsContext, nameE, dateE, monthE, headlineE, contentE, locationE, timeE, profilePictureE, posterUsername, objectIdsE, activePage, myEventsResources);

        myEventsListView.setAdapter(myEventsArrayAdapter);

        myEventsArrayAdapter.setMode(Attributes.Mode.Single);

        // Replacing the adapter starts the list from its first row, so the row saved by onScroll
        // is selected again to keep the user's place.
        myEventsListView.setSelection(listViewScrollPositionBeforeUpdate);

    }

    /**
     * Views in the custom action bar, found in onCreate after the bar's view is set.
     */
    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;

    /**
     * Toggle state for menu(): "menu" means the panel is hidden and the next call opens it; "back"
     * means it is shown and the next call closes it; onCreate starts it at "menu".
     */
    String menuOrBack;

    /**
     * Switches between the open and closed menu; both branches flip menuOrBack, swap the action
     * bar icon, set the lock on the list and report button, and rebuild the adapter.
     */
    public void menu(View view) {

        if (menuOrBack == "menu") {

            myLayout.setVisibility(View.VISIBLE);

            actionBarMenu.setImageResource(R.drawable.closemenu);

            menuOrBack = "back";

            myEventsListView.setEnabled(false);

            reportButtonMyEvents.setEnabled(false);

            // Setting a new adapter can fire onScroll with the first row, which would overwrite
            // the saved field; the local copy puts it back. For example, a saved position of 7 may
            // read 0 after setAdapter, is restored to 7 and then selected.
            int listViewScrollPositionBeforeUpdateLocal = listViewScrollPositionBeforeUpdate;

            // Shared with OurEvents, so that screen's flag also reflects whether this screen's
            // menu is open.
            OurEvents.menuIsOpenOurEvents = true;

            myEventsArrayAdapter = new OurEventsCustomAdapter(myEventsContext, nameE, dateE, monthE, headlineE, contentE, locationE, timeE, profilePictureE, posterUsername, objectIdsE, activePage, myEventsResources);

            myEventsListView.setAdapter(myEventsArrayAdapter);

            myEventsArrayAdapter.setMode(Attributes.Mode.Single);

            listViewScrollPositionBeforeUpdate = listViewScrollPositionBeforeUpdateLocal;

            myEventsListView.setSelection(listViewScrollPositionBeforeUpdate);

        } else if (menuOrBack == "back") {

            // Closing branch: the panel stays in the layout but becomes invisible, and the list
            // and report button accept touches again.
            myLayout.setVisibility(View.INVISIBLE);

            actionBarMenu.setImageResource(R.drawable.menubutton);

            menuOrBack = "menu";

            myEventsListView.setEnabled(true);

            reportButtonMyEvents.setEnabled(true);

            OurEvents.menuIsOpenOurEvents = false;

            myEventsArrayAdapter = new OurEventsCustomAdapter(myEventsContext, nameE, dateE, monthE, headlineE, contentE, locationE, timeE, profilePictureE, posterUsername, objectIdsE, activePage, myEventsResources);

            myEventsListView.setAdapter(myEventsArrayAdapter);

            myEventsArrayAdapter.setMode(Attributes.Mode.Single);

            myEventsListView.setSelection(listViewScrollPositionBeforeUpdate);

        } else {

            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");

        }

    }

    /**
     * Back arrow in the action bar; it finishes this activity and returns to whatever screen
     * started it.
     */
    public void back(View view) {

        this.finish();

    }

    /**
     * The hardware back key does the same as the back arrow; super is not called, so finish() is
     * the only effect.
     */
    public void onBackPressed(){

        this.finish();

    }

    /**
     * Coming back from another screen always closes the menu: forcing "back" makes menu() take its
     * closing branch whatever state it had been left in.
     */
    public void onRestart() {

        super.onRestart();

        menuOrBack = "back";

        menu(null);

    }

    static Window myEventsWindow;

    /**
     * When true, loadEvents keeps only rows whose isReported entry is true; FilterReportedPosts
     * and SetReportToFalse switch it.
     */
    static boolean queryReportedPosts;

    /**
     * Progress overlay and spinner; EnableScreen hides both once background work ends.
     */
    static View progressBarViewMyEvents;

    static ProgressBar progressBarMyEvents;

    /**
     * Set in onCreate; loadEvents and FilterReportedPosts use it to turn drawable names into
     * resource ids.
     */
    static Resources myEventsResources;

    /**
     * The activity used as context by the static dialogs, toasts and intents; it must be set
     * before any static helper runs.
     */
    static Context myEventsContext;

    /**
     * Icon switches between the "backtofeed" and "checkreports" drawables as reported mode is
     * entered and left; it is disabled while the menu is open.
     */
    static ImageView reportButtonMyEvents;

    /**
     * Both counters start at 20 and grow by 20 each time the list stops at its bottom, so after
     * two such stops each reads 60; being static, they keep their values for the life of the
     * process.
     */
    static int eventsAmount = 20;

    static int eventsLimiter = 20;

    /**
     * Set to "MyEvents" and passed to every adapter built here.
     */
    static String activePage;

    /**
     * Called before background work starts, as the counterpart of EnableScreen.
     */
    public static void DisableScreen() {

    }

    /**
     * Re-binds every static reference to this instance, attaches the endless-scroll and
     * pull-to-refresh listeners, then loads the sample rows.
     */
    public void refreshStaticVariables() {

        // Repeats onCreate's static rebinding so the static helpers point at this instance, and
        // resets the menu and reported-mode flags to their starting values.
        OurEvents.menuIsOpenOurEvents = false;

        activePage = "MyEvents";

        myEventsContext = this;

        myEventsResources = getResources();

        myEventsWindow = getWindow();

        myEventsListView = (ListView)findViewById(R.id.myEventsListView);

        progressBarMyEvents = (ProgressBar)findViewById(R.id.progressBarMyEvents);

        progressBarViewMyEvents = findViewById(R.id.progressBarViewMyEvents);

        reportButtonMyEvents = (ImageView)findViewById(R.id.reportButtonMyEvents);

        queryReportedPosts = false;

        DisableScreen();

        myEventsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Loads more events once the list is idle at its bottom
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Direction 2 is positive, meaning downward. More rows
                // load only once scrolling has stopped at the bottom, not on every scroll frame.
                if(!view.canScrollList(2)) {

                    // Idle is needed as well, so a fling that passes the bottom triggers one load
                    // only when it comes to rest.
                    if (scrollState == SCROLL_STATE_IDLE) {

                        // The first idle stop at the bottom raises both counters from 20 to 40.
                        eventsLimiter += 20;

                        eventsAmount += 20;

                        loadEvents();


                    }

                }

            }

            // Remembers the first visible row so the list can be restored after the adapter is replaced
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Called on every scroll frame; the stored index is what menu() and
                // closeMenuFunctions pass to setSelection.
                listViewScrollPositionBeforeUpdate = firstVisibleItem;

            }
        });

        // Unlike the menu rebuilds, this adapter is built with this instance rather than the
        // static context, which was set to the same object just above.
        myEventsArrayAdapter = new OurEventsCustomAdapter(this, nameE, dateE, monthE, headlineE, contentE, locationE, timeE, profilePictureE, posterUsername, objectIdsE, activePage, myEventsResources);

        myEventsListView.setAdapter(myEventsArrayAdapter);

        myEventsArrayAdapter.setMode(Attributes.Mode.Single);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainerMyEvents);

        // A refresh runs two chained queries: first the groups whose groupMembers contain the
        // current username, then the events whose groupOrAdminName is one of those group names, in
        // ascending "order".
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("SchoolGroups");

                // Needs a signed-in user; if getCurrentUser returned null, this line would throw
                // before any query is sent.
                query.whereEqualTo("groupMembers", ParseUser.getCurrentUser().getUsername());

                query.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> objects, ParseException e) {

                        if (e == null) {

                            // Names are appended without clearing the list first, so each refresh
                            // adds the same names again; duplicates do not change which events
                            // whereContainedIn matches.
                            for (ParseObject object : objects) {

                                groupsIAmApartOf.add(object.getString("groupName"));

                            }

                            Log.i("AppInfo", "grous i am in are " + groupsIAmApartOf);

                            // Built only after the group query succeeds, because its filter uses
                            // the names just collected.
                            ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Events");

                            query.orderByAscending("order");

                            // With an empty name list, no event can match.
                            query.whereContainedIn("groupOrAdminName", groupsIAmApartOf);

                            query.findInBackground(new FindCallback<ParseObject>() {

                                @Override
                                public void done(List<ParseObject> objects, ParseException e) {

                                    if (e == null) {

                                        // All twelve lists are emptied and refilled in the same
                                        // order, so their indices stay aligned with the new
                                        // results.
                                        nameE.clear();

                                        dateE.clear();

                                        monthE.clear();

                                        headlineE.clear();

                                        contentE.clear();

                                        locationE.clear();

                                        timeE.clear();

                                        profilePictureE.clear();

                                        posterUsername.clear();

                                        objectIdsE.clear();

                                        isReported.clear();

                                        reportReviewed.clear();

                                        for (ParseObject object : objects) {

                                            nameE.add(object.getString("groupOrAdminName"));

                                            dateE.add(object.getString("date"));

                                            monthE.add(object.getString("month"));

                                            headlineE.add(object.getString("headline"));

                                            contentE.add(object.getString("content"));

                                            locationE.add(object.getString("location"));

                                            timeE.add(object.getString("time"));

                                            objectIdsE.add(object.getObjectId());

                                            // getIdentifier returns 0 when no drawable has that
                                            // name, so an unknown picture name stores 0 in this
                                            // row.
                                            int imageResource = getResources().getIdentifier(object.getString("groupOrAdminPicture"), "drawable", getPackageName());

                                            profilePictureE.add(imageResource);

                                            posterUsername.add(object.getString("posterUsername"));

                                            isReported.add(object.getBoolean("isReported"));

                                            reportReviewed.add(object.getBoolean("reportReviewed"));

                                        }

                                        // Redraws from the refilled lists.
                                        myEventsArrayAdapter.notifyDataSetChanged();

                                        Toast.makeText(getApplicationContext(), "Page reloaded", Toast.LENGTH_SHORT).show();

                                        // Stops the spinner that the swipe gesture started.
                                        swipeContainer.setRefreshing(false);

                                    } else {

                                        // Event query failed: the lists keep their previous rows
                                        // and the spinner is stopped.
                                        e.printStackTrace();

                                        EnableScreen();

                                        swipeContainer.setRefreshing(false);

                                        Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                    }

                                }

                            });

                        } else {

                            // Group query failed, so the event query never runs and the rows shown
                            // stay as they were.
                            e.printStackTrace();

                            EnableScreen();

                            swipeContainer.setRefreshing(false);

                            Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                        }

                    }

                });

            }

        });

        // The refresh spinner cycles through these four colors while a refresh runs.
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,

                android.R.color.holo_green_light,

                android.R.color.holo_orange_light,

                android.R.color.holo_red_light);

        // Runs after both listeners are attached, so the rows are filled again for the newly bound
        // list.
        loadEvents();

    }

    /**
     * Index of the first visible row, written by onScroll; as a static int it starts at 0 until
     * the first scroll.
     */
    static int listViewScrollPositionBeforeUpdate;

    /**
     * Replaces the rows of every parallel list with the four fixed rows and tells the adapter, so
     * onCreate and a bottom scroll show the same events; in reported mode only the flagged ones
     * stay. Each row adds exactly one entry to each of the twelve lists so that index i means the
     * same event in all of them. myEventsContext and myEventsResources must be set before this
     * runs.
     */
    public static void loadEvents() {

        // Only the clearing and the reported-mode removal go through this list; the row blocks
        // below add to each list by name, so a new parallel list has to be added both here and in
        // every row block.
        List<ArrayList<?>> parallelLists = Arrays.asList(nameE, dateE, monthE, headlineE, contentE, locationE, timeE, objectIdsE, profilePictureE, posterUsername, isReported, reportReviewed);

        for (ArrayList<?> list : parallelLists) {

            list.clear();

        }

        nameE.add("Band");

        dateE.add("25");

        monthE.add("AUG");

        headlineE.add("Concert - Movie Classics");

        contentE.add("Bring some change, we'll be selling popcorn! $2/bag.");

        locationE.add("School Main Gym");

        timeE.add("6:00PM-8:30PM");

        objectIdsE.add("");

        // Drawable ids are looked up by name through the static resources and context; a missing
        // name gives 0.
        int imageResource11 = myEventsResources.getIdentifier("band", "drawable", myEventsContext.getPackageName());

        profilePictureE.add(imageResource11);

        posterUsername.add("username");

        isReported.add(false);

        reportReviewed.add(false);

        nameE.add("Robotics");

        dateE.add("1");

        monthE.add("SEP");

        headlineE.add("Provincial Tournament");

        contentE.add("It's not just in the movies, so come watch a live robot brawl!");

        locationE.add("City University");

        timeE.add("10:30AM-4:00PM");

        objectIdsE.add("");

        int imageResource = myEventsResources.getIdentifier("robo", "drawable", myEventsContext.getPackageName());

        profilePictureE.add(imageResource);

        posterUsername.add("username");

        isReported.add(false);

        reportReviewed.add(false);

        nameE.add("Science");

        dateE.add("31");

        monthE.add("JAN");

        headlineE.add("Tonight's HOMEWORK");

        contentE.add("- Finish Unit C Chapter 1 reading, pages 137-145\n- Bring $$$ to buy lab coats tomorrow ahead of\nour lab next week\nSTUDY for your Unit B Exam Tomorrow!");

        locationE.add("");

        timeE.add("3:24PM-11:24PM");

        objectIdsE.add("");

        int imageResource2 = myEventsResources.getIdentifier("sci_chem_general_light", "drawable", myEventsContext.getPackageName());

        profilePictureE.add(imageResource2);

        posterUsername.add("username");

        isReported.add(false);

        reportReviewed.add(false);

        nameE.add("Science");

        dateE.add("1");

        monthE.add("FEB");

        headlineE.add("UNIT B EXAM!");

        contentE.add("This exam will be on electrochemistry, batteries, and oxidation reactions. See me for a study handout!");

        locationE.add("Room 201");

        timeE.add("10:22AM-12:20PM");

        objectIdsE.add("");

        int imageResource13 = myEventsResources.getIdentifier("band", "drawable", myEventsContext.getPackageName());

        profilePictureE.add(imageResource13);

        posterUsername.add("username");

        isReported.add(false);

        reportReviewed.add(false);

        // In reported mode only flagged events stay.
        for (int i = isReported.size() - 1; i >= 0 && queryReportedPosts; i--) {

            if (!isReported.get(i)) {

                // i is a primitive int, so remove(int) by index is chosen, including for the
                // Integer and Boolean lists, rather than remove(Object).
                for (ArrayList<?> list : parallelLists) {

                    list.remove(i);

                }

            }

        }

        // onCreate's first load runs before its adapter exists.
        if (myEventsArrayAdapter != null) {

            myEventsArrayAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Asks for confirmation, then finds the event by the row's object id and deletes it on the
     * server; only after the delete succeeds does the row leave the local lists. position must
     * still point at the same row when the callbacks run.
     */
    public static void deleteEvent(final int position) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(myEventsContext);

        // An empty vertical layout, so the dialog shows only its title and buttons.
        LinearLayout parentLayout = new LinearLayout(myEventsContext);

        parentLayout.setOrientation(LinearLayout.VERTICAL);

        builder.setTitle("Do you want to delete this event?");

        builder.setView(parentLayout);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, int which) {

                DisableScreen();

                ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Events");

                // The object id comes from the row at confirmation time, and the query is expected
                // to match at most one event.
                query.whereEqualTo("objectId", objectIdsE.get(position));

                query.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(final List<ParseObject> objects, ParseException e) {

                        if (e == null) {

                            // Zero matches or more than one both end in the generic error toast
                            // without deleting anything.
                            if (objects.size() == 1) {

                                for (final ParseObject object : objects) {

                                    object.deleteInBackground(new DeleteCallback() {
                                        public void done(ParseException e) {

                                            if (e == null) {

                                                Toast.makeText(myEventsContext, "Event deleted", Toast.LENGTH_SHORT).show();

                                                // The deleted event's row leaves every parallel list.
                                                nameE.remove(position);
                                                // position is an int, so each call removes by index;
                                                // all twelve lists shrink together and keep their
                                                // indices aligned.
                                                dateE.remove(position);
                                                monthE.remove(position);
                                                headlineE.remove(position);
                                                contentE.remove(position);
                                                locationE.remove(position);
                                                timeE.remove(position);
                                                objectIdsE.remove(position);
                                                profilePictureE.remove(position);
                                                posterUsername.remove(position);
                                                isReported.remove(position);
                                                reportReviewed.remove(position);

                                                // Redraws the list without the removed row.
                                                myEventsArrayAdapter.notifyDataSetChanged();

                                            } else {

                                                e.printStackTrace();

                                                EnableScreen();

                                                Toast.makeText(myEventsContext, "Error deleting event. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                            }

                                        }

                                    });

                                }

                            } else {

                                Log.i("AppInfo", "there was a post with the same content and username");

                                EnableScreen();

                                Toast.makeText(myEventsContext, "Error deleting event. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                            }

                        } else {

                            // An invalid session token gets a dialog that cannot be cancelled, so
                            // OK, which logs out, is the only way on.
                            if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                EnableScreen();

                                final AlertDialog.Builder builder = new AlertDialog.Builder(myEventsContext);

                                LinearLayout parentLayout = new LinearLayout(myEventsContext);

                                parentLayout.setOrientation(LinearLayout.VERTICAL);

                                builder.setTitle("This session has expired / been terminated.");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                        ParseUser.logOut();

                                        Intent intent = new Intent(myEventsContext, MainActivity.class);

                                        // CLEAR_TASK together with NEW_TASK replaces the whole
                                        // task with MainActivity, so back cannot return to this
                                        // screen after logout.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);

                                        myEventsContext.startActivity(intent);

                                        dialog.cancel();

                                    }
                                });

                                builder.setCancelable(false);

                                builder.show();

                            } else {

                                // Other lookup failures only log and show a short toast.
                                e.printStackTrace();

                                Toast.makeText(myEventsContext, "Error. Please check your internet connection", Toast.LENGTH_SHORT).show();

                            }

                        }

                    }

                });

            }

        });

        // Cancelling only closes the dialog; no query is made.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

            }

        });
        builder.show();

    }

    /**
     * Prepares CreateEvent to edit the row at position: every field except the group name travels
     * through static fields on OurGroup, so these assignments have to happen before startActivity.
     */
    public static void EditEvent(int position) {

        // Static mode flag read by the editing screen, set here to editing a public event.
        MyGroup.eventPostType = "editPublicEvent";

        Intent intent = new Intent(myEventsContext, CreateEvent.class);

        intent.putExtra("groupName", nameE.get(position));

        OurGroup.nameIntentOurGroupEvents = nameE.get(position);

        OurGroup.headlineIntentOurGroupEvents = headlineE.get(position);

        OurGroup.locationIntentOurGroupEvents = locationE.get(position);

        OurGroup.contentIntentOurGroupEvents = contentE.get(position);

        OurGroup.monthIntentOurGroupEvents = monthE.get(position);

        OurGroup.dateIntentOurGroupEvents = dateE.get(position);

        OurGroup.timeIntentOurGroupEvents = timeE.get(position);

        OurGroup.objectIdIntentOurGroupEvents = objectIdsE.get(position);

        myEventsContext.startActivity(intent);

    }

    /**
     * nameE through reportReviewed (except the two group lists) hold one entry per event row, kept
     * at equal length by every method that adds or removes.
     */
    static ArrayList<String> nameE;

    static ArrayList<String> dateE;

    static ArrayList<String> monthE;

    static ArrayList<String> headlineE;

    static ArrayList<String> contentE;

    static ArrayList<String> locationE;

    static ArrayList<String> timeE;

    /**
     * Drawable resource ids, 0 where the picture name did not resolve.
     */
    static ArrayList<Integer> profilePictureE;

    static ArrayList<String> posterUsername;

    /**
     * Server object ids used as the key for delete, report and unflag queries.
     */
    static ArrayList<String> objectIdsE;

    /**
     * Group names collected by the pull-to-refresh query.
     */
    static ArrayList<String> groupsIAmApartOf;

    /**
     * Filled by LoadGroupsAdmin with the groups the user administers plus the user's own name.
     */
    static ArrayList<String> groupsAdmin;

    /**
     * These two flags are not passed to the adapter; loadEvents filters on isReported and
     * ReportEvent checks reportReviewed.
     */
    static ArrayList<Boolean> isReported;

    static ArrayList<Boolean> reportReviewed;

    /**
     * Null until onCreate first builds it; menu(), closeMenuFunctions and refreshStaticVariables
     * replace it with a new instance each time.
     */
    private static OurEventsCustomAdapter myEventsArrayAdapter;

    /**
     * A row an admin has already reviewed only gets an information dialog; any other row gets a
     * choice of three reasons, each of which notifies the admins and then flags the event.
     */
    public static void ReportEvent(final int position) {

        if (reportReviewed.get(position) == true) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(myEventsContext);

            LinearLayout parentLayout = new LinearLayout(myEventsContext);

            parentLayout.setOrientation(LinearLayout.VERTICAL);

            TextView alertMessage = new TextView(myEventsContext);

            // The message is shown as the TextView's hint text, not as its text.
            alertMessage.setHint("An admin has reviewed this event and allowed it to stay in the feed. If you still think there is an issue with it, please contact this admin.");

            parentLayout.addView(alertMessage);

            builder.setView(parentLayout);

            builder.setTitle("This event has already been reported and reviewed");

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                }

            });

            builder.show();

        } else {

            // A one-element array lets the anonymous click listeners assign the reason, since
            // captured locals must be effectively final.
            final String[] reasonForReport = {""};

            final AlertDialog.Builder builder = new AlertDialog.Builder(myEventsContext);

            View newView = LayoutInflater.from(myEventsContext).inflate(R.layout.report_options, null);

            builder.setView(newView);

            // builder.show() both displays the dialog and returns it, and the button listeners
            // below use that handle to close it.
            final AlertDialog show = builder.show();

            Button offensiveButtonManageGroup = (Button) newView.findViewById(R.id.offensiveButtonReportOptions);

            offensiveButtonManageGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    reasonForReport[0] = "Offensive Content";

                    // The notification and the flag save are separate background calls; neither
                    // waits for the other.
                    SendReportPush(reasonForReport[0], position);

                    SetReportedToTrue(position);

                    show.dismiss();

                }
            });

            Button inappropriateButtonManageGroup = (Button) newView.findViewById(R.id.inappropriateButtonReportOptions);

            inappropriateButtonManageGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    reasonForReport[0] = "Inappropriate Content";

                    SendReportPush(reasonForReport[0], position);

                    SetReportedToTrue(position);

                    show.dismiss();

                }
            });

            Button inaccurateButtonManageGroup = (Button) newView.findViewById(R.id.inaccurateButtonReportOptions);

            inaccurateButtonManageGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    reasonForReport[0] = "Inaccurate Content";

                    SendReportPush(reasonForReport[0], position);

                    SetReportedToTrue(position);

                    show.dismiss();

                }
            });

            Button cancelButtonManageGroup = (Button) newView.findViewById(R.id.cancelButtonReportOptions);

            cancelButtonManageGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel closes the dialog without sending or saving anything.
                    show.dismiss();

                }
            });

            show.show();

        }

    }

    /**
     * Asks for confirmation before clearing the report flag of the row at position; Cancel does
     * nothing beyond the dialog's own dismissal.
     */
    public static void RemoveReport(final int position) {

        final AlertDialog.Builder builderDelete = new AlertDialog.Builder(myEventsContext);

        builderDelete.setTitle("Are you sure you wish to allow this event to stay in feed?");

        builderDelete.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                SetReportToFalse(position);

            }

        });

        builderDelete.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {



            }

        });

        builderDelete.show();

    }

    /**
     * Toggles reported mode and reloads the rows. Pull-to-refresh is disabled while in reported
     * mode because its query fills the lists without filtering on isReported. The View argument is
     * never read, so SetReportToFalse can pass null.
     */
    public static void FilterReportedPosts(View v) {

        if (queryReportedPosts == false) {

            queryReportedPosts = true;

            swipeContainer.setEnabled(false);

            // The icon swap goes through a lookup by name; it shows the way back to the full feed.
            int imageResource = myEventsResources.getIdentifier("backtofeed", "drawable", myEventsContext.getPackageName());

            reportButtonMyEvents.setImageResource(imageResource);

            DisableScreen();

            // Reloading with the flag now true keeps only the flagged rows.
            loadEvents();

        } else {

            queryReportedPosts = false;

            swipeContainer.setEnabled(true);

            int imageResource = myEventsResources.getIdentifier("checkreports", "drawable", myEventsContext.getPackageName());

            reportButtonMyEvents.setImageResource(imageResource);

            DisableScreen();

            loadEvents();

        }

    }

    /**
     * Sends the reason, poster, group and the type "Event" to the cloud function
     * notifyAdminsOfReport; the response is only logged, and no caller waits for it.
     */
    public static void SendReportPush(String reason, int position) {

        Map<String, String> params = new HashMap<String, String>();

        params.put("reportReason", reason);

        params.put("poster", posterUsername.get(position));

        params.put("group", nameE.get(position));

        params.put("type", "Event");

        ParseCloud.callFunctionInBackground("notifyAdminsOfReport", params, new FunctionCallback<Object>() {

            public void done(Object object, ParseException e) {

                Log.e("cloud code example", "response: " + object);

            }

        });

    }

    /**
     * Finds the event by the row's object id and saves isReported as true on each match; the local
     * isReported list is not changed here.
     */
    public static void SetReportedToTrue(int position) {

        DisableScreen();

        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Events");

        query.whereEqualTo("objectId", objectIdsE.get(position));

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {

                if (e == null) {

                    // With no match the loop runs zero times, so no toast appears.
                    for (ParseObject object : objects) {

                        object.put("isReported", true);

                        object.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {

                                if (e == null) {

                                    // Success shows the toast and hides the progress views.
                                    Toast.makeText(myEventsContext, "Event as been reported", Toast.LENGTH_SHORT).show();

                                    EnableScreen();

                                } else {

                                    // Same session-expired handling as deleteEvent, here for a
                                    // failed save.
                                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                        EnableScreen();

                                        final AlertDialog.Builder builder4 = new AlertDialog.Builder(myEventsContext);

                                        LinearLayout parentLayout4 = new LinearLayout(myEventsContext);

                                        parentLayout4.setOrientation(LinearLayout.VERTICAL);

                                        builder4.setTitle("This session has expired / been terminated.");

                                        builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {

                                                ParseUser.logOut();

                                                Intent intent = new Intent(myEventsContext, MainActivity.class);

                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                        Intent.FLAG_ACTIVITY_NEW_TASK);

                                                myEventsContext.startActivity(intent);

                                                dialog.cancel();

                                            }
                                        });

                                        builder4.setCancelable(false);

                                        builder4.show();

                                    } else {

                                        e.printStackTrace();

                                        EnableScreen();

                                        Toast.makeText(myEventsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                    }

                                }

                            }

                        });

                    }

                } else {

                    // The lookup itself failed: an expired session leads to the forced logout
                    // dialog, and any other error to a long toast.
                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                        EnableScreen();

                        final AlertDialog.Builder builder = new AlertDialog.Builder(myEventsContext);

                        LinearLayout parentLayout = new LinearLayout(myEventsContext);

                        parentLayout.setOrientation(LinearLayout.VERTICAL);

                        builder.setTitle("This session has expired / been terminated.");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                ParseUser.logOut();

                                Intent intent = new Intent(myEventsContext, MainActivity.class);

                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);

                                myEventsContext.startActivity(intent);

                                dialog.cancel();

                            }
                        });

                        builder.setCancelable(false);

                        builder.show();

                    } else {

                        e.printStackTrace();

                        EnableScreen();

                        Toast.makeText(myEventsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                    }

                }

            }

        });

    }

    /**
     * Marks the event as reviewed and no longer reported, so a later ReportEvent on a freshly
     * loaded copy of it shows the already-reviewed dialog.
     */
    public static void SetReportToFalse(int position) {

        DisableScreen();

        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Events");

        query.whereEqualTo("objectId", objectIdsE.get(position));

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {

                if (e == null) {

                    for (ParseObject object : objects) {

                        object.put("isReported", false);

                        // reportReviewed is set together with clearing isReported.
                        object.put("reportReviewed", true);

                        object.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {

                                if (e == null) {

                                    final AlertDialog.Builder builder4 = new AlertDialog.Builder(myEventsContext);

                                    LinearLayout parentLayout4 = new LinearLayout(myEventsContext);

                                    parentLayout4.setOrientation(LinearLayout.VERTICAL);

                                    builder4.setTitle("Flag removed.");

                                    builder4.setMessage("Your feed will revert to all content if there are no more reported events.");

                                    builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            // A size of 1 means the row just cleared was the last
                                            // one: FilterReportedPosts then flips the still-true
                                            // flag to false and the full feed returns. With 3 rows
                                            // the flag is forced to false first, so
                                            // FilterReportedPosts flips it back to true and the
                                            // filtered view is reloaded.
                                            if (((contentE.size() - 1) == 0)) {

                                                FilterReportedPosts(null);

                                            } else {

                                                queryReportedPosts = false;

                                                FilterReportedPosts(null);

                                            }

                                        }
                                    });

                                    builder4.setCancelable(false);

                                    builder4.show();

                                    // Called as soon as the dialog appears, without waiting for
                                    // OK.
                                    EnableScreen();

                                } else {

                                    // Save failed: an expired session leads to the forced logout
                                    // dialog, and any other error to a long toast.
                                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                        EnableScreen();

                                        final AlertDialog.Builder builder4 = new AlertDialog.Builder(myEventsContext);

                                        LinearLayout parentLayout4 = new LinearLayout(myEventsContext);

                                        parentLayout4.setOrientation(LinearLayout.VERTICAL);

                                        builder4.setTitle("This session has expired / been terminated.");

                                        builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {

                                                ParseUser.logOut();

                                                Intent intent = new Intent(myEventsContext, MainActivity.class);

                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                        Intent.FLAG_ACTIVITY_NEW_TASK);

                                                myEventsContext.startActivity(intent);

                                                dialog.cancel();

                                            }
                                        });

                                        builder4.setCancelable(false);

                                        builder4.show();

                                    } else {

                                        e.printStackTrace();

                                        EnableScreen();

                                        Toast.makeText(myEventsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                    }

                                }

                            }

                        });

                    }

                } else {

                    // Lookup failed, with the same two outcomes as a failed save.
                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                        EnableScreen();

                        final AlertDialog.Builder builder = new AlertDialog.Builder(myEventsContext);

                        LinearLayout parentLayout = new LinearLayout(myEventsContext);

                        parentLayout.setOrientation(LinearLayout.VERTICAL);

                        builder.setTitle("This session has expired / been terminated.");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                ParseUser.logOut();

                                Intent intent = new Intent(myEventsContext, MainActivity.class);

                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);

                                myEventsContext.startActivity(intent);

                                dialog.cancel();

                            }
                        });

                        builder.setCancelable(false);

                        builder.show();

                    } else {

                        e.printStackTrace();

                        EnableScreen();

                        Toast.makeText(myEventsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                    }

                }

            }

        });

    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window takes touches again and hides both progress views;
     * it relies on the static window and views bound in onCreate.
     */
    public static void EnableScreen() {

        myEventsWindow.clearFlags(

                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        progressBarMyEvents.setVisibility(View.GONE);

        progressBarViewMyEvents.setVisibility(View.GONE);

    }

    /**
     * Collects the names of groups the user administers, then loads the sample rows again.
     */
    public void LoadGroupsAdmin() {

        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("SchoolGroups");

        // Needs a signed-in user; the match is on the username in groupAdmins.
        query.whereEqualTo("groupAdmins", ParseUser.getCurrentUser().getUsername());

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {

                if (e == null) {

                    // Cleared before refilling, so calling this again does not duplicate names.
                    groupsAdmin.clear();

                    for (ParseObject object : objects) {

                        groupsAdmin.add(object.getString("groupName"));

                    }

                    // Java string concatenation turns a missing field into the text "null", so a
                    // user without a nickName gets "null" followed by the last name.
                    groupsAdmin.add(ParseUser.getCurrentUser().getString("nickName") + " " + ParseUser.getCurrentUser().getString("lastName"));

                    // Runs only after the admin names are collected, on the success path.
                    loadEvents();

                } else {

                    // Same session-expired handling as the other queries.
                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                        EnableScreen();

                        final AlertDialog.Builder builder = new AlertDialog.Builder(myEventsContext);

                        LinearLayout parentLayout = new LinearLayout(myEventsContext);

                        parentLayout.setOrientation(LinearLayout.VERTICAL);

                        builder.setTitle("This session has expired / been terminated.");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                ParseUser.logOut();

                                Intent intent = new Intent(myEventsContext, MainActivity.class);

                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);

                                myEventsContext.startActivity(intent);

                                dialog.cancel();

                            }
                        });

                        builder.setCancelable(false);

                        builder.show();

                    } else {

                        e.printStackTrace();

                        EnableScreen();

                        Toast.makeText(myEventsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                    }

                }

            }

        });

    }


    /**
     * Sets up the screen in a fixed order: static context and window first, then views, then the
     * action bar, then fresh lists, then rows, and finally the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_events);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        SharedPreferences sp = this.getSharedPreferences("com.dratano.myhighschool", MODE_PRIVATE);

        // Records in the app's private preferences that no group page is active while this screen
        // is open.
        sp.edit().putBoolean("isAnyGroupPageActive", false).apply();

        OurEvents.menuIsOpenOurEvents = false;

        activePage = "MyEvents";

        myEventsContext = this;

        myEventsResources = getResources();

        myEventsWindow = getWindow();

        // Starting state for the toggle, so the first menu tap opens the panel.
        menuOrBack = "menu";

        myLayout = (RelativeLayout) findViewById(R.id.myLayout);

        classesTextView = (TextView) findViewById(R.id.classesTextView);
        classesImageView = (ImageView) findViewById(R.id.classesImageView);

        homeTextView = (TextView) findViewById(R.id.homeTextView);
        homeImageView = (ImageView) findViewById(R.id.homeImageView);

        profileTextView = (TextView) findViewById(R.id.profileTextView);
        profileImageView = (ImageView) findViewById(R.id.profileImageView);

        eventsTextView = (TextView) findViewById(R.id.eventsTextView);
        eventsImageView = (ImageView) findViewById(R.id.eventsImageView);

        myGroupsTextView = (TextView) findViewById(R.id.myGroupsTextView);
        myGroupsImageView = (ImageView) findViewById(R.id.myGroupsImageView);

        settingsTextView = (TextView) findViewById(R.id.settingsTextView);
        settingsImageView = (ImageView) findViewById(R.id.settingsImageView);

        logOutTextView = (TextView) findViewById(R.id.logOutTextView);
        logOutImageView = (ImageView) findViewById(R.id.logOutImageView);

        ourEventsTextView = (TextView) findViewById(R.id.ourEventsTextView);
        ourEventsImageView = (ImageView) findViewById(R.id.ourEventsImageView);

        ourGroupsTextView = (TextView) findViewById(R.id.ourGroupsTextView);
        ourGroupsImageView = (ImageView) findViewById(R.id.ourGroupsImageView);

        myEventsListView = (ListView) findViewById(R.id.myEventsListView);

        progressBarMyEvents = (ProgressBar) findViewById(R.id.progressBarMyEvents);

        progressBarViewMyEvents = findViewById(R.id.progressBarViewMyEvents);

        reportButtonMyEvents = (ImageView) findViewById(R.id.reportButtonMyEvents);

        // Each new instance starts in the full feed, not in reported mode.
        queryReportedPosts = false;

        ActionBar actionBar = getSupportActionBar();

        // The custom action bar is set twice, first from the layout id and then from an inflated
        // view with centered layout parameters; the second call replaces the first.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getSupportActionBar().setCustomView(R.layout.action_bar);

        getSupportActionBar().show();

        //Inflate custom view
        LayoutInflater inflater = getLayoutInflater();
        View customView = inflater.inflate(R.layout.action_bar, null);

        actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // The custom view is now part of the window, so findViewById finds the action bar's views.
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);

        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);

        actionBarTitle.setText("My Events");

        // Shifts the menu icon and back button 12 pixels to the left.
        actionBarMenu.setTranslationX(-12);

        backButton = (ImageView) findViewById(R.id.backButton);

        backButton.setVisibility(View.VISIBLE);

        backButton.setTranslationX(-12);

        // The lists are allocated before loadEvents, which clears and fills them and would throw
        // on null.
        nameE = new ArrayList<>();

        dateE = new ArrayList<>();

        monthE = new ArrayList<>();

        headlineE = new ArrayList<>();

        contentE = new ArrayList<>();

        locationE = new ArrayList<>();

        timeE = new ArrayList<>();

        profilePictureE = new ArrayList<>();

        groupsIAmApartOf = new ArrayList<>();

        posterUsername = new ArrayList<>();

        objectIdsE = new ArrayList<>();

        groupsAdmin = new ArrayList<>();

        isReported = new ArrayList<>();

        reportReviewed = new ArrayList<>();

        // Fills the rows before the adapter exists; the null check at the end of loadEvents skips
        // the notify.
        loadEvents();

        myEventsArrayAdapter = new OurEventsCustomAdapter(this, nameE, dateE, monthE, headlineE, contentE, locationE, timeE, profilePictureE, posterUsername, objectIdsE, activePage, myEventsResources);

        myEventsListView.setAdapter(myEventsArrayAdapter);

        // Single mode on the swipe adapter.
        myEventsArrayAdapter.setMode(Attributes.Mode.Single);

        // Only the view is bound here; the refresh and scroll listeners are attached in
        // refreshStaticVariables.
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainerMyEvents);

    }

}
