/*
 * Runs one group's page, showing that group's news-feed posts and its events in two swipe-enabled
 * list views. onCreate resets shared flags and fills static handles (window, context, resources,
 * progress views). It then creates the parallel lists, fills them with hard-coded entries through
 * loadPublicPosts and loadPublicEvents, and binds them to HomePageCustomAdapter and
 * OurEventsCustomAdapter. The static ReportPost and ReportEvent show a reason dialog, then flag
 * the matching Parse object as reported and call the notifyAdminsOfReport cloud function. These
 * static methods read the static lists and context, so they only work after onCreate has run, and
 * every parallel list must stay index-aligned.
 */
package com.dratano.myhighschool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OurGroup extends AppCompatActivity {

    RelativeLayout myLayout;

    /**
     * Group name with spaces removed and some punctuation spelled out as words, built in onCreate
     * from the name on OurGroups.
     */
    String groupNameIntentOurGroup;
    ImageView actionBarMenu;
    TextView actionBarTitle;
    /**
     * Set to "OurGroup" in onCreate and handed to the events adapter.
     */
    String activePage;
    /**
     * The sanitized group name with "Events" appended, set in onCreate.
     */
    String groupNameIntentOurGroupEvents;
    String menuOrBack;
    ImageView backButton;

    TextView homeTextView;
    TextView eventsTextView;
    TextView myGroupsTextView;
    TextView settingsTextView;
    TextView logOutTextView;
    TextView ourEventsTextView;
    TextView ourGroupsTextView;
    TextView groupPublicPostsTextViewOurGroup;
    TextView groupEventsTextViewOurGroup;

    TextView profileTextView;
    ImageView profileImageView;
    TextView classesTextView;
    ImageView classesImageView;


    TextView monthTextViewOurEvents;
    TextView dateTextViewOurEvents;
    TextView groupOrAdminNameTextViewOurEvents;
    TextView timeTextViewOurEvents;
    TextView locationTextViewOurEvents;
    TextView headlineTextViewOurEvents;
    TextView contentTextViewOurEvents;
    ImageView profilePictureImageViewOurEvents;

    ImageView logOutImageView;
    ImageView homeImageView;
    ImageView eventsImageView;
    ImageView myGroupsImageView;
    ImageView settingsImageView;
    ImageView ourEventsImageView;
    ImageView ourGroupsImageView;

    /**
     * Static so that the static EnableScreen can reach it; it holds the views of the most recently
     * created instance of this activity.
     */
    static ProgressBar progressBarOurGroup;
    static View progressBarViewOurGroup;

    /**
     * Group name of each event. Index i in this list and in every other event list below describes
     * the same event, so each add must be mirrored in all of them. It is static so the static
     * report methods can read it.
     */
    static ArrayList<String> nameE;
    //username of who created event(event poster)
    static ArrayList<String> eventPosterUsername;
    //username of poster if public post
    static ArrayList<String> publicPosterUsernames;
    //boolean for if event/post is reported
    static ArrayList<Boolean> isReportedPosts;
    /**
     * Per-post and per-event report flags, appended one entry per item alongside the content lists
     * and reset in each onCreate.
     */
    static ArrayList<Boolean> reportReviewedPosts;
    static ArrayList<Boolean> isReportedEvents;
    static ArrayList<Boolean> reportReviewedEvents;
    /**
     * Per-event display fields, index-aligned with nameE and passed to the events adapter.
     */
    ArrayList<String> dateE;
    ArrayList<String> monthE;
    ArrayList<String> headlineE;
    ArrayList<String> contentE;
    ArrayList<String> locationE;
    ArrayList<String> timeE;
    /**
     * Parse objectId of each event. SetReportedToTrueEvent looks up the Events row with this id;
     * objectIdsPosts does the same for the PublicNewsFeed rows of posts.
     */
    static ArrayList<String> objectIdsEvents;
    static ArrayList<String> objectIdsPosts;

    ListView groupPublicPostsListViewOurGroup;
    private HomePageCustomAdapter groupPublicPostsOurGroupArrayAdapter;
    ListView groupEventsListViewOurGroup;
    private OurEventsCustomAdapter groupEventsOurGroupArrayAdapter;

    ImageView groupProfilePictureOurGroup;
    String groupProfilePictureOurGroupString;
    ArrayList<Integer> profilePictureE;
    ArrayList<String> content;
    ArrayList<String> headline;
    /**
     * Poster name of each news-feed post, static because SendReportPushPosts sends it as the
     * "group" parameter.
     */
    static ArrayList<String> groupOrAdminNames;
    ArrayList<Integer> groupOrAdminProfilePicture;
    ArrayList<String> date;

    /**
     * Reset to false in every onCreate.
     */
    static boolean noEventsOurGroup;

    /**
     * Static handles to this activity's window, context and resources, set in onCreate. The static
     * report and EnableScreen methods use them, so they point at the latest instance.
     */
    static Window ourGroupWindow;
    static Context ourGroupContext;
    static Resources ourGroupResources;

    /**
     * The group name exactly as read from OurGroups, before the character replacements in
     * onCreate.
     */
    static String groupNameIntentOurGroupNotTranslated;

    //intents for when onclicking event
    static String monthIntentOurGroupEvents;
    static String dateIntentOurGroupEvents;
    static String timeIntentOurGroupEvents;
    static String locationIntentOurGroupEvents;
    static String headlineIntentOurGroupEvents;
    static String contentIntentOurGroupEvents;
    static int profilePictureIntentOurGroupEvents;
    static String nameIntentOurGroupEvents;
    static String objectIdIntentOurGroupEvents;
    static String posterUsernameEventIntentOurGroup;

    int publicPostsLimter = 20;
    int publicEventsLimiter = 20;
    int postsAmount = 20;
    int eventsAmount = 20;

    /**
     * The View parameter gives the signature Android needs for a layout onClick handler; it closes
     * this screen just as the back key does.
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }



    @Override
    public void onRestart() {
        // HomePage.homePageCustomAdapterClass is shared static state; setting it again on restart
        // makes it name this screen once the activity is visible again.
        super.onRestart();
        HomePage.homePageCustomAdapterClass = "OurGroup";
    }

    /**
     * Appends exactly one event to every event list, one value per list, so all of them grow by
     * one and index 0 refers to that event in each.
     */
    public void loadPublicEvents() {


        nameE.add("Student Council");
        dateE.add("28");
        monthE.add("AUG");
        headlineE.add("PJ Day!");
        contentE.add("Be comfortable at school today. Btw, free hot chocolate will be served at lunch!!! Swing by the common area to get your cup.");
        locationE.add("School");
        timeE.add("8:30AM-3:00PM");
        // getIdentifier finds the drawable by name at runtime and yields 0 if no drawable of that
        // name exists.
        int profilePicture = getResources().getIdentifier("sc", "drawable", getPackageName());
        profilePictureE.add(profilePicture);
        //placeholder for objectId
        objectIdsEvents.add("");


        //the username of the poster(admin who created event or group who created public event)
        eventPosterUsername.add("username");
        //boolean to see if event is reported
        isReportedEvents.add(false);

        //boolean to see if event report has been reviewed
        reportReviewedEvents.add(false);

    }


    /**
     * Appends one post to every post list in the same way, keeping content, headline, name,
     * picture, date, username, objectId and both report flags aligned at the same index.
     */
    public void loadPublicPosts() {

        content.add("Join us tomorrow morning for some free pancakes in the common area!");
        headline.add("PJ Day!");
        groupOrAdminNames.add("Student Council");

        // Same runtime drawable lookup as in loadPublicEvents, so posts and events show the same
        // picture.
        int profilePicture = getResources().getIdentifier("sc", "drawable", getPackageName());
        groupOrAdminProfilePicture.add(profilePicture);

        date.add("Mon, Aug 21 - 4:13PM");

        //the username of the poster
        publicPosterUsernames.add("username");
        //placeholder for objectId
        objectIdsPosts.add("");
        //boolean to see if post is reported
        isReportedPosts.add(false);
        //boolean to see if post report has been reviewed
        reportReviewedPosts.add(false);

    }

    //report public event posts
    public static void ReportEvent(final int index) {

        // The order of these reasons must match the case numbers in the switch below, since
        // selectIndex is the position of the tapped item.
        String[] items = {"Inappropriate Content", "Spam", "Irrelevant Content", "Other"};

        final AlertDialog.Builder builderInner = new AlertDialog.Builder(
                ourGroupContext);
        // A single-choice list fires onClick on every tap, so one tap on a reason reports at once
        // and closes the dialog with no confirm step. Item 0 starts checked, but that alone does
        // not report anything. For example, tapping "Spam" gives selectIndex 1, which calls
        // SetReportedToTrueEvent(index) and then SendReportPushEvent("Spam", index).
        builderInner.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int selectIndex) {
                        // Each case first flags the stored event and then notifies the admins.
                        // Both calls run in the background, so neither waits for the other.
                        switch (selectIndex) {
                            case 0:
                                SetReportedToTrueEvent(index);
                                SendReportPushEvent("Inappropriate Content", index);
                                break;
                            case 1:
                                SetReportedToTrueEvent(index);
                                SendReportPushEvent("Spam", index);
                                break;
                            case 2:
                                SetReportedToTrueEvent(index);
                                SendReportPushEvent("Irrelevant Content", index);
                                break;
                            case 3:
                                SetReportedToTrueEvent(index);
                                SendReportPushEvent("Other", index);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
        builderInner.show();
    }

    /**
     * Builds the cloud-function parameters from the static event lists at selectItem; an index
     * beyond the lists throws IndexOutOfBoundsException before any request is sent.
     */
    public static void SendReportPushEvent(final String message, final int selectItem) {


        Log.i("AppInfo", "poster is " + eventPosterUsername.get(selectItem));
        Log.i("AppInfo", "group is " + nameE.get(selectItem));

        Map<String, String> params = new HashMap<String, String>();
        params.put("reportReason", message);
        params.put("poster", eventPosterUsername.get(selectItem));
        params.put("group", nameE.get(selectItem));
        params.put("type", "PublicEvent");
        // The call is asynchronous and its callback only logs the response. The ParseException
        // argument is not checked, so a failed notification shows nothing to the user.
        ParseCloud.callFunctionInBackground("notifyAdminsOfReport", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                Log.e("cloud code example", "response: " + object);
            }
        });

    }

    /**
     * Finds the Events row whose objectId is stored at index, sets its isReported to true and
     * saves it. Every returned row is updated and saved separately, and each save that succeeds
     * shows its own toast and re-enables the screen. If the query returns no rows, neither a toast
     * nor EnableScreen runs.
     */
    public static void SetReportedToTrueEvent(final int index) {

        DisableScreen();
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Events");
        query.whereEqualTo("objectId", objectIdsEvents.get(index));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (ParseObject post : objects) {

                        post.put("isReported", true);
                        post.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(com.parse.ParseException e) {
                                if (e == null) {
                                    Toast.makeText(ourGroupContext, "Event as been reported", Toast.LENGTH_SHORT).show();
                                    EnableScreen();
                                } else {
                                    // An invalid session token means the user is no longer signed
                                    // in. The screen is re-enabled and a dialog that cannot be
                                    // dismissed by tapping outside it forces the logout path.
                                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                                        EnableScreen();
                                        AlertDialog.Builder alert = new AlertDialog.Builder(ourGroupContext);
                                        LinearLayout lila3 = new LinearLayout(ourGroupContext);
                                        lila3.setOrientation(LinearLayout.VERTICAL);
                                        alert.setTitle("This session has expired / been terminated.");
                                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                ParseUser.logOut();
                                                Intent gotoLoginActivityClass = new Intent(ourGroupContext, MainActivity.class);
                                                // NEW_TASK with CLEAR_TASK clears the whole back
                                                // stack, so after logging out the user cannot return
                                                // to this page with the back key. NEW_TASK is also
                                                // needed to start an activity from a context that
                                                // may not be an activity.
                                                gotoLoginActivityClass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                ourGroupContext.startActivity(gotoLoginActivityClass);
                                                dialog.cancel();
                                            }
                                        });
                                        alert.setCancelable(false);
                                        alert.show();
                                    } else {
                                        // Any other save failure is logged and reported with a
                                        // generic connection toast, and the touch lock is released
                                        // so the page stays usable.
                                        e.printStackTrace();
                                        EnableScreen();
                                        Toast toast = Toast.makeText(ourGroupContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                }
                            }
                        });

                    }

                } else {
                    // The query itself failed. The handling mirrors the save failure above: an
                    // expired session forces a logout, and anything else gets the connection
                    // toast.
                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                        EnableScreen();
                        AlertDialog.Builder alert = new AlertDialog.Builder(ourGroupContext);
                        LinearLayout lila3 = new LinearLayout(ourGroupContext);
                        lila3.setOrientation(LinearLayout.VERTICAL);
                        alert.setTitle("This session has expired / been terminated.");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ParseUser.logOut();
                                Intent gotoLoginActivityClass = new Intent(ourGroupContext, MainActivity.class);
                                gotoLoginActivityClass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                ourGroupContext.startActivity(gotoLoginActivityClass);
                                dialog.cancel();
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    } else {
                        e.printStackTrace();
                        EnableScreen();
                        Toast toast = Toast.makeText(ourGroupContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        });

    }

    //report public posts
    public static void ReportPost(final int index) {

        // Same reason list and tap-to-report behaviour as ReportEvent, but it routes to the post
        // versions of the flagging and notification calls.
        String[] items = {"Inappropriate Content", "Spam", "Irrelevant Content", "Other"};

        final AlertDialog.Builder builderInner = new AlertDialog.Builder(
                ourGroupContext);
        builderInner.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int selectIndex) {
                        switch (selectIndex) {
                            case 0:
                                SetReportedToTruePosts(index);
                                SendReportPushPosts("Inappropriate Content", index);
                                break;
                            case 1:
                                SetReportedToTruePosts(index);
                                SendReportPushPosts("Spam", index);
                                break;
                            case 2:
                                SetReportedToTruePosts(index);
                                SendReportPushPosts("Irrelevant Content", index);
                                break;
                            case 3:
                                SetReportedToTruePosts(index);
                                SendReportPushPosts("Other", index);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
        builderInner.show();
    }

    /**
     * Same as SendReportPushEvent, but reads the post lists: the poster comes from
     * publicPosterUsernames, the group from groupOrAdminNames, and the type sent is "PublicPost".
     */
    public static void SendReportPushPosts(final String message, final int selectItem) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("reportReason", message);
        params.put("poster", publicPosterUsernames.get(selectItem));
        params.put("group", groupOrAdminNames.get(selectItem));
        params.put("type", "PublicPost");
        ParseCloud.callFunctionInBackground("notifyAdminsOfReport", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                Log.e("cloud code example", "response: " + object);
            }
        });
    }

    /**
     * Same flow as SetReportedToTrueEvent, but it queries the PublicNewsFeed class by the id in
     * objectIdsPosts.
     */
    public static void SetReportedToTruePosts(final int index) {

        DisableScreen();
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PublicNewsFeed");
        query.whereEqualTo("objectId", objectIdsPosts.get(index));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (ParseObject post : objects) {

                        // Only the isReported flag is changed. reportReviewedPosts is left as it
                        // was on both the client and the server row.
                        post.put("isReported", true);
                        post.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(com.parse.ParseException e) {
                                if (e == null) {
                                    Toast.makeText(ourGroupContext, "Post as been reported", Toast.LENGTH_SHORT).show();
                                    EnableScreen();
                                } else {
                                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                                        EnableScreen();
                                        AlertDialog.Builder alert = new AlertDialog.Builder(ourGroupContext);
                                        LinearLayout lila3 = new LinearLayout(ourGroupContext);
                                        lila3.setOrientation(LinearLayout.VERTICAL);
                                        alert.setTitle("This session has expired / been terminated.");
                                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                ParseUser.logOut();
                                                Intent gotoLoginActivityClass = new Intent(ourGroupContext, MainActivity.class);
                                                gotoLoginActivityClass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                ourGroupContext.startActivity(gotoLoginActivityClass);
                                                dialog.cancel();
                                            }
                                        });
                                        alert.setCancelable(false);
                                        alert.show();
                                    } else {
                                        e.printStackTrace();
                                        EnableScreen();
                                        Toast toast = Toast.makeText(ourGroupContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                }
                            }
                        });

                    }

                } else {
                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                        EnableScreen();
                        AlertDialog.Builder alert = new AlertDialog.Builder(ourGroupContext);
                        LinearLayout lila3 = new LinearLayout(ourGroupContext);
                        lila3.setOrientation(LinearLayout.VERTICAL);
                        alert.setTitle("This session has expired / been terminated.");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ParseUser.logOut();
                                Intent gotoLoginActivityClass = new Intent(ourGroupContext, MainActivity.class);
                                gotoLoginActivityClass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                ourGroupContext.startActivity(gotoLoginActivityClass);
                                dialog.cancel();
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    } else {
                        e.printStackTrace();
                        EnableScreen();
                        Toast toast = Toast.makeText(ourGroupContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        });


    }

    public static void DisableScreen() {
    }

    /**
     * Clearing FLAG_NOT_TOUCHABLE lets touches reach the window again, and hiding both progress
     * views removes the loading overlay. It reads the static handles, so it fails with
     * NullPointerException if no instance has run onCreate.
     */
    public static void EnableScreen() {

        ourGroupWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarOurGroup.setVisibility(View.GONE);
        progressBarViewOurGroup.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_group);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

