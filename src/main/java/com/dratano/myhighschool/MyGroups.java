/*
 * Runs the "My Groups" screen: a list of groups, a slide-in navigation menu, and flows for
 * creating or editing a group that check names against the Parse "SchoolGroups" class. onCreate
 * must run first, because it binds the views and fills the static context, window, resources and
 * parallel row lists that QuerySchoolGroups and EnableScreen read. The rows come from
 * QuerySchoolGroups and are shown by GroupsCustomAdapter; a tap either opens the group or, in edit
 * mode, runs an admin check before opening EditGroup. menuOrBack holds the menu's open or closed
 * state, and the profanity term list arrives asynchronously from the "Miscellaneous" class.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyGroups extends AppCompatActivity {

    //Menu Buttons

    TextView classesTextView;
    /**
     * The text and image views of the slide-in menu entries, looked up in onCreate.
     */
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
     * Set in onCreate so that static methods such as QuerySchoolGroups and EnableScreen can reach
     * the activity's resources, context and window.
     */
    static Resources myGroupsResources;
    static Context myGroupsContext;
    static Window myGroupsWindow;

    /**
     * Parallel row lists: index i in groupNames, groupProfilePicture and checkMark describes the
     * same list row, and the adapter is built from these three lists.
     */
    static ArrayList<String> groupNames;
    static ArrayList<Integer> groupProfilePicture;
    static ArrayList<Integer> checkMark;

    /**
     * Name of the tapped group, written just before MyGroup or EditGroup is started.
     */
    static String groupNameIntent;
    static String groupNamePosts;

    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;

    static ImageView editGroupImageViewMyGroups;
    static ImageView createGroupImageViewMyGroups;

    static ListView groupsListView;

    String groupName;

    RelativeLayout myLayout;

    /**
     * Holds only the literals "menu" (menu closed) or "back" (menu open); Java interns string
     * literals, so the == checks in menu() match them.
     */
    String menuOrBack;

    static ProgressBar progressBarMyGroups;

    static View progressBarViewMyGroups;

    /**
     * Edit-selection mode flag; when true, the next row tap runs the admin check instead of
     * opening the group.
     */
    Boolean editGroupButtonPressed;

    static ArrayAdapter groupsListAdapter;

    SwipeRefreshLayout swipeContainer;
    /**
     * The blocked term, in its stored casing, that CheckProfanity last matched; it is shown in the
     * rejection toast.
     */
    static String badWord;
    /**
     * Empty until the "Miscellaneous" query in onCreate returns, so CheckProfanity finds nothing
     * before then.
     */
    List<Object> profanityParseValue = new ArrayList<>();
    static String groupTextViewColor;
    boolean viewableByParents;
    TextView groupNameGroupsPage;
    static List<List<Object>> familyParseValue;
    /**
     * One list of admin usernames per row, kept at the same index as groupNames and read by the
     * row-tap fallback check.
     */
    static ArrayList<ArrayList<String>> groupAdminsOuterIntentMyGroups;
    /**
     * Position of the last tapped row.
     */
    static int groupAdminsOuterPositionIntentMyGroups;
    /**
     * Source list for the current row's admins; QuerySchoolGroups copies its entries into that
     * row's admin list.
     */
    static List<Object> groupAdminsInner;
    static int groupAdminsInnerArraySize;
    /**
     * One admin string per row, refilled alongside groupNames.
     */
    static ArrayList<String> groupAdmin;
    static ArrayList<String> childrenUsername;
    /**
     * Records which check granted edit access: "teacher" for the server match, "student" for the
     * row list, and "" for none.
     */
    static String groupAdminAndTitleIntentMyGroups;

    /**
     * Each menu handler below that starts an activity opens its screen on top of this one without
     * finishing this activity.
     */
    public void HomePage(View view) {

        Intent intent = new Intent(getApplicationContext(), HomePage.class);

        startActivity(intent);

    }

    public void ourGroups(View view) {

        Intent intent = new Intent(getApplicationContext(), OurGroups.class);

        startActivity(intent);


    }

    /**
     * Already on this screen, so the entry only toggles the menu.
     */
    public void myGroups(View view) {

        menu(null);

    }

    public void myEvents(View view) {

        Intent intent = new Intent(getApplicationContext(), MyEvents.class);

        startActivity(intent);

    }

    public void classes(View view) {

        Intent intent = new Intent(getApplicationContext(), Classes.class);

        startActivity(intent);

    }

    public void ourEvents(View view) {

        Intent intent = new Intent(getApplicationContext(), OurEvents.class);

        startActivity(intent);

    }

    public void profile(View view) {

        Intent intent = new Intent(getApplicationContext(), MyProfile.class);

        startActivity(intent);

    }

    public void schedule(View view) {

        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();

    }

    public void cafeteria(View view) {

        Toast.makeText(getApplicationContext(), "This feature will be available in a future update.", Toast.LENGTH_LONG).show();

    }

    public void settings(View view) {

        // Settings opens MyApp with a "title" extra of "student".
        Intent intent = new Intent(getApplicationContext(), MyApp.class);
        intent.putExtra("title", "student");
        startActivity(intent);

    }

    public void logout(View view) {



        // Disables every menu entry so nothing else can be tapped while MainActivity starts;
        // onRestart enables them again.
        for (int i = 0; i < myLayout.getChildCount(); i++){

            View child = myLayout.getChildAt(i);

            child.setEnabled(false);

        }

        Toast.makeText(getApplicationContext(), "Goodbye! And just remember: you’re always welcome at Your High School :)", Toast.LENGTH_LONG).show();

        MainActivity.startUp = false;

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Started with request code 0; this activity is not finished here.
        startActivityForResult(intent, 0);

    }

    /**
     * Toggles the menu overlay. Example: with menuOrBack "menu", a tap shows myLayout, swaps the
     * icon to closemenu, stores "back" and disables the list and the edit and create buttons, so
     * taps cannot reach them through the open menu.
     */
    public void menu(View view) {

        if (menuOrBack == "menu") {

            myLayout.setVisibility(View.VISIBLE);

            actionBarMenu.setImageResource(R.drawable.closemenu);

            menuOrBack = "back";

            groupsListView.setEnabled(false);

            editGroupImageViewMyGroups.setEnabled(false);

            createGroupImageViewMyGroups.setEnabled(false);

        } else if (menuOrBack == "back") {

            myLayout.setVisibility(View.INVISIBLE);

            actionBarMenu.setImageResource(R.drawable.menubutton);

            menuOrBack = "menu";

            groupsListView.setEnabled(true);

            editGroupImageViewMyGroups.setEnabled(true);

            createGroupImageViewMyGroups.setEnabled(true);

        } else {

            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");

        }

    }

    public void createGroup(View view) {

        // Builds the create-group dialog from create_group_popup; it is not cancelable, so only OK
        // or Cancel closes it.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(myGroupsContext);
        LayoutInflater inflater = LayoutInflater.from(myGroupsContext);
        final View subView = inflater.inflate(R.layout.create_group_popup, null);

        dialog.setView(subView);
        dialog.setCancelable(false);
        // This empty listener only makes the dialog create an OK button; its click handling is
        // replaced after show() so that OK no longer closes the dialog by itself.
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final EditText groupNameEditText = (EditText) subView.findViewById(R.id.privateGroupPostEditTextCreateGroup);

        final AlertDialog alertDialog = dialog.show();

        alertDialog.show();

        // getButton returns the button only after the dialog has been shown, so this lookup must
        // follow show().
        final Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // The listener is set directly so the dialog stays open while the name is validated
        positiveButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("AppInfo", String.valueOf(groupNameEditText.getText()));

                // The empty-name check runs locally, before any network call.
                if (groupNameEditText.getText().toString().length() == 0) {

                    Toast.makeText(getApplicationContext(), "Please enter a name", Toast.LENGTH_LONG).show();

                } else {

                    DisableScreen();

                    // The lookup for an existing group is an exact match on groupName in
                    // SchoolGroups.
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("SchoolGroups");

                    query.whereEqualTo("groupName", String.valueOf(groupNameEditText.getText()));

                    query.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> objects, com.parse.ParseException e) {

                            if (e == null) {

                                // Any returned row means the name is taken.
                                int groupNameSize = objects.size();

                                boolean specialCharTest = false;

                                String groupNameString = groupNameEditText.getText().toString();

                                // Allowed characters: ASCII letters, digits and space.
                                String alphabetNumbers = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ";

                                if (groupNameString.length() > 0) {

                                    // counter counts the characters found in the allowed set so
                                    // far. Example "Ab#": 'A' makes 1, 'b' makes 2, '#' matches
                                    // nothing, so counter stays 2, which is not i+1 = 3, and the
                                    // name is rejected.
                                    int counter = 0;

                                    for (int i = 0; i < groupNameString.length(); i++){

                                        String specialCharFinalTest = groupNameString.substring(i, i + 1);

                                        for (int x = 0; x < alphabetNumbers.length(); x++){

                                            String specialCharFinalTestAgainstAlphabet = alphabetNumbers.substring(x, x + 1);

                                            if (specialCharFinalTest.equals(specialCharFinalTestAgainstAlphabet)){

                                                counter++;

                                                break;

                                            }

                                        }

                                        if (counter != i+1){

                                            specialCharTest = true;

                                            break;

                                        }

                                    }

                                }

                                boolean numberTest = false;

                                // Compares the first character with "0" through "9".
                                for (int i = 0; i < 10; i++){

                                    if (groupNameString.substring(0, 1).equals(String.valueOf(i))) {

                                        numberTest = true;

                                        break;

                                    }

                                }

                                boolean parent = false;

                                // contains is case-sensitive, so only the exact spelling "Parents"
                                // is rejected.
                                if (groupNameString.contains("Parents")) {

                                    parent = true;

                                }

                                // The checks run in a fixed order (taken name, disallowed
                                // characters, leading digit, "Parents", profanity), and only the
                                // first failure is reported. Each failure removes the loading
                                // overlay but keeps the dialog open so the name can be corrected.
                                if (groupNameSize > 0) {

                                    Toast.makeText(getApplicationContext(), "There is already a group with this name", Toast.LENGTH_LONG).show();

                                    EnableScreen();

                                } else if (specialCharTest == true) {

                                    Toast.makeText(getApplicationContext(), "You can only have alpha numeric characters in the name", Toast.LENGTH_LONG).show();

                                EnableScreen();

                            } else if (numberTest == true) {

                                Toast.makeText(getApplicationContext(), "You cannot have a number at the beginning of your group name", Toast.LENGTH_LONG).show();

                                EnableScreen();

                            } else if (parent == true) {

                                    Toast.makeText(getApplicationContext(), "You cannot have \"Parents\" in your group name", Toast.LENGTH_LONG).show();

                                    EnableScreen();

                                } else {

                                    // Profanity is checked only after every other test passes, and
                                    // it depends on the term list having loaded.
                                    boolean profanityError = CheckProfanity(groupNameEditText.getText().toString());

                                    if (profanityError) {

                                        Toast.makeText(getApplicationContext(), "You cannot use the word \"" + badWord + "\".", Toast.LENGTH_LONG).show();

                                        EnableScreen();

                                    } else {

                                        // On success the dialog is dismissed and EditGroup opens
                                        // with firstTime=true and the typed name as extras.
                                        alertDialog.dismiss();

                                        EnableScreen();

                                        Intent intent = new Intent(getApplicationContext(), EditGroup.class);
                                        intent.putExtra("firstTime", true);
                                        intent.putExtra("groupName", groupNameEditText.getText().toString());
                                        startActivity(intent);

                                    }

                                }

                            } else {

                                // On an invalid session token the user is logged
                                // out and MainActivity is started in a cleared task, so back
                                // cannot return to screens opened with the old session. The dialog
                                // cannot be cancelled, so OK is the only way out.
                                if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                    // The loading overlay is removed before the blocking session
                                    // dialog is shown.
                                    EnableScreen();

                                    final AlertDialog.Builder dialog = new AlertDialog.Builder(MyGroups.this);

                                    LinearLayout layout = new LinearLayout(MyGroups.this);
                                    layout.setOrientation(LinearLayout.VERTICAL);

                                    dialog.setTitle("This session has expired / been terminated.");

                                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            ParseUser.logOut();

                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);

                                            dialog.cancel();
                                        }
                                    });

                                    dialog.setCancelable(false);

                                    dialog.show();

                                } else {

                                    // For any other error, the dialog stays open, so the user can
                                    // press OK again to retry.
                                    e.printStackTrace();

                                    EnableScreen();

                                    Toast.makeText(getApplicationContext(), "Error. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                }

                            }

                        }
                    });

                }

            }
        }); }

    /**
     * Returns true on the first stored term found anywhere in the text, ignoring case, and stores
     * that term in badWord. Because matching is by substring, a term inside a longer word also
     * matches. Terms are tried in list order, and an empty list returns false.
     */
    public boolean CheckProfanity(String string) {

        boolean profanityFound = false;

        for (int i = 0; i < profanityParseValue.size(); i++){

            String profanity = profanityParseValue.get(i).toString().toLowerCase();

            if (string.toLowerCase().contains(profanity)){

                profanityFound = true;

                badWord = profanityParseValue.get(i).toString();

                break;

            }

        }

        return profanityFound;

    }

    public static void DisableScreen() {

    }

    /**
     * Removes the loading state: makes the window touchable again and hides the progress bar and
     * its backing view. It is static so that query callbacks can call it, and it relies on the
     * static views set in onCreate.
     */
    public static void EnableScreen() {

        myGroupsWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        progressBarMyGroups.setVisibility(View.GONE);

        progressBarViewMyGroups.setVisibility(View.GONE);

    }

    /**
     * Toggles edit-selection mode: it flips editGroupButtonPressed, sets groupTextViewColor to red
     * or black, and calls notifyDataSetChanged so the list redraws its rows.
     */
    public void editGroup(View view) {

        //Checks if edit group button has been pressed and is time to 'allow' edit groups

        if (editGroupButtonPressed == true) {

            Toast.makeText(getApplicationContext(), "Canceled", Toast.LENGTH_LONG).show();

            editGroupButtonPressed = false;

            groupTextViewColor = "black";

            groupsListAdapter.notifyDataSetChanged();

        } else {

            Toast.makeText(getApplicationContext(), "Select which group you would like to edit", Toast.LENGTH_LONG).show();

            editGroupButtonPressed = true;

            groupTextViewColor = "red";

            groupsListAdapter.notifyDataSetChanged();

        }

    }

    /**
     * When this activity is the root of its task, nothing lies beneath it, so HomePage is started
     * without animation before finishing; otherwise, finishing returns to the previous screen.
     */
    public void back(View view) {

        if (isTaskRoot()) {

            Intent intent = new Intent(getApplicationContext(), HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

            finish();

        } else {

            finish();

        }

    }

    /**
     * Same behaviour as the back arrow in the action bar.
     */
    @Override
    public void onBackPressed() {

        if (isTaskRoot()) {

            Intent intent = new Intent(getApplicationContext(), HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

            finish();

        } else {

            finish();

        }

    }

    /**
     * Same toggle as menu(), except that it leaves the edit and create buttons as they are.
     */
    public void menuFunction() {

        if (menuOrBack == "menu") {

            myLayout.setVisibility(View.VISIBLE);

            groupsListView.setEnabled(false);

            actionBarMenu.setImageResource(R.drawable.closemenu);

            menuOrBack = "back";

        } else if (menuOrBack == "back") {

            myLayout.setVisibility(View.INVISIBLE);

            groupsListView.setEnabled(true);

            actionBarMenu.setImageResource(R.drawable.menubutton);

            menuOrBack = "menu";

        } else {

            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");

        }

    }

    //creating an arraylist of our groups names to put in the listview

    public static void QuerySchoolGroups() {

        // The temporary list that becomes the new row's admin list.
        ArrayList<String> allowedGroups = new ArrayList<>();

        allowedGroups.clear();

        // This replaces the rows with one fixed row. groupNames, groupProfilePicture, checkMark,
        // groupAdmin and groupAdminsOuterIntentMyGroups are refilled together, so index i in each
        // describes the same row.
        groupNames.clear();
        groupProfilePicture.clear();
        checkMark.clear();
        groupAdmin.clear();
        groupAdminsOuterIntentMyGroups.clear();

        groupNames.add("Student Council");

        // getIdentifier looks up the drawables by name and returns 0 if none has that name.
        int groupProfilePictureInt = myGroupsResources.getIdentifier("sc", "drawable", myGroupsContext.getPackageName());

        int checkMarkInt = myGroupsResources.getIdentifier("blank", "drawable", myGroupsContext.getPackageName());

        checkMark.add(checkMarkInt);

        groupProfilePicture.add(groupProfilePictureInt);

        // The fixed row has an empty admin string.
        groupAdmin.add("");

        // The source list is empty, so the loop below adds nothing and this row's admin list stays
        // empty.
        groupAdminsInner = Arrays.asList();

        groupAdminsInnerArraySize = groupAdminsInner.size();

        for (int y = 0; y < groupAdminsInnerArraySize; y++) {

            allowedGroups.add(String.valueOf(groupAdminsInner.get(y)));

        }

        // Added last, so it sits at the same index as the row's name.
        groupAdminsOuterIntentMyGroups.add(allowedGroups);

    }

    /**
     * Runs when the user comes back to this activity; it closes the menu and resets the group name
     * colour to black.
     */
    @Override
    public void onRestart(){

        super.onRestart();

        //Sets menu/back to back and has the menu act like it was pressed, so the menu ends up closed

        menuOrBack = "back";

        groupTextViewColor = "black";

        menu(null);

        // A log out disabled the menu entries; coming back to this screen enables them again.
        for (int i = 0; i < myLayout.getChildCount(); i++){

            myLayout.getChildAt(i).setEnabled(true);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_groups);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Records in private preferences that a group page is active.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", true).apply();

        groupTextViewColor = "black";

        groupAdminAndTitleIntentMyGroups = "";

        // These statics must be set before QuerySchoolGroups runs below, because it reads the
        // resources and the context.
        myGroupsWindow = getWindow();

        myGroupsContext = this;

        myGroupsResources = getResources();

        // The menu starts closed.
        menuOrBack = "menu";

        // myLayout is the menu overlay; menu() shows and hides it, and logout and onRestart walk
        // its children.
        myLayout = (RelativeLayout) findViewById(R.id.myLayout);

        //findViewById for menu items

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
        editGroupImageViewMyGroups = (ImageView) findViewById(R.id.editGroupImageViewMyGroups);
        createGroupImageViewMyGroups = (ImageView) findViewById(R.id.createGroupImageViewMyGroups);
        progressBarMyGroups = (ProgressBar) findViewById(R.id.progressBarMyGroups);
        progressBarViewMyGroups = findViewById(R.id.progressBarViewMyGroups);
        // New lists are made on every onCreate, so this instance's adapter holds its own rows.
        groupNames = new ArrayList<>();
        groupProfilePicture = new ArrayList<>();
        checkMark = new ArrayList<>();
        groupAdmin = new ArrayList<>();
        groupAdminsOuterIntentMyGroups = new ArrayList<>();
        childrenUsername = new ArrayList<>();
        groupNameGroupsPage = (TextView) findViewById(R.id.groupNameGroupsPage);

        // Edit mode starts off, so a first tap opens the group.
        editGroupButtonPressed = false;

        // Runs only after the row lists above are allocated, because it clears and fills them.
        QuerySchoolGroups();

        menuOrBack = "menu";

        ActionBar actionBar = getSupportActionBar();

        // Shows only the custom action bar view, which holds the menu icon, the title and the back
        // arrow.
        getSupportActionBar().setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();

        actionBar.setCustomView(
                getLayoutInflater().inflate(R.layout.action_bar, null),
                new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                )
        );

        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);

        actionBarTitle.setText("My Groups");

        // The menu icon and back arrow are shifted 12 pixels to the left.
        actionBarMenu.setTranslationX(-12);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);

        groupsListView = (ListView) findViewById(R.id.groupsListView);

        // The adapter receives the three parallel row lists that QuerySchoolGroups fills.
        groupsListAdapter = new GroupsCustomAdapter(this, groupNames, groupProfilePicture, checkMark);

        groupsListView.setAdapter(groupsListAdapter);

        groupsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // groupName is an instance field read again when the edit query returns, so it
                // holds the most recently tapped row.
                groupName = String.valueOf(parent.getItemAtPosition(position));

                groupAdminsOuterPositionIntentMyGroups = position;

                if (editGroupButtonPressed == true) {

                    ParseQuery<ParseObject> editGroupQuery = new ParseQuery<ParseObject>("SchoolGroups");

                    editGroupQuery.whereEqualTo("groupName", groupName);

                    // The first check asks the server for a SchoolGroups row with this name whose
                    // groupAdmin is the current username.
                    editGroupQuery.whereEqualTo("groupAdmin", ParseUser.getCurrentUser().getUsername());

                    editGroupQuery.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> objects, ParseException e) {

                            if (e == null) {

                                // Exactly one match grants edit access; zero or several matches
                                // fall through to the row's own admin list.
                                if (objects.size() == 1) {

                                    editGroupButtonPressed = false;

                                    groupNameIntent = groupName;

                                    groupAdminAndTitleIntentMyGroups = "teacher";

                                    Intent intent = new Intent(getApplicationContext(), EditGroup.class);
                                    startActivity(intent);

                                } else {

                                    // Looks for the current username in the admin list at the
                                    // tapped row's index, which lines up with groupNames because
                                    // both are refilled together.
                                    boolean found = groupAdminsOuterIntentMyGroups.get(position).contains(ParseUser.getCurrentUser().getUsername());

                                    if (found) {

                                        editGroupButtonPressed = false;

                                        groupNameIntent = groupName;

                                        groupAdminAndTitleIntentMyGroups = "student";

                                        Intent intent = new Intent(getApplicationContext(), EditGroup.class);
                                        startActivity(intent);

                                    } else {

                                        // Access denied: the role label is cleared, and edit mode
                                        // stays on for another tap.
                                        groupAdminAndTitleIntentMyGroups = "";

                                        Toast.makeText(getApplicationContext(), "You are not the admin of this group", Toast.LENGTH_SHORT).show();

                                    }

                                }

                            } else {

                                // On a query error, a retry toast is shown and the screen is made
                                // touchable again.
                                e.printStackTrace();

                                EnableScreen();

                                Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                            }

                        }
                    });

                } else {

                    //Passing the group name on to the group page
                    groupNameIntent = groupName;

                    // Outside edit mode, a tap opens MyGroup for the group stored in
                    // groupNameIntent.
                    Intent intent = new Intent(getApplicationContext(), MyGroup.class);
                    startActivity(intent);

                }

            }
        });

        // The swipe container wraps the groups list.
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainerMyGroups);

        // Pulling the list down reloads the groups and then stops the spinner.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refills the same static lists that were passed to the adapter, then tells the
                // adapter its data changed.
                QuerySchoolGroups();

                groupsListAdapter.notifyDataSetChanged();

                // Stops the refresh spinner right away, since the refill runs synchronously.
                swipeContainer.setRefreshing(false);

            }
        });

        // Loads the blocked-term list used by CheckProfanity; until it arrives the list is empty.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Miscellaneous");

        // Runs in the background; the callback replaces profanityParseValue when results arrive.
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {

                if (e == null) {

                    // Each returned object overwrites the list, so the last object's
                    // "profanitySearches" list is kept.
                    for (ParseObject object : objects) {

                        profanityParseValue = object.getList("profanitySearches");

                    }

                } else {

                    // On failure the term list keeps its previous value, which is empty unless an
                    // earlier load succeeded.
                    e.printStackTrace();

                }

            }
        });

    }

}
