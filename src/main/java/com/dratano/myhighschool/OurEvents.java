/*
 * Shows a public event feed as a swipeable list built from parallel lists, with a slide-out menu
 * that links to the app's other screens and a flow for reporting single events. onCreate wires the
 * views, creates the lists, attaches an OurEventsCustomAdapter and appends four event rows. menu
 * and closeMenuFunctions rebuild the adapter and restore the scroll position whenever the menu
 * opens or closes. Reporting runs through static methods: ReportEvent asks for a reason,
 * SendReportPush calls a Parse cloud function, and SetReportedToTrue marks the matching Events
 * object. Those static methods read the context, window, progress views and lists that onCreate
 * stores in static fields, so onCreate must run first.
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
import android.widget.Button;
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

/**
 * State is split in two: the lists and views that the static report methods need are static and
 * are reassigned by every onCreate, so the newest instance's values win; everything else belongs
 * to the instance.
 */
public class OurEvents extends AppCompatActivity {

    /**
     * First visible row, saved when the menu opens. menu and closeMenuFunctions pass it to
     * setSelection after replacing the adapter, so the list does not jump back to row 0. It stays
     * 0 until the menu has been opened once.
     */
    int listViewScrollPositionBeforeUpdate = 0;

    TextView classesTextView;
    ImageView classesImageView;
    /**
     * Menu handlers like this one start the target screen without finishing this one and then
     * reset the list state; onRestart finishes hiding the menu when the user comes back.
     */
    public void HomePage(View view) {
        Intent myIntent = new Intent(getApplicationContext(), HomePage.class);
        startActivity(myIntent);
        closeMenuFunctions();
    }

    TextView homeTextView;
    ImageView homeImageView;
    public void ourGroups(View view) {
        Intent myIntent = new Intent(getApplicationContext(), OurGroups.class);
        startActivity(myIntent);
        closeMenuFunctions();
    }

    TextView profileTextView;
    ImageView profileImageView;
    public void myGroups(View view) {
        Intent myIntent = new Intent(getApplicationContext(), MyGroups.class);
        startActivity(myIntent);
        closeMenuFunctions();
    }

    TextView eventsTextView;
    ImageView eventsImageView;
    public void myEvents(View view) {
        Intent myIntent = new Intent(getApplicationContext(), MyEvents.class);
        startActivity(myIntent);
        closeMenuFunctions();
    }

    TextView settingsTextView;
    ImageView settingsImageView;
    public void classes(View view) {
        Intent myIntent = new Intent(getApplicationContext(), Classes.class);
        startActivity(myIntent);
        closeMenuFunctions();
    }

    TextView logOutTextView;
    ImageView logOutImageView;
    /**
     * Tapping this screen's own entry toggles the menu through menu(null), so with the menu open
     * it closes it.
     */
    public void ourEvents(View view) {
        // Same page
        menu(null);
    }

    TextView ourEventsTextView;
    ImageView ourEventsImageView;
    public void profile(View view) {
        Intent myIntent = new Intent(getApplicationContext(), MyProfile.class);
        startActivity(myIntent);
        closeMenuFunctions();
    }

    TextView ourGroupsTextView;
    ImageView ourGroupsImageView;
    TextView myGroupsTextView;
    ImageView myGroupsImageView;
    // Schedule
    public void schedule(View view) {
        // Schedule and cafeteria only show a toast; they start nothing and leave the menu as it
        // is.
        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();
    }

    // Cafeteria
    public void cafeteria(View view) {
        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();
    }

    public void settings(View view) {
        // The settings entry opens MyApp with the extra title=student.
        Intent myIntent = new Intent(getApplicationContext(), MyApp.class);
        myIntent.putExtra("title", "student");
        startActivity(myIntent);
        closeMenuFunctions();
    }

    /**
     * Disables every child of the menu layout so no entry can be tapped again while MainActivity
     * opens; onRestart turns them back on.
     */
    public void logout(View view) {
        // Disable all menu layout children
        for ( int i = 0; i < myLayout.getChildCount();  i++ ){
            myLayout.getChildAt(i).setEnabled(false);
        }

        // Goodbye
        Toast.makeText(getApplicationContext(), "Goodbye! And just remember: you’re always welcome at Your High School :)", Toast.LENGTH_LONG).show();
        // Makes it so the app opens into MainActivity
        MainActivity.startUp = false;
        // Move to welcome screen
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Started with request code 0; this activity is not finished and stays in the back stack
        // under MainActivity.
        startActivityForResult(intent, 0);
    }

    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;