///<startup things>///
        SharedPreferences shared = getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("isAnyGroupPageActive", false);
        editor.apply();
        activePage = "OurGroup";
        noEventsOurGroup = false;
        // Marks this screen in the shared HomePage field, just as onRestart does.
        HomePage.homePageCustomAdapterClass = "OurGroup";
        ourGroupWindow = getWindow();
        // The static context holds this activity so the static dialogs and toasts can be built
        // from it; a later instance replaces it.
        ourGroupContext = this;
        ourGroupResources = getResources();
        menuOrBack = "menu";
///</startup things>///

        //get components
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

        //event detail views
        monthTextViewOurEvents = (TextView)findViewById(R.id.monthTextViewOurEvents);
        dateTextViewOurEvents = (TextView)findViewById(R.id.dateTextViewOurEvents);
        groupOrAdminNameTextViewOurEvents = (TextView)findViewById(R.id.groupOrAdminNameTextViewOurEvents);
        timeTextViewOurEvents = (TextView)findViewById(R.id.timeTextViewOurEvents);
        locationTextViewOurEvents = (TextView)findViewById(R.id.locationTextViewOurEvents);
        headlineTextViewOurEvents = (TextView)findViewById(R.id.headlineTextViewOurEvents);
        contentTextViewOurEvents = (TextView)findViewById(R.id.contentTextViewOurEvents);
        profilePictureImageViewOurEvents = (ImageView)findViewById(R.id.profilePictureImageViewOurEvents);

        progressBarOurGroup = (ProgressBar) findViewById(R.id.progressBarOurGroup);
        progressBarViewOurGroup = this.findViewById(R.id.progressBarViewOurGroup);


        /////action bar//////
        ActionBar bar = getSupportActionBar();
        // Showing only the custom view hides the default title. The custom view is then replaced
        // at 549 by a freshly inflated layout centered with WRAP_CONTENT width.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();
        bar.setCustomView(this.getLayoutInflater().inflate(R.layout.action_bar, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));

        // Activity.findViewById searches the whole window, so it finds views inside the custom
        // action bar inflated above.
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);

        // The group name is read from the static field on OurGroups, which must be set before this
        // activity starts; if it is null, the replace calls below throw NullPointerException.
        actionBarTitle.setText(OurGroups.groupNameIntentOurGroup);

        //translate menu image view to centered
        actionBarMenu.setTranslationX(-12);
        actionBarMenu.setVisibility(View.INVISIBLE);

        groupProfilePictureOurGroup = (ImageView) findViewById(R.id.groupProfilePictureOurGroup);

        groupPublicPostsTextViewOurGroup = (TextView) findViewById(R.id.groupPublicPostsTextViewOurGroup);
        groupPublicPostsListViewOurGroup = (ListView) findViewById(R.id.groupEventsListViewOurGroup);

        groupEventsTextViewOurGroup = (TextView) findViewById(R.id.groupEventsTextViewOurGroup);
        groupEventsListViewOurGroup = (ListView) findViewById(R.id.groupEventslistViewOurGroup);

        //section headers
        groupPublicPostsTextViewOurGroup.setText(OurGroups.groupNameIntentOurGroup + " NEWS FEED");
        groupEventsTextViewOurGroup.setText(OurGroups.groupNameIntentOurGroup + " EVENTS");

        // Every list is created fresh on each onCreate, so the static lists always refer to the
        // data of the newest instance.
        nameE = new ArrayList<String>();

        dateE = new ArrayList<String>();
        monthE = new ArrayList<String>();
        headlineE = new ArrayList<String>();
        contentE = new ArrayList<String>();
        locationE = new ArrayList<String>();
        timeE = new ArrayList<String>();
        profilePictureE = new ArrayList<Integer>();
        objectIdsEvents = new ArrayList<String>();
        eventPosterUsername = new ArrayList<String>();
        publicPosterUsernames = new ArrayList<String>();
        objectIdsPosts = new ArrayList<String>();
        isReportedPosts = new ArrayList<Boolean>();
        reportReviewedPosts = new ArrayList<Boolean>();
        isReportedEvents = new ArrayList<Boolean>();
        reportReviewedEvents = new ArrayList<Boolean>();

        content = new ArrayList<String>();
        headline = new ArrayList<String>();
        groupOrAdminNames = new ArrayList<String>();
        groupOrAdminProfilePicture = new ArrayList<Integer>();
        date = new ArrayList<String>();

        //keep the untranslated group name for use elsewhere
        groupNameIntentOurGroupNotTranslated = OurGroups.groupNameIntentOurGroup;

        //translate name chars into a form usable as a class name
        groupNameIntentOurGroup = OurGroups.groupNameIntentOurGroup;
        // Spaces are removed first, then each listed character becomes a word. None of the words
        // contains a character replaced later, so their order does not change the result. For
        // example, "Art & Design (2)" becomes "Art&Design(2)", then "ArtAndDesign(2)", and finally
        // "ArtAndDesignOpenbracket2Closebracket". Characters not listed, such as '.' or an
        // apostrophe, pass through unchanged.
        groupNameIntentOurGroup = groupNameIntentOurGroup.replace(" ", "");
        groupNameIntentOurGroup = groupNameIntentOurGroup.replace("/", "Slash");
        groupNameIntentOurGroup = groupNameIntentOurGroup.replace("-", "Dash");
        groupNameIntentOurGroup = groupNameIntentOurGroup.replace("_", "Underscore");
        groupNameIntentOurGroup = groupNameIntentOurGroup.replace("&", "And");
        groupNameIntentOurGroup = groupNameIntentOurGroup.replace("(", "Openbracket");
        groupNameIntentOurGroup = groupNameIntentOurGroup.replace(")", "Closebracket");
        groupNameIntentOurGroup = groupNameIntentOurGroup.replace(":", "Colon");


        // With the example above, this gives "ArtAndDesignOpenbracket2ClosebracketEvents".
        groupNameIntentOurGroupEvents = groupNameIntentOurGroup + "Events";

        // Runs after the lists are created and before the adapters are built, so the adapters
        // receive lists that are already filled.
        loadPublicPosts();
        loadPublicEvents();

        ////set group profile picture /////
        int profilePicture = getResources().getIdentifier("sc", "drawable", getPackageName());
        groupProfilePictureOurGroup.setImageResource(profilePicture);


        // The adapter receives the event lists in parallel, so it relies on them having equal
        // lengths. Mode.Single in the swipe library lets only one row be swiped open at a time.
        groupEventsOurGroupArrayAdapter = new OurEventsCustomAdapter(this, nameE, dateE, monthE, headlineE, contentE, locationE, timeE, profilePictureE, eventPosterUsername, objectIdsEvents, activePage, ourGroupResources);
        groupEventsListViewOurGroup.setAdapter(groupEventsOurGroupArrayAdapter);
        groupEventsOurGroupArrayAdapter.setMode(Attributes.Mode.Single);

        // The news-feed adapter gets the post lists in the same parallel form and the same
        // single-open swipe mode.
        groupPublicPostsOurGroupArrayAdapter = new HomePageCustomAdapter(this, content, headline, groupOrAdminNames, date, groupOrAdminProfilePicture, publicPosterUsernames, objectIdsPosts, ourGroupResources);
        groupPublicPostsListViewOurGroup.setAdapter(groupPublicPostsOurGroupArrayAdapter);
        groupPublicPostsOurGroupArrayAdapter.setMode(Attributes.Mode.Single);

    }
}
