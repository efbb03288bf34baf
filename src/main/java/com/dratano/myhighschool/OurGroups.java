/*
 * Shows the school's groups as a list beside a slide-in navigation panel, and lets the user create
 * a new group on the Parse backend. onCreate binds the views, seeds the parallel lists groupNames,
 * groupProfilePicture, checkMark and members with one fixed entry, and hands the first three to a
 * GroupsCustomAdapter. createGroup runs a chain of background calls: a duplicate-name query, a
 * save of the SchoolGroups object, a save of a first post into a per-group class, then a reload of
 * every group into the same lists, followed by a redraw. The menuOrBack string records whether the
 * panel is open, and the static window and progress fields let the static EnableScreen unblock
 * touches.
 */
package com.dratano.myhighschool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Its panel entries and buttons reach the handler methods below through their View parameter, and
 * each handler either starts another screen or changes local UI state.
 */
public class OurGroups extends AppCompatActivity {

    /**
     * Holds the navigation panel; its visibility is what menu and menuFunction toggle, and logout
     * disables each of its children.
     */
    RelativeLayout myLayout;
    TextView actionBarTitle;
    TextView classesTextView;
    ImageView classesImageView;
    ImageView actionBarMenu;
    TextView homeTextView;
    ImageView homeImageView;
    TextView profileTextView;
    TextView eventsTextView;
    ImageView profileImageView;
    ImageView eventsImageView;
    TextView myGroupsTextView;
    ImageView myGroupsImageView;
    TextView settingsTextView;
    ImageView settingsImageView;
    TextView logOutTextView;
    ImageView logOutImageView;
    ImageView ourEventsImageView;
    TextView ourEventsTextView;
    ImageView ourGroupsImageView;
    TextView ourGroupsTextView;
    /**
     * Is "menu" while the panel is hidden and "back" while it is shown; it is set to "menu" in
     * onCreate, and both toggle methods flip it.
     */
    String menuOrBack;
    /**
     * groupNames, groupProfilePicture, checkMark and members are index-aligned: entry i of each
     * describes the same group, so they are always cleared and filled together.
     */
    ArrayList<String> groupNames;
    ArrayList<Integer> groupProfilePicture;
    ArrayList<Integer> checkMark;
    ArrayList<Boolean> isMember;
    /**
     * Each entry is a group's groupMembers list as read from Parse, used only to decide that row's
     * check mark.
     */
    ArrayList<List<Object>> members;
    ListView groupsListView;
    ImageView backButton;
    /**
     * Keeps the same list objects it was built with, so the lists are refilled in place and
     * notifyDataSetChanged redraws them; they are never replaced.
     */
    ArrayAdapter groupsListAdapter;
    /**
     * Written on a row tap just before OurGroup starts; no value is put on the intent itself.
     */
    static String groupNameIntentOurGroup;
    /**
     * Set from the new group's name during createGroup and then used as the Parse class name for
     * that group's posts.
     */
    static String groupNamePosts;
    /**
     * These three statics are assigned in onCreate, and EnableScreen needs them set, so it only
     * works after this screen has been created.
     */
    static Window ourGroupsWindow;
    static ProgressBar progressBarOurGroups;
    static View progressBarViewOurGroups;


    public void HomePage(View view){
        Intent myIntent = new Intent(this.getApplicationContext(), HomePage.class);
        startActivity(myIntent);
    }
    /**
     * This screen is already the groups page, so its panel entry only closes the panel instead of
     * starting an activity.
     */
    public void ourGroups(View view){
        menu(null);
    }
    public void myGroups(View view){
        Intent myIntent = new Intent(this.getApplicationContext(), MyGroups.class);
        startActivity(myIntent);
    }
    public void myEvents(View view){
        Intent myIntent = new Intent(this.getApplicationContext(), MyEvents.class);
        startActivity(myIntent);
    }
    public void classes(View view){
        Intent myIntent = new Intent(this.getApplicationContext(), Classes.class);
        startActivity(myIntent);
    }
    public void ourEvents(View view){
        Intent myIntent = new Intent(this.getApplicationContext(), OurEvents.class);
        startActivity(myIntent);
    }
    public void profile(View view){
        Intent myIntent = new Intent(this.getApplicationContext(), MyProfile.class);
        startActivity(myIntent);
    }
    public void schedule(View view){
        // schedule and cafeteria do not navigate; each only shows the same long toast.
        Toast.makeText(getApplicationContext(), "This feature will be available in a future update." , Toast.LENGTH_LONG).show();
    }
    public void cafeteria(View view){
        Toast.makeText(getApplicationContext(), "This feature will be available in a future update." , Toast.LENGTH_LONG).show();
    }
    public void settings(View view){
        Intent myIntent = new Intent(this.getApplicationContext(), MyApp.class);
        // Passes "title" = "student" as an extra to the settings screen.
        myIntent.putExtra("title", "student");
        startActivity(myIntent);
    }
    public void logout(View view){
        // Every panel child is disabled first, so no further panel entry reacts while the next
        // screen opens; onRestart enables them again.
        for (int i = 0; i < myLayout.getChildCount(); i++) {
            View child = myLayout.getChildAt(i);
            child.setEnabled(false);
        }
        Toast.makeText(getApplicationContext(), "Goodbye! And just remember: you’re always welcome at Your High School :)" , Toast.LENGTH_LONG).show();
        // Clears the static startUp flag on MainActivity before starting it.
        MainActivity.startUp = false;
        Intent myIntent = new Intent(this.getApplicationContext(), MainActivity.class);
        // Request code 0; the result is not handled here.
        startActivityForResult(myIntent, 0);
    }

