/*
 * Shows one event from the school-wide events list, using values held in static fields of
 * OurGroup, and lets permitted users edit or delete it. onCreate fills the views and picture and
 * shows the edit icon when the current user posted the event. It also runs two independent
 * background query chains, and either one can make the delete icon visible: one checks whether the
 * user posted this event, the other whether the user administers the group named on the events.
 * delete confirms with the user, finds the event by objectId in Events, removes it and closes the
 * screen. EditEvent sends the user to CreateEvent in public-event edit mode.
 */
package com.dratano.myhighschool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class DeletePublicEvents extends AppCompatActivity {

    ImageView deleteButtonImageViewActionBar;
    ImageView editPublicEventImageViewDPE;

    TextView monthTextViewDeletePublicEvents;
    TextView dateTextViewDeletePublicEvents;
    TextView contentTextViewDeletePublicEvents;
    TextView groupOrAdminNameTextViewDeletePublicEvents;
    TextView headlineTextViewDeletePublicEvents;
    TextView timeTextViewDeletePublicEvents;
    TextView locationTextViewDeletePublicEvents;
    /**
     * Names of SchoolGroups rows whose groupAdmins matches the current username. The first group
     * query fills it and only its nested callback reads it, so the list is always complete by the
     * time it is checked.
     */
    ArrayList<String> groupsUserIsAdminIn;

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
    RelativeLayout myLayout;
    TextView ourEventsTextView;
    ImageView ourEventsImageView;
    TextView ourGroupsTextView;
    ImageView ourGroupsImageView;
    String menuOrBack;

    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;

    ImageView profilePictureImageViewDeletePublicEvents;

    /**
     * Closes this screen and returns to the activity that started it, without saving anything.
     */
    public void back(View view) {

        finish();

    }

    /**
     * Back behaves exactly like the back icon: a plain finish.
     */
    @Override
    public void onBackPressed() {

        finish();

    }

    /**
     * Nothing is deleted until the user taps Yes. The delete then runs asynchronously: find by
     * objectId, delete the single match, then finish once the server reports success. On any
     * failure the screen stays open and a message is shown.
     */
    public void delete(View view) {

        AlertDialog.Builder alert = new AlertDialog.Builder(DeletePublicEvents.this);
        LinearLayout linearLayout = new LinearLayout(DeletePublicEvents.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        alert.setTitle("Do you want to delete this event?");
        alert.setView(linearLayout);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ParseQuery<ParseObject> parseQuery = new ParseQuery<ParseObject>("Events");
                // The id is read from OurGroup's static field. Because objectId is unique, the
                // result holds at most one event.
                parseQuery.whereEqualTo("objectId", OurGroup.objectIdIntentOurGroupEvents);
                parseQuery.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {
                            // A missing event, with zero rows returned, leads to the failure toast
                            // instead of a delete.
                            if (objects.size() == 1) {
                                for (ParseObject object : objects) {
                                    object.deleteInBackground(new DeleteCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            if (e == null) {

                                                // Finishing inside the delete callback keeps the
                                                // event visible until the server has removed it.
                                                finish();

                                            } else {
                                                e.printStackTrace();
                                                Toast.makeText(getApplicationContext(), "Error deleting event. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            } else {
                                Log.i("AppInfo", "there was a post with the same content and username");
                                Toast.makeText(getApplicationContext(), "Deletion of post failed", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An expired or revoked session cannot be retried, so the user is
                            // logged out and sent to MainActivity instead of being shown the
                            // network error.
                            if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(DeletePublicEvents.this);
                                LinearLayout linearLayout = new LinearLayout(DeletePublicEvents.this);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);

                                alert.setTitle("This session has expired / been terminated.");
                                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ParseUser.logOut();
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        // NEW_TASK with CLEAR_TASK empties the current task, so
                                        // back from the login screen cannot reopen this one.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        dialog.cancel();
                                    }
                                });
                                // Without cancel, OK is the only exit, so logout always happens
                                // once this dialog is shown.
                                alert.setCancelable(false);
                                alert.show();
                            } else {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Error. Please check your internet connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        });

        // Closes the dialog only; the event is untouched because no query has started.
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        alert.show();

    }

    /**
     * Sets the shared static mode flag to editPublicEvent before starting CreateEvent;
     * DeletePrivateGroupEvents sets editGroupEvent on the same flag.
     */
    public void EditEvent(View view) {

        MyGroup.eventPostType = "editPublicEvent";
        Intent intent = new Intent(getApplicationContext(), CreateEvent.class);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_public_events);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences sharedPreferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        // Stores false under the same key that the group event screen sets to true.
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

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

        editPublicEventImageViewDPE = (ImageView) findViewById(R.id.editPublicEventImageViewDPE);

        monthTextViewDeletePublicEvents = (TextView) findViewById(R.id.monthTextViewDeletePublicEvents);
        dateTextViewDeletePublicEvents = (TextView) findViewById(R.id.dateTextViewDeletePublicEvents);
        contentTextViewDeletePublicEvents = (TextView) findViewById(R.id.contentTextViewDeletePublicEvents);
        groupOrAdminNameTextViewDeletePublicEvents = (TextView) findViewById(R.id.groupOrAdminNameTextViewDeletePublicEvents);
        headlineTextViewDeletePublicEvents = (TextView) findViewById(R.id.headlineTextViewDeletePublicEvents);
        timeTextViewDeletePublicEvents = (TextView) findViewById(R.id.timeTextViewDeletePublicEvents);
        locationTextViewDeletePublicEvents = (TextView) findViewById(R.id.locationTextViewDeletePublicEvents);
        profilePictureImageViewDeletePublicEvents = (ImageView) findViewById(R.id.profilePictureImageViewDeletePublicEvents);
        // Created before either query starts, so the group-admin callback always has a list to
        // clear and fill.
        groupsUserIsAdminIn = new ArrayList<>();

        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();
        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        // The action bar title on this screen reads Our Events rather than the event's own
        // headline.
        actionBarTitle.setText("Our Events");

        // Shifts the hidden menu icon 12 pixels left, the same offset given to the back icon that
        // replaces it here.
        actionBarMenu.setTranslationX(-12);
        actionBarMenu.setVisibility(View.INVISIBLE);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);

        deleteButtonImageViewActionBar = (ImageView) findViewById(R.id.deleteButtonImageViewActionBar);

        // The current username is the receiver, so a null poster username just compares false.
        // getCurrentUser must return a logged-in user here, or this line throws.
        if (ParseUser.getCurrentUser().getUsername().equals(OurGroup.posterUsernameEventIntentOurGroup)) {

            editPublicEventImageViewDPE.setVisibility(View.VISIBLE);

        }

        // Poster check: filtering on both posterUsername and objectId returns exactly one row only
        // when this event was posted by the current user, and only then does the delete icon
        // appear.
        ParseQuery<ParseObject> userAdministratorQuery = new ParseQuery<ParseObject>("Events");
        userAdministratorQuery.whereEqualTo("posterUsername", ParseUser.getCurrentUser().getUsername());
        userAdministratorQuery.whereEqualTo("objectId", OurGroup.objectIdIntentOurGroupEvents);
        userAdministratorQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    if (objects.size() == 1) {
                        deleteButtonImageViewActionBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    e.printStackTrace();
                }
            }
        });

        // Group-admin check, in two steps: collect the names of groups that list the current user
        // in groupAdmins, then load the events whose groupOrAdminName equals
        // OurGroup.groupNameIntentOurGroupNotTranslated. Every returned event carries that same
        // name, so the icon appears when that group is among the user's admin groups and has at
        // least one event. Example: admin of Chess and Drama, name Chess with 3 events, so
        // contains is true three times and the icon shows.
        ParseQuery<ParseObject> groupAdministratorQuery = new ParseQuery<ParseObject>("SchoolGroups");
        groupAdministratorQuery.whereEqualTo("groupAdmins", ParseUser.getCurrentUser().getUsername());
        groupAdministratorQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // Clearing before refilling means the list reflects only this query's result.
                    groupsUserIsAdminIn.clear();
                    for (ParseObject object : objects) {
                        groupsUserIsAdminIn.add(object.getString("groupName"));
                    }
                    ParseQuery<ParseObject> eventAdministratorQuery = new ParseQuery<ParseObject>("Events");
                    eventAdministratorQuery.whereEqualTo("groupOrAdminName", OurGroup.groupNameIntentOurGroupNotTranslated);
                    eventAdministratorQuery.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> objects, ParseException e) {
                            if (e == null) {
                                if (objects.size() > 0) {
                                    for (ParseObject object : objects) {
                                        if (groupsUserIsAdminIn.contains(object.getString("groupOrAdminName"))) {
                                            deleteButtonImageViewActionBar.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Only this chain reacts to an expired session; the other query callbacks in
                    // onCreate only print their errors.
                    if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(DeletePublicEvents.this);
                        LinearLayout linearLayout = new LinearLayout(DeletePublicEvents.this);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                        alert.setTitle("This session has expired / been terminated.");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ParseUser.logOut();
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                dialog.cancel();
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The views are filled at once, without waiting for the permission queries.
        // profilePictureIntentOurGroupEvents is used as a drawable resource id, not as a URL or a
        // file.
        monthTextViewDeletePublicEvents.setText(OurGroup.monthIntentOurGroupEvents);
        dateTextViewDeletePublicEvents.setText(OurGroup.dateIntentOurGroupEvents);
        contentTextViewDeletePublicEvents.setText(OurGroup.contentIntentOurGroupEvents);
        groupOrAdminNameTextViewDeletePublicEvents.setText(OurGroup.nameIntentOurGroupEvents);
        headlineTextViewDeletePublicEvents.setText(OurGroup.headlineIntentOurGroupEvents);
        timeTextViewDeletePublicEvents.setText(OurGroup.timeIntentOurGroupEvents);
        locationTextViewDeletePublicEvents.setText(OurGroup.locationIntentOurGroupEvents);
        profilePictureImageViewDeletePublicEvents.setImageResource(OurGroup.profilePictureIntentOurGroupEvents);

    }
}