    /**
     * Holds either "menu" (menu closed, the button opens it) or "back" (menu open). menu()
     * compares it against these same literals, and onCreate sets it to "menu".
     */
    String menuOrBack;

    /**
     * Slide-out menu panel; its visibility mirrors menuOrBack, and logout disables its children.
     */
    RelativeLayout myLayout;

    /**
     * Toggles the menu, using menuOrBack as the current state; both branches rebuild the adapter
     * from the same lists and restore the saved scroll position. Example: if row 3 is at the top
     * when the menu opens, 3 is saved and the list is disabled; closing later selects row 3 again.
     */
    public void menu(View view) {
        // Closed -> open
        if ( menuOrBack == "menu" ) {
            myLayout.setVisibility(View.VISIBLE);
            actionBarMenu.setImageResource(R.drawable.closemenu);
            menuOrBack = "back";
            // The list is disabled while the menu covers it, and menuIsOpenOurEvents records the
            // same state where only static access is available.
            ourEventsListView.setEnabled(false);
            menuIsOpenOurEvents = true;
            listViewScrollPositionBeforeUpdate = ourEventsListView.getFirstVisiblePosition();

            // A new adapter is set instead of refreshing the old one, so setMode(Single) has to be
            // repeated on each new adapter to keep only one row swiped open at a time.
            ourEventsAdapter = new OurEventsCustomAdapter(this, name, date, month, headline, content, location, time, profilePicture, posterUsername, objectIds, activePage, ourEventsResources);
            ourEventsListView.setAdapter(ourEventsAdapter);
            ourEventsAdapter.setMode(Attributes.Mode.Single);
            ourEventsListView.setSelection(listViewScrollPositionBeforeUpdate);
        }
        // Opened -> close
        else if ( menuOrBack == "back" ) {
            // Closing restores the position that was saved when the menu opened, not the position
            // at the moment of closing.
            myLayout.setVisibility(View.INVISIBLE);
            actionBarMenu.setImageResource(R.drawable.menubutton);
            menuOrBack = "menu";
            ourEventsListView.setEnabled(true);
            menuIsOpenOurEvents = false;

            ourEventsAdapter = new OurEventsCustomAdapter(this, name, date, month, headline, content, location, time, profilePicture, posterUsername, objectIds, activePage, ourEventsResources);
            ourEventsListView.setAdapter(ourEventsAdapter);
            ourEventsAdapter.setMode(Attributes.Mode.Single);
            ourEventsListView.setSelection(listViewScrollPositionBeforeUpdate);
        }
        else {
            // Any other value of menuOrBack only logs and changes nothing on screen.
            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");
        }
    }

    /**
     * Resets the list and the flag after a navigation tap but leaves myLayout visible and
     * menuOrBack unchanged; onRestart completes the close by forcing menuOrBack to "back" and
     * calling menu.
     */
    public void closeMenuFunctions() {
        ourEventsListView.setEnabled(true);
        menuIsOpenOurEvents = false;

        ourEventsAdapter = new OurEventsCustomAdapter(this, name, date, month, headline, content, location, time, profilePicture, posterUsername, objectIds, activePage, ourEventsResources);
        ourEventsListView.setAdapter(ourEventsAdapter);
        ourEventsAdapter.setMode(Attributes.Mode.Single);
        ourEventsListView.setSelection(listViewScrollPositionBeforeUpdate);
    }