    /**
     * Flips the panel. Opening it disables the list so taps cannot reach the rows beneath, and
     * closing it enables the list again. Any value of menuOrBack other than the two states only
     * logs.
     */
    public void menu(View view){
        if(menuOrBack == "menu") {
            myLayout.setVisibility(View.VISIBLE);
            actionBarMenu.setImageResource(R.drawable.closemenu);
            menuOrBack = "back";
            groupsListView.setEnabled(false);
        }
        else if(menuOrBack == "back") {
            myLayout.setVisibility(View.INVISIBLE);
            actionBarMenu.setImageResource(R.drawable.menubutton);
            menuOrBack = "menu";
            groupsListView.setEnabled(true);
        }
        else{
            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");
        }
    }
    /**
     * Asks for a name in a dialog; the backend work starts only when the user presses Create.
     */
    public void createGroup(View view){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Set your group name");

        // Declared final so the nested callbacks can read the typed name long after this method
        // returns.
        final EditText groupNameEditText = new EditText(this);

        alert.setView(groupNameEditText);

        alert.setPositiveButton("Create", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Log.i("AppInfo", String.valueOf(groupNameEditText.getText()));
                // Flips the panel the same way menu does before the query starts.
                menuFunction();
                ParseQuery<ParseObject> query = ParseQuery.getQuery("SchoolGroups");
                // Matches any SchoolGroups object whose groupName equals the typed text.
                query.whereEqualTo("groupName", String.valueOf(groupNameEditText.getText()));
                query.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            // A single match is enough to refuse the name, and then nothing is
                            // saved.
                            if(objects.size() > 0){
                                Toast.makeText(getApplicationContext(), "There is already a group with this name" , Toast.LENGTH_LONG).show();
                            }
                            else {

                                // Declared final so the posts-class callback below can delete it
                                // if that second save fails.
                                final ParseObject group = new ParseObject("SchoolGroups");
                                // The current user becomes both the admin and the first entry in
                                // the groupMembers array.
                                group.put("groupAdmin", ParseUser.getCurrentUser().getUsername());
                                group.put("groupName", String.valueOf(groupNameEditText.getText()));
                                group.add("groupMembers", ParseUser.getCurrentUser().getUsername());
                                // The profile picture is stored as the name "placeholder", which
                                // the reload later resolves to a drawable id.
                                group.put("groupProfilePicture", "placeholder");
                                group.saveInBackground(new SaveCallback() {
                                    public void done(ParseException e) {
                                        if (e == null) {
                                            // Builds a class name from the group name: spaces are
                                            // dropped and /, -, _, &, (, ) and : become words. For
                                            // example "Art & Music (A)" becomes "Art&Music(A)",
                                            // then "ArtAndMusic(A)", then
                                            // "ArtAndMusicOpenbracketAClosebracket", and finally
                                            // gets "Posts" appended.
                                            groupNamePosts = String.valueOf(groupNameEditText.getText());
                                            groupNamePosts = groupNamePosts.replace(" ", "");
                                            groupNamePosts = groupNamePosts.replace("/", "Slash");
                                            groupNamePosts = groupNamePosts.replace("-", "Dash");
                                            groupNamePosts = groupNamePosts.replace("_", "Underscore");
                                            groupNamePosts = groupNamePosts.replace("&", "And");
                                            groupNamePosts = groupNamePosts.replace("(", "Openbracket");
                                            groupNamePosts = groupNamePosts.replace(")", "Closebracket");
                                            groupNamePosts = groupNamePosts.replace(":", "Colon");
                                            groupNamePosts = groupNamePosts + "Posts";
                                            Log.i("AppInfo", "groupNamePosts " + groupNamePosts);
                                            // Saving an object of a class named after the group
                                            // gives that group its own posts class, seeded with a
                                            // welcome post by the creator.
                                            final ParseObject parseClass = new ParseObject(groupNamePosts);
                                            parseClass.put("content", "Welcome to the " + groupNameEditText.getText() + " group!");
                                            parseClass.put("username", ParseUser.getCurrentUser().getUsername());
                                            parseClass.put("profilePicture", "placeholder");
                                            parseClass.saveInBackground(new SaveCallback() {
                                                public void done(ParseException e) {
                                                    if (e == null) {
                                                        Toast.makeText(getApplicationContext(), "Your group has been created!", Toast.LENGTH_LONG).show();
                                                        // After both saves succeed, all groups are fetched
                                                        // again, sorted by name, so the new group shows in
                                                        // its sorted place.
                                                        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("SchoolGroups");
                                                        query.orderByAscending("groupName");
                                                        query.findInBackground(new FindCallback<ParseObject>() {
                                                            @Override
                                                            public void done(List<ParseObject> objects, ParseException e) {
                                                                if (e == null) {
                                                                    // All four lists are cleared before refilling so
                                                                    // they stay index-aligned with the result order and
                                                                    // with the counter i.
                                                                    groupNames.clear();
                                                                    groupProfilePicture.clear();
                                                                    members.clear();
                                                                    checkMark.clear();
                                                                    int i = 0;
                                                                    for (ParseObject object : objects) {
                                                                        groupNames.add(object.getString("groupName"));
                                                                        // getIdentifier returns 0 when no drawable has the
                                                                        // stored name, so a group can carry an id of 0 here.
                                                                        int imageInt = getResources().getIdentifier(object.getString("groupProfilePicture"), "drawable", getPackageName());
                                                                        Log.i("AppInfo", "image int maybe" + String.valueOf(imageInt));
                                                                        groupProfilePicture.add(imageInt);
                                                                        // Added before the check below so members.get(i)
                                                                        // reads this same group's list.
                                                                        members.add(object.<Object>getList("groupMembers"));
                                                                        // The row gets the checkmark drawable when the
                                                                        // current user's name is in the group's members, and
                                                                        // the blank drawable otherwise.
                                                                        if (members.get(i).contains(ParseUser.getCurrentUser().getUsername())) {
                                                                            int checkint = getResources().getIdentifier("checkmark", "drawable", getPackageName());
                                                                            checkMark.add(checkint);

                                                                        } else {
                                                                            int blankint = getResources().getIdentifier("blank", "drawable", getPackageName());
                                                                            checkMark.add(blankint);
                                                                        }
                                                                        i++;
                                                                    }
                                                                    // Redraws the list from the refilled lists; the
                                                                    // seeded fixed entry is gone after this reload.
                                                                    groupsListAdapter.notifyDataSetChanged();

                                                                } else {
                                                                    e.printStackTrace();
                                                                    // Each failure branch calls EnableScreen so the
                                                                    // touch block and progress views are cleared even
                                                                    // though the load failed.
                                                                    EnableScreen();
                                                                    Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again." , Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        // The group saved without its posts class, so it is removed and the
                                                        // name stays free for the retry.
                                                        group.deleteInBackground();
                                                        Toast.makeText(getApplicationContext(), "Your group could not be created - please try again!", Toast.LENGTH_LONG).show();
                                                        EnableScreen();
                                                        Log.i("AppInfo", "parse class created");
                                                    }
                                                }
                                            });
                                        } else {
                                            // The group object itself failed to save, so there is
                                            // nothing to roll back; the user is told to retry.
                                            Log.i("Parse", "Save Failed");
                                            e.printStackTrace();
                                            EnableScreen();
                                            Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again." , Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }

                        } else {
                            // On an invalid session token the user is
                            // logged out instead of being shown a retry message.
                            if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                                EnableScreen();
                                // The dialog is built on the activity, since the callback runs in
                                // an inner class where this is not the activity.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(OurGroups.this);
                                LinearLayout ll = new LinearLayout(OurGroups.this);
                                ll.setOrientation(LinearLayout.VERTICAL);
                                alertDialog.setTitle("This session has expired / been terminated.");
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ParseUser.logOut();
                                        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
                                        // These flags start MainActivity in a cleared task, so
                                        // back cannot return to the logged-out screens.
                                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(myIntent);
                                        dialog.cancel();
                                    }
                                });
                                // Not cancelable, so only OK dismisses it, which always logs out.
                                alertDialog.setCancelable(false);
                                alertDialog.show();

                            } else {
                                e.printStackTrace();
                                EnableScreen();
                                Toast.makeText(getApplicationContext(), "Error loading. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        });

        // Cancel only logs the typed text and closes the dialog; no backend call is made.
        alert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("AppInfo", String.valueOf(groupNameEditText.getText()));
                        dialog.cancel();
                    }
                });

        alert.show();
    }
    /**
     * The back button and the system back key both just close this screen.
     */
    public void back(View view){
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Forcing "back" before calling menu makes it hide the panel, set the state to "menu" and
        // enable the list, whatever the state was when the user left.
        menuOrBack="back";
        menu(null);
        // A log out disabled the menu entries; coming back to this screen enables them again.
        for (int i = 0; i < myLayout.getChildCount(); i++) {
            myLayout.getChildAt(i).setEnabled(true);
        }
    }
    /**
     * Makes the same changes as menu, with the list enabled or disabled before the icon changes;
     * it takes no View, so code can call it directly.
     */
    public void menuFunction(){
        if(menuOrBack == "menu") {
            myLayout.setVisibility(View.VISIBLE);
            groupsListView.setEnabled(false);
            actionBarMenu.setImageResource(R.drawable.closemenu);
            menuOrBack = "back";
        }
        else if(menuOrBack == "back") {
            myLayout.setVisibility(View.INVISIBLE);
            groupsListView.setEnabled(true);
            actionBarMenu.setImageResource(R.drawable.menubutton);
            menuOrBack = "menu";
        }
        else{
            Log.i("AppInfo", "mayjor error in homepage java this shouldn't be here");
        }
    }
    /**
     * Makes no network call: it adds one fixed "Student Council" entry with an empty member list,
     * the checkmark drawable and the "sc" drawable, one item to each of the four lists.
     */
    public void QuerySchoolGroups(){
        groupNames.add("Student Council");
        List<Object> scmembers = Arrays.<Object>asList();
        members.add(scmembers);
        int checkint = getResources().getIdentifier("checkmark", "drawable",this.getPackageName());
        checkMark.add(checkint);
        int profilePictureInt = getResources().getIdentifier("sc", "drawable", this.getPackageName());
        groupProfilePicture.add(profilePictureInt);
    }
    /**
     * Clears FLAG_NOT_TOUCHABLE on the window and hides both progress views; it is static so the
     * nested Parse callbacks can call it without a reference to the activity.
     */
    public static void EnableScreen(){
        ourGroupsWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarOurGroups.setVisibility(View.GONE);
        progressBarViewOurGroups.setVisibility(View.GONE);
    }
    public static void DisableScreen(){

    }

    /**
     * The order matters: the lists must exist before QuerySchoolGroups fills them, and they must
     * be filled before the adapter is built from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_groups);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Records in shared preferences that no group page is active, and resets the static text
        // colour on MyGroups to "black".
        SharedPreferences settings = getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        settings.edit().putBoolean("isAnyGroupPageActive", false).apply();
        MyGroups.groupTextViewColor = "black";
        ourGroupsWindow = getWindow();
        // The panel starts in the hidden state, which is what the first menu call expects.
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
        groupNames = new ArrayList<String>();
        groupProfilePicture = new ArrayList<Integer>();
        checkMark = new ArrayList<Integer>();
        isMember = new ArrayList<Boolean>();
        members = new ArrayList<List<Object>>();
        progressBarOurGroups = (ProgressBar) findViewById(R.id.progressBarOurGroups);
        progressBarViewOurGroups = findViewById(R.id.progressBarViewOurGroups);

        QuerySchoolGroups();

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();
        // Replaces the custom view set two lines above with a fresh copy, centred and sized to
        // wrap its width and match its height.
        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null), new android.support.v7.app.ActionBar.LayoutParams(android.support.v7.app.ActionBar.LayoutParams.WRAP_CONTENT, android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // actionBarMenu, actionBarTitle and backButton belong to the action bar's custom view, so
        // they are looked up only after it has been set.
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("OurGroups");
        // Moves the menu icon and the back button 12 pixels to the left.
        actionBarMenu.setTranslationX(-12);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);
        groupsListView = (ListView) findViewById(R.id.groupsListView);
        groupsListAdapter = new GroupsCustomAdapter(this, groupNames, groupProfilePicture, checkMark);

        groupsListView.setAdapter(groupsListAdapter);

        groupsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position,
                                    long id) {
                // Stores the tapped row's adapter item, converted to text, before opening the
                // single-group screen.
                groupNameIntentOurGroup = String.valueOf(adapter.getItemAtPosition(position));
                final Intent intent = new Intent(OurGroups.this.getApplicationContext(), OurGroup.class);
                startActivity(intent);
            }
        });
    }
}
