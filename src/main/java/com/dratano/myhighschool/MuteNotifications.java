/*
 * Lets the signed-in user choose which school groups' push notifications to mute, and saves that
 * choice to the Parse user, the device's installation channels and local preferences. onCreate
 * reads the user's stored mute lists, then runs two background queries on SchoolGroups: one for
 * groups that list the user as a member (the private rows) and one for every group (the public
 * rows, each named with a " Public" suffix, plus a fixed "Teachers/Admins" row). Each side keeps
 * parallel lists of names, pictures, check-mark images and mute flags at matching indexes. The
 * adapters draw these lists and the click listeners toggle them. Save turns the flags into mute
 * lists, subscribes the installation to every unmuted name and stores the mutes locally before
 * closing.
 */
package com.dratano.myhighschool;

import android.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class MuteNotifications extends AppCompatActivity {

    /**
     * Channel array read from the current installation in onCreate; the channels written back in
     * Save are built from the group lists, not from this value.
     */
    JSONArray groupChannels;
    /**
     * Raw lists read from the user's "privateMutes" and "publicMutes" fields; if a field is
     * missing, the size() call in onCreate throws and its catch sets the matching noMuted flag.
     */
    List<Object> middleManPrivate;
    List<Object> middleManPublic;
    /**
     * Static so that the static DisableScreen and EnableScreen can reach them. They are assigned
     * in onCreate, so calling either method before then throws a NullPointerException, and a later
     * instance's onCreate replaces them.
     */
    static Window muteNotifWindow;
    static ProgressBar progressBarMuteNotif;
    static View progressBarViewMuteNotif;
    TextView privateNotifTextView;
    TextView publicNotifTextView;
    ListView publicGroupsListViewMuteNotif;
    ListView privateGroupsListViewMuteNotif;
    PublicGroupsMuteNotifCustomAdapter publicArrayAdapter;
    PrivateGroupsMuteNotifCustomAdapter privateArrayAdapter;
    /**
     * Parallel to publicGroups and privateGroups: index i in a name list pairs with index i in its
     * picture, check-mark and mute-status lists, and the adapters rely on that alignment.
     */
    ArrayList<Integer> publicGroupProfilePicture;
    ArrayList<Integer> privateGroupProfilePicture;
    ArrayList<String> privateGroups;
    ArrayList<String> publicGroups;
    ArrayList<Integer> checkMarksPublic;
    ArrayList<Integer> checkMarksPrivate;
    /**
     * Drawable IDs looked up by name in onCreate; getIdentifier gives 0 when no drawable has that
     * name.
     */
    int checkMarkImage;
    int xImage;
    /**
     * Names copied from the user's stored mutes, used only to decide which rows start muted.
     */
    ArrayList<String> mutedPrivateGroups;
    ArrayList<String> mutedPublicGroups;
    /**
     * true means muted and goes with xImage in the check-mark list; false goes with
     * checkMarkImage.
     */
    ArrayList<Boolean> privateGroupsMuteStatus;
    ArrayList<Boolean> publicGroupsMuteStatus;
    /**
     * Set true only when reading the stored list threw; every row on that side then starts
     * unmuted.
     */
    Boolean noMutedPublic;
    Boolean noMutedPrivate;
    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;
    SharedPreferences sharedPreferences;

    /**
     * Closes without writing anything, so the stored mutes and channels stay as they were.
     */
    public void Cancel(View view) {
        finish();
    }

    public void Save(View view) {
        DisableScreen();
        // Collects the names whose flag is true. Example: privateGroups ["Band","Chess"] with
        // flags [true,false] gives ["Band"].
        ArrayList<String> newMutedPrivateGroups = new ArrayList<>();
        ArrayList<String> newMutedPublicGroups = new ArrayList<>();
        for (int i = 0; i < privateGroupsMuteStatus.size(); i++){
            if (privateGroupsMuteStatus.get(i)){
                newMutedPrivateGroups.add(privateGroups.get(i));
            }
        }
        for (int i = 0; i < publicGroupsMuteStatus.size(); i++){
            if (publicGroupsMuteStatus.get(i)){
                newMutedPublicGroups.add(publicGroups.get(i));
            }
        }
        // Removes each muted name from its list with remove(Object), which drops the first equal
        // entry, so the lists then hold only unmuted names. Continuing the example, privateGroups
        // becomes ["Chess"], and "Chess" is what goes into allGroupsToSub.
        try {
            for (int i = 0; i < newMutedPublicGroups.size(); i++) {
                publicGroups.remove(newMutedPublicGroups.get(i));
            }
        } catch (Exception e){

        }
        try {
            for (int i = 0; i < newMutedPrivateGroups.size(); i++) {
                privateGroups.remove(newMutedPrivateGroups.get(i));
            }
        } catch (Exception e){

        }

        // Only the groups that are not muted stay subscribed as push channels
        ArrayList<String> allGroupsToSub = new ArrayList<>();
        for (int i = 0; i < publicGroups.size(); i++) {
            allGroupsToSub.add(publicGroups.get(i));
        }
        for (int i = 0; i < privateGroups.size(); i++) {
            allGroupsToSub.add(privateGroups.get(i));
        }

        // Both user fields are replaced wholesale by the new lists; if no row is muted they become
        // empty lists, which clears all earlier mutes.
        ParseUser.getCurrentUser().put("privateMutes", newMutedPrivateGroups);
        ParseUser.getCurrentUser().put("publicMutes", newMutedPublicGroups);
        // Runs in the background; the callback decides whether the activity closes or shows the
        // session dialog.
        ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null){
                    ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                    // remove followed by put replaces the whole channels array with the unmuted
                    // names, and the installation is tagged with the username.
                    installation.remove("channels");
                    installation.put("username", ParseUser.getCurrentUser().getUsername());
                    installation.put("channels", allGroupsToSub);
                    try {
                        // This is a blocking save inside the callback. If it fails, "Save failed"
                        // is shown and the screen closes before the local mute sets and the
                        // "Save complete" toasts below.
                        installation.save();
                        Log.i("AppInfo", "saved");
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // Local copies of the mute lists as string sets; a HashSet keeps one copy of
                    // any name that appears twice.
                    SharedPreferences sharedPreferences = getSharedPreferences("com.dratano.myhighschool", MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();
                    Set<String> allMutedPrivateGroups = new HashSet<>();
                    allMutedPrivateGroups.addAll(newMutedPrivateGroups);
                    Set<String> allMutedPublicGroups = new HashSet<>();
                    allMutedPublicGroups.addAll(newMutedPublicGroups);
                    sharedPreferences.edit().putStringSet("mutedPrivateGroups", allMutedPrivateGroups).apply();
                    sharedPreferences.edit().putStringSet("mutedPublicGroups", allMutedPublicGroups).apply();
                    Toast.makeText(getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                    finish();

                } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                    MuteNotifications.this.EnableScreen();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MuteNotifications.this);
                    LinearLayout layout = new LinearLayout(MuteNotifications.this);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    alertDialogBuilder.setTitle("This session has expired / been terminated.");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ParseUser.logOut();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();

                } else {
                    // Any other save error closes the activity with nothing stored locally and the
                    // installation channels unchanged.
                    Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    finish();
                }
                // Reached after every branch except the installation-failure return; on success
                // finish has already been requested, so this only restores the window flags.
                MuteNotifications.this.EnableScreen();
            }
        });
        // The activity stays, its screen disabled, until the callback runs: it closes after the
        // save, or shows the session dialog, which needs the activity still open.
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore all touches while the progress bar and its
     * overlay view are shown; EnableScreen clears that flag and hides both.
     */
    public static void DisableScreen(){
        muteNotifWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarMuteNotif.setVisibility(View.VISIBLE);
        progressBarViewMuteNotif.setVisibility(View.VISIBLE);
    }

    public static void EnableScreen(){
        muteNotifWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarMuteNotif.setVisibility(View.GONE);
        progressBarViewMuteNotif.setVisibility(View.GONE);
    }

    /**
     * Closes without saving, the same as Cancel.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mute_notifications);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The "isAnyGroupPageActive" flag is cleared when this screen opens and again after a
        // successful save.
        sharedPreferences = this.getSharedPreferences("com.dratano.myhighschool", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

        muteNotifWindow = this.getWindow();

        privateNotifTextView = (TextView) findViewById(R.id.privateNotifTextView);
        publicNotifTextView = (TextView) findViewById(R.id.publicNotifTextView);
        publicGroups = new ArrayList<>();
        privateGroups = new ArrayList<>();
        privateGroupProfilePicture = new ArrayList<>();
        publicGroupProfilePicture = new ArrayList<>();
        checkMarksPublic = new ArrayList<>();
        checkMarksPrivate = new ArrayList<>();
        mutedPublicGroups = new ArrayList<>();
        mutedPrivateGroups = new ArrayList<>();
        privateGroupsMuteStatus = new ArrayList<>();
        publicGroupsMuteStatus = new ArrayList<>();

        progressBarMuteNotif = (ProgressBar)findViewById(R.id.progressBarMuteNotif);
        progressBarViewMuteNotif = findViewById(R.id.progressBarViewMuteNotif);

        ActionBar actionBar = getSupportActionBar();
        // A custom action bar view replaces the default title; the second setCustomView call
        // inflates a new view with centred layout params, replacing the first.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();
        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarMenu.setVisibility(View.INVISIBLE);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        actionBarTitle.setText("Mute Notifications");
        // Moves the menu icon and back button 12 pixels to the left.
        actionBarMenu.setTranslationX(-12);
        backButton.setTranslationX(-12);


        // The window stays untouchable from here until the public groups query returns and calls
        // EnableScreen.
        DisableScreen();

        groupChannels = ParseInstallation.getCurrentInstallation().getJSONArray("channels");


        noMutedPrivate = false;
        noMutedPublic = false;
        // The two row icons: the check mark means notifications are on and the cross means muted.
        checkMarkImage = getResources().getIdentifier("mutecheck", "drawable", getPackageName());
        xImage = getResources().getIdentifier("mutecross", "drawable", getPackageName());

        publicGroupsListViewMuteNotif = (ListView) findViewById(R.id.publicGroupsListViewMuteNotif);
        // The adapters hold the same list objects that the queries fill later, so
        // notifyDataSetChanged is enough to show the loaded rows.
        publicArrayAdapter = new PublicGroupsMuteNotifCustomAdapter(this, publicGroups, publicGroupProfilePicture, checkMarksPublic);
        publicGroupsListViewMuteNotif.setAdapter(publicArrayAdapter);

        privateGroupsListViewMuteNotif = (ListView) findViewById(R.id.privateGroupsListViewMuteNotif);
        privateArrayAdapter = new PrivateGroupsMuteNotifCustomAdapter(this, privateGroups, privateGroupProfilePicture, checkMarksPrivate);
        privateGroupsListViewMuteNotif.setAdapter(privateArrayAdapter);

        // Tapping a row flips its flag and its icon together, so the icon always shows the state
        // Save will store. The position i indexes the same parallel lists the adapter draws.
        privateGroupsListViewMuteNotif.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (privateGroupsMuteStatus.get(i)){
                    privateGroupsMuteStatus.set(i, false);
                    checkMarksPrivate.set(i, checkMarkImage);
                } else {
                    privateGroupsMuteStatus.set(i, true);
                    checkMarksPrivate.set(i, xImage);
                }
                privateArrayAdapter.notifyDataSetChanged();
            }
        });

        publicGroupsListViewMuteNotif.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (publicGroupsMuteStatus.get(i)){
                    publicGroupsMuteStatus.set(i, false);
                    checkMarksPublic.set(i, checkMarkImage);
                } else {
                    publicGroupsMuteStatus.set(i, true);
                    checkMarksPublic.set(i, xImage);
                }
                publicArrayAdapter.notifyDataSetChanged();
            }
        });

        // The stored mutes must be read before the queries run, because their callbacks compare
        // each group name against these lists.
        middleManPrivate = ParseUser.getCurrentUser().getList("privateMutes");
        middleManPublic = ParseUser.getCurrentUser().getList("publicMutes");
        Log.i("AppInfo", String.valueOf(middleManPrivate));
        Log.i("AppInfo", String.valueOf(middleManPublic));

        // A non-empty list is copied name by name using toString. An empty list leaves
        // mutedPublicGroups empty with the flag false, and every row starts unmuted either way.
        try {
            if (middleManPublic.size() > 0) {
                noMutedPublic = false;
                for (int i = 0; i < middleManPublic.size(); i++) {
                    mutedPublicGroups.add(middleManPublic.get(i).toString());
                }
            }
        } catch (Exception e){
            noMutedPublic = true;

        }

        try {
            if (middleManPrivate.size() > 0) {
                noMutedPrivate = false;
                for (int i = 0; i < middleManPrivate.size(); i++) {
                    mutedPrivateGroups.add(middleManPrivate.get(i).toString());
                }
            }
        } catch (Exception e){
            noMutedPrivate = true;
        }

        // Private rows: groups the user belongs to, sorted by name, with each picture looked up by
        // the drawable name stored in "groupProfilePicture".
        ParseQuery<ParseObject> queryPrivateGroups = new ParseQuery<ParseObject>("SchoolGroups");
        queryPrivateGroups.orderByAscending("groupName");
        // On the groupMembers array, whereEqualTo returns the groups that list the username as a
        // member.
        queryPrivateGroups.whereEqualTo("groupMembers", ParseUser.getCurrentUser().getUsername());
        queryPrivateGroups.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // The lists are cleared before refilling so a repeated callback cannot append
                    // duplicate rows.
                    privateGroups.clear();
                    privateGroupProfilePicture.clear();
                    privateGroupsMuteStatus.clear();
                    for (ParseObject object : objects) {
                        privateGroups.add(object.getString("groupName"));
                        int pictureID = getResources().getIdentifier(object.getString("groupProfilePicture"), "drawable", getPackageName());
                        privateGroupProfilePicture.add(pictureID);
                    }
                    checkMarksPrivate.clear();
                    // A row starts muted when its name matches an entry in mutedPrivateGroups,
                    // found by a linear scan. Example: mutes ["Band"] and groups ["Art","Band"]
                    // give flags [false,true] and icons [check, cross].
                    for (int i = 0; i < privateGroups.size(); i++){
                        if (!noMutedPrivate){
                            Boolean applySlash = false;
                            for (int k = 0; k < mutedPrivateGroups.size(); k++){
                                if (privateGroups.get(i).equals(mutedPrivateGroups.get(k))){
                                    applySlash = true;
                                    break;
                                }
                            }
                            if (applySlash){
                                checkMarksPrivate.add(xImage);
                                privateGroupsMuteStatus.add(true);
                            } else {
                                checkMarksPrivate.add(checkMarkImage);
                                privateGroupsMuteStatus.add(false);
                            }
                        } else {
                            checkMarksPrivate.add(checkMarkImage);
                            privateGroupsMuteStatus.add(false);
                        }
                    }
                    Log.i("AppInfo", "mute status: " + privateGroupsMuteStatus.toString());
                    privateArrayAdapter.notifyDataSetChanged();

                } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                    MuteNotifications.this.EnableScreen();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MuteNotifications.this);
                    LinearLayout layout = new LinearLayout(MuteNotifications.this);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    alertDialogBuilder.setTitle("This session has expired / been terminated.");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ParseUser.logOut();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();

                } else {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });

        // Public rows: every SchoolGroups row with no filter, sorted by name.
        ParseQuery<ParseObject> queryPublicGroups = new ParseQuery<ParseObject>("SchoolGroups");
        queryPublicGroups.orderByAscending("groupName");

        queryPublicGroups.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                // This query re-enables the screen after onCreate. If either query fails, the screen
                // closes with an error, since Save would overwrite the stored mutes and channels
                // with the rows that did not load.
                if (e == null) {
                    publicGroups.clear();
                    publicGroupProfilePicture.clear();
                    publicGroupsMuteStatus.clear();
                    for (ParseObject object : objects) {
                        // The " Public" suffix keeps a group's public row and channel apart from
                        // its private one, for example "Band" and "Band Public".
                        publicGroups.add(object.getString("groupName") + " Public");
                        int pictureID = getResources().getIdentifier(object.getString("groupProfilePicture"), "drawable", getPackageName());
                        publicGroupProfilePicture.add(pictureID);
                    }
                    // A fixed row added after the sorted rows, with the "eco" drawable as its
                    // picture, so it always appears last.
                    publicGroups.add("Teachers/Admins");
                    int pictureID = getResources().getIdentifier("eco", "drawable", getPackageName());
                    publicGroupProfilePicture.add(pictureID);
                    checkMarksPublic.clear();
                    // Stored public mutes carry the suffix, so "Band Public" in publicMutes
                    // matches the row named "Band Public" here.
                    for (int i = 0; i < publicGroups.size(); i++){
                        if (!noMutedPublic){
                            Boolean applySlash = false;
                            for (int k = 0; k < mutedPublicGroups.size(); k++){
                                if (publicGroups.get(i).equals(mutedPublicGroups.get(k))){
                                    applySlash = true;
                                    break;
                                }
                            }
                            if (applySlash){
                                checkMarksPublic.add(xImage);
                                publicGroupsMuteStatus.add(true);
                            } else {
                                checkMarksPublic.add(checkMarkImage);
                                publicGroupsMuteStatus.add(false);
                            }
                        } else {
                            checkMarksPublic.add(checkMarkImage);
                            publicGroupsMuteStatus.add(false);
                        }
                    }
                    Log.i("AppInfo", "mute status " + publicGroupsMuteStatus.toString());
                    publicArrayAdapter.notifyDataSetChanged();
                    // The window accepts touches again only once the public rows and their flags
                    // are in place.
                    EnableScreen();
                } else {
                    e.printStackTrace();
                    EnableScreen();
                    Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }
}