    /**
     * The toolbar back button and the system back key both finish this activity without calling
     * super.onBackPressed.
     */
    public void back(View view) {
        finish();
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Set to this activity in onCreate; every dialog, toast and intent in the static report
     * methods is built on it.
     */
    static Context ourEventsContext;
    /**
     * Starts the report flow for a row index into the parallel lists. A row already marked in
     * reportReviewed gets only an information dialog. Otherwise a custom dialog offers three
     * reasons, and each one sends the admin notification, marks the event reported and dismisses
     * the dialog. Example: position 1 with the rows from onCreate reports the "Band" event posted
     * by "poster name".
     */
    public static void ReportEvent(final int position) {

        // Check to see if this post has already been reported and reviewed
        if ( reportReviewed.get(position) ) {
            // Was already reviewed

            // Tell the user the event was already reviewed
            AlertDialog.Builder builder = new AlertDialog.Builder(ourEventsContext);
            LinearLayout layout = new LinearLayout(ourEventsContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            final TextView message = new TextView(ourEventsContext);
            // The explanation is set as hint text, so it appears in the TextView's hint style; the
            // OK button has no action and only closes the dialog.
            message.setHint("An admin has reviewed this event and allowed it to stay in the feed. If you still think there is an issue with it, please contact this admin.");
            layout.addView(message);
            builder.setView(layout);
            builder.setTitle("This event has already been reported and reviewed");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            builder.show();
        }
        else {
            // Was not reviewed

            // The reason this reported is happening
            final String reasonForReport[] = {""};

            // Show a dialog if they want to report
            AlertDialog.Builder builder = new AlertDialog.Builder(ourEventsContext);
            //Get the custom view
            View view1 = LayoutInflater.from(ourEventsContext).inflate(R.layout.report_options, null);
            //Inflate the custom view to the Alert Dialog
            builder.setView(view1);
            //Finally show the dialog using its show() method
            final AlertDialog show = builder.show();

            // These ids come from the inflated report_options view, and the listeners dismiss the
            // dialog that builder.show() above already returned and displayed.
            Button offensiveButton = (Button) view1.findViewById(R.id.offensiveButtonReportOptions);
            Button inappropriateButton = (Button) view1.findViewById(R.id.inappropriateButtonReportOptions);
            Button inaccurateButton = (Button) view1.findViewById(R.id.inaccurateButtonReportOptions);
            Button cancelButton = (Button) view1.findViewById(R.id.cancelButtonReportOptions);

            offensiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    reasonForReport[0] = "Offensive Content";
                    // The cloud notification is sent before the Events object is updated; the two
                    // calls run independently, so one can fail while the other succeeds.
                    SendReportPush(reasonForReport[0], position);
                    SetReportedToTrue(position);
                    show.dismiss();
                }
            });

            inappropriateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    reasonForReport[0] = "Inappropriate Content";
                    SendReportPush(reasonForReport[0], position);
                    SetReportedToTrue(position);
                    show.dismiss();
                }
            });

            inaccurateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    reasonForReport[0] = "Inaccurate Content";
                    SendReportPush(reasonForReport[0], position);
                    SetReportedToTrue(position);
                    show.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Cancel only dismisses; nothing is sent and the event is not changed.
                    show.dismiss();
                }
            });

            // Calls show again on the dialog that builder.show already put on screen.
            show.show();
        }
    }

    /**
     * Builds the cloud function arguments from the row at position: the poster's username, the
     * event's name sent under the key "group", and the fixed type "PublicEvent". The callback only
     * logs the result, so the user sees nothing from this call. Example: "Offensive Content" at
     * position 0 sends poster "poster name" and group "Football".
     */
    public static void SendReportPush(String reason, final int position) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("reportReason", reason);
        params.put("poster", posterUsername.get(position));
        params.put("group", name.get(position));
        params.put("type", "PublicEvent");

        ParseCloud.callFunctionInBackground("notifyAdminsOfReport", params, new FunctionCallback<Object>() {
            public void done(Object object, ParseException e) {
                Log.e("cloud code example", "response: " + object);
            }
        });
    }

    /**
     * Looks up the Events objects whose objectId matches the row's id and saves isReported = true
     * on each match. A successful save shows a toast and re-enables the screen; an expired session
     * forces a logout dialog; any other error prints the stack trace and shows a connection toast.
     * If the query returns no objects, the loop does nothing and neither a toast nor EnableScreen
     * follows.
     */
    public static void SetReportedToTrue(int position) {
        // Disable screen
        DisableScreen();

        // Try to find
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Events");
        // add filter so that we bring up the event
        query.whereEqualTo("objectId", objectIds.get(position));
        // bring it up off of the main thread
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (ParseObject object : objects) {
                        // Each matching object is saved separately, so two matches would give two
                        // saves and two toasts.
                        object.put("isReported", true);

                        object.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {

                                if(e == null) {

                                    Toast.makeText(ourEventsContext, "Event as been reported", Toast.LENGTH_SHORT).show();
                                    EnableScreen();

                                } else {

                                    // INVALID_SESSION_TOKEN gets a dialog whose only button logs
                                    // the user out and restarts at MainActivity.
                                    if(e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                                        EnableScreen();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ourEventsContext);
                                        final LinearLayout layout = new LinearLayout(ourEventsContext);
                                        layout.setOrientation(LinearLayout.VERTICAL);
                                        builder.setTitle("This session has expired / been terminated.");
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Log the user out
                                                ParseUser.logOut();
                                                // Go to Main so they can log back in.
                                                Intent myIntent = new Intent(ourEventsContext, MainActivity.class);
                                                // NEW_TASK together with CLEAR_TASK starts
                                                // MainActivity in a cleared task, so back cannot
                                                // return to screens from the expired session.
                                                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                ourEventsContext.startActivity(myIntent);
                                                dialogInterface.cancel();
                                            }
                                        });
                                        // Because the dialog cannot be cancelled, OK is the only
                                        // way out, and the logout always runs.
                                        builder.setCancelable(false);
                                        builder.show();
                                    }
                                    else {
                                        e.printStackTrace();
                                        EnableScreen();
                                        Toast.makeText(ourEventsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }
                }
                else {
                    // A failure of the query itself is handled the same way as a failed save,
                    // including the session check.
                    if(e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                        EnableScreen();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ourEventsContext);
                        final LinearLayout layout = new LinearLayout(ourEventsContext);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        builder.setTitle("This session has expired / been terminated.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Log the user out
                                ParseUser.logOut();
                                // Go to Main so they can log back in.
                                Intent myIntent = new Intent(ourEventsContext, MainActivity.class);
                                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                ourEventsContext.startActivity(myIntent);
                                dialogInterface.cancel();
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                    else {
                        e.printStackTrace();
                        EnableScreen();
                        Toast.makeText(ourEventsContext, "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    // Progress bar
    static ProgressBar progressBarOurEvents;
    /**
     * Overlay view shown together with the progress bar; EnableScreen hides both with GONE.
     */
    static View progressBarViewOurEvents;
    // Window of this page, used to toggle touch input
    static Window ourEventsWindow;
    /**
     * Called before the report query starts; EnableScreen is its counterpart and runs after each
     * save and on each query error.
     */
    public static void DisableScreen(){
    }
    /**
     * Clears FLAG_NOT_TOUCHABLE on the stored window and hides both progress views; it depends on
     * static fields set in onCreate, so onCreate must have run first.
     */
    public static void EnableScreen() {
        ourEventsWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarOurEvents.setVisibility(View.GONE);
        progressBarViewOurEvents.setVisibility(View.GONE);
    }

    /**
     * Runs when the user comes back from a screen opened through the menu or from logout.
     */
    public void onRestart() {
        super . onRestart ();
        // Gives back the menu entries that logout disabled.
        for ( int i = 0; i < myLayout.getChildCount();  i++ ){
            myLayout.getChildAt(i).setEnabled(true);
        }
        // Closes menu
        menuOrBack = "back";
        // Forcing "back" makes menu take the close branch whatever closeMenuFunctions left behind,
        // which hides the panel and resets the button icon.
        menu(null);
    }

    /**
     * Parallel to the other row lists, with one flag per event at the same index; ReportEvent
     * reads reportReviewed to choose which dialog to show.
     */
    static ArrayList<Boolean> isReported;
    static ArrayList<Boolean> reportReviewed;
    /**
     * Static copy of the menu state, set by onCreate, menu and closeMenuFunctions.
     */
    static boolean menuIsOpenOurEvents;
    static Resources ourEventsResources;
    // Check page
    String activePage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_our_events);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        // Use the toolbar as the action bar
        setSupportActionBar(toolbar);

        // Stop isAnyGroupPageActive
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

        // Check page
        activePage = "OurEvents";

        // Context
        ourEventsWindow = getWindow();
        // The static report methods and EnableScreen depend on the fields set here; a newer
        // instance overwrites them.
        ourEventsContext = this;
        ourEventsResources = getResources();

        // Set variables
        menuOrBack = "menu";

        ///////LAYOUT & BUTTONS///////
        // Layout
        myLayout = (RelativeLayout)findViewById(R.id.myLayout);

        // Menu bar and buttons
        classesTextView = (TextView)findViewById(R.id.classesTextView);
        classesImageView = (ImageView)findViewById(R.id.classesImageView);
        homeTextView = (TextView)findViewById(R.id.homeTextView);
        homeImageView = (ImageView)findViewById(R.id.homeImageView);
        profileTextView = (TextView)findViewById(R.id.profileTextView);
        profileImageView = (ImageView)findViewById(R.id.profileImageView);
        eventsTextView = (TextView)findViewById(R.id.eventsTextView);
        eventsImageView = (ImageView)findViewById(R.id.eventsImageView);
        myGroupsTextView = (TextView)findViewById(R.id.myGroupsTextView);
        myGroupsImageView = (ImageView)findViewById(R.id.myGroupsImageView);
        settingsTextView = (TextView)findViewById(R.id.settingsTextView);
        settingsImageView = (ImageView)findViewById(R.id.settingsImageView);
        logOutTextView = (TextView)findViewById(R.id.logOutTextView);
        logOutImageView = (ImageView)findViewById(R.id.logOutImageView);
        ourEventsTextView = (TextView)findViewById(R.id.ourEventsTextView);
        ourEventsImageView = (ImageView)findViewById(R.id.ourEventsImageView);
        ourGroupsTextView = (TextView)findViewById(R.id.ourGroupsTextView);
        ourGroupsImageView = (ImageView)findViewById(R.id.ourGroupsImageView);

        // Textviews
        monthTextViewOurEvents = (TextView)findViewById(R.id.monthTextViewOurEvents);
        dateTextViewOurEvents = (TextView)findViewById(R.id.dateTextViewOurEvents);
        groupOrAdminNameTextViewOurEvents = (TextView)findViewById(R.id.groupOrAdminNameTextViewOurEvents);
        timeTextViewOurEvents = (TextView)findViewById(R.id.timeTextViewOurEvents);
        locationTextViewOurEvents = (TextView)findViewById(R.id.locationTextViewOurEvents);
        headlineTextViewOurEvents = (TextView)findViewById(R.id.headlineTextViewOurEvents);
        contentTextViewOurEvents = (TextView)findViewById(R.id.contentTextViewOurEvents);

        profilePictureImageViewOurEvents = (ImageView)findViewById(R.id.profilePictureImageViewOurEvents);

        // Progress bar
        progressBarOurEvents = (ProgressBar)findViewById(R.id.progressBarOurEvents);
        progressBarViewOurEvents = findViewById(R.id.progressBarViewOurEvents);

        // menuIsOpenOurEvents is false
        menuIsOpenOurEvents = false;

        ///////LISTVIEW STUFF///////
        // List for lists
        // Events
        name = new ArrayList<String>();
        date = new ArrayList<String>();
        month = new ArrayList<String>();
        headline = new ArrayList<String>();
        content = new ArrayList<String>();
        location = new ArrayList<String>();
        time = new ArrayList<String>();
        profilePicture  = new ArrayList<Integer>();
        posterUsername = new ArrayList<String>();
        objectIds = new ArrayList<String>();
        isReported = new ArrayList<Boolean>();
        reportReviewed = new ArrayList<Boolean>();

        /////ACTION BAR/////
        final ActionBar actionBar = getSupportActionBar();

        // The custom action bar is set twice: first by layout id, then with an inflated view and
        // centred params, which replaces the first; the findViewById calls below find the menu,
        // title and back button in it.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();

        // Wraps the width, fills the height and centres the view; these params apply to the
        // inflated custom view below.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        View view = getLayoutInflater().inflate(R.layout.action_bar,null);

        actionBar.setCustomView(view,params);

        actionBarMenu = (ImageView)findViewById(R.id.actionBarMenu);

        actionBarTitle = (TextView)findViewById(R.id.actionBarTitle);

        actionBarTitle.setText("Our Events");

        // setTranslationX is in pixels, so both action bar icons shift 12 pixels left.
        actionBarMenu.setTranslationX(-12);

        backButton = (ImageView)findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);

        /////LOAD VALUES/////
        LoadOurEvents();

        /////INITIATE EVENTS LIST/////
        // Find ListView to populate
        ourEventsListView = (ListView)findViewById(R.id.ourEventsListView);
        // Setup custom object adapter
        ourEventsAdapter = new OurEventsCustomAdapter(this, name, date, month, headline, content, location, time, profilePicture, posterUsername, objectIds, activePage, ourEventsResources);
        // Attach adapter to ListView
        ourEventsListView.setAdapter(ourEventsAdapter);
        // Make it so only one item can be opened at a time
        ourEventsAdapter.setMode(Attributes.Mode.Single);



        /////SAMPLE DATA/////
        name.add("Football");
        // Each event appends one value to every list, including an objectId, a drawable id and two
        // false report flags; these four events are indices 0 to 3 for ReportEvent.
        date.add("21");
        month.add("AUG");
        headline.add("Home Game");
        content.add("Come cheer on your football team! We hope to see you there.");
        location.add("School Field");
        time.add("3:30PM-5:00PM");
        objectIds.add("");
        // getIdentifier looks the drawable up by name at run time and returns 0 if no drawable
        // with that name exists.
        int id = getResources().getIdentifier("football", "drawable", getPackageName());
        profilePicture.add(id);
        posterUsername.add("poster name");
        isReported.add(false);
        reportReviewed.add(false);

        name.add("Band");
        date.add("25");
        month.add("AUG");
        headline.add("Concert - Movie Classics");
        content.add("Bring some change, we'll be selling popcorn! $2/bag.");
        location.add("School Main Gym");
        time.add("6:00PM-8:30PM");
        objectIds.add("");
        id = getResources().getIdentifier("band", "drawable", getPackageName());
        profilePicture.add(id);
        posterUsername.add("poster name");
        isReported.add(false);
        reportReviewed.add(false);

        name.add("Student Council");
        date.add("28");
        month.add("AUG");
        headline.add("PJ Day!");
        content.add("Be comfortable at school today. Btw, free hot chocolate will be served at lunch!!! Swing by the common area to get your cup.");
        location.add("School");
        time.add("8:30AM-3:00PM");
        objectIds.add("");
        id = getResources().getIdentifier("sc", "drawable", getPackageName());
        profilePicture.add(id);
        posterUsername.add("poster name");
        isReported.add(false);
        reportReviewed.add(false);

        name.add("Robotics");
        date.add("1");
        month.add("SEP");
        headline.add("Provincial Tournament");
        content.add("It's not just in the movies, so come watch a live robot brawl!");
        location.add("City University");
        time.add("10:30AM-4:00PM");
        objectIds.add("");
        id = getResources().getIdentifier("robo", "drawable", getPackageName());
        profilePicture.add(id);
        posterUsername.add("poster name");
        isReported.add(false);
        reportReviewed.add(false);
    }

    /**
     * Called from onCreate before the ListView is found and before the adapter is created.
     */
    public void LoadOurEvents() {
    }



    /////LISTVIEW STUFF/////
    ArrayList<String> date;
    ArrayList<String> month;
    static ArrayList<String> name;
    ArrayList<String> headline;
    ArrayList<String> content;
    ArrayList<String> location;
    ArrayList<String> time;
    static ArrayList<String> objectIds;

    // Profile picture
    ArrayList<Integer> profilePicture;
    static ArrayList<String> posterUsername;

    // Fields for containing information in
    TextView monthTextViewOurEvents;
    TextView dateTextViewOurEvents;
    TextView groupOrAdminNameTextViewOurEvents;
    TextView timeTextViewOurEvents;
    TextView locationTextViewOurEvents;
    TextView headlineTextViewOurEvents;
    TextView contentTextViewOurEvents;

    ImageView profilePictureImageViewOurEvents;

    ListView ourEventsListView;
    /**
     * Replaced in onCreate, on every menu toggle and on every navigation tap; the ListView always
     * shows the newest one.
     */
    private OurEventsCustomAdapter ourEventsAdapter;

    static int eventsAmount = 20;
    int ourEventsLimiter = 20;
    SwipeRefreshLayout swipeContainer;
}
