/*
 * Creates a new school group when the intent extra "firstTime" is true, and otherwise edits the
 * existing group named by MyGroups.groupNameIntent; either way the group is kept as a
 * "SchoolGroups" row in Parse. onCreate loads the selectable users into parallel lists that share
 * one index: usernames, social ids, display names, picture resource ids and check-mark resource
 * ids. A list click toggles a user's check mark and adds or removes the username in parseValue,
 * newMembers and changedMembers, while a text watcher swaps in a filtered adapter whose
 * filteredUserPositions map each shown row back to the full lists. saveChanges either calls
 * CreateGroup or rewrites the stored row and copies a new picture onto matching "PublicNewsFeed"
 * and "Events" rows. Both paths then call the "pushChannelTest" cloud function, call
 * "editUserChannels" when membership changed, and open MyGroup. DisableScreen and EnableScreen
 * work through static fields that onCreate must set before either is called.
 */
package com.dratano.myhighschool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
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
 * One activity serves both modes. onCreate picks the mode once from the "firstTime" intent extra,
 * and saveChanges reads the same extra again to choose between creating a group and updating the
 * stored one.
 */
public class EditGroup extends AppCompatActivity {

    /**
     * Static so that the static DisableScreen and EnableScreen can reach it. It is reassigned in
     * every onCreate, so it always refers to the progress bar of the most recently created
     * instance.
     */
    static ProgressBar progressBarEditGroup;
    /**
     * Second view shown and hidden together with the progress bar by DisableScreen and
     * EnableScreen; it is static for the same reason as the bar.
     */
    static View progressBarViewEditGroup;

    /**
     * Drawable name read from the stored group row in edit mode. It is turned into a resource id
     * with getIdentifier before it is shown.
     */
    String groupProfilePicture;

    ImageView groupProfilePictureImageViewEditGroup;

    ImageView profileImageView;
    TextView profileTextView;
    ImageView myGroupsImageView;
    TextView myGroupsTextView;
    ImageView ourGroupsImageView;
    TextView ourGroupsTextView;
    ImageView settingsImageView;
    TextView settingsTextView;
    RelativeLayout myLayout;
    TextView chooseGroupProfilePictureTextView;
    TextView selectGroupMembersTextView;
    TextView ourEventsTextView;
    ImageView ourEventsImageView;
    ListView editGroupMembersListView;
    Button saveChangesButtonEditGroup;
    TextView memberNameTextViewGroupMembers;
    ImageView profilePictureImageViewGroupMembers;
    ImageView checkMarkImageViewGroupMembers;
    /**
     * Usernames of the selectable users, in the query's ascending-username order. The same index i
     * in users, socialIds, userFLName, userProfilePicture, checkMark and userPositions always
     * describes the same user, because the load callbacks append to all six in one loop.
     */
    ArrayList<String> users;
    ArrayList<Boolean> isMember;
    ArrayList<Integer> userProfilePicture;
    /**
     * Holds drawable resource ids, either the "checkmark" id or the "blank" id. The click handlers
     * compare an entry with the "checkmark" id to decide whether that user is currently selected,
     * so this list is both the displayed state and the selection state.
     */
    ArrayList<Integer> checkMark;
    /**
     * Replaced by the text watcher on every change of the search text, so later
     * notifyDataSetChanged calls act on whichever adapter, full or filtered, is current at that
     * moment.
     */
    ArrayAdapter arrayAdapter;
    /**
     * String copy of parseValue, rebuilt just before each push call, because parseValue is a
     * List<Object> that in edit mode comes straight from the stored row.
     */
    ArrayList<String> parseValueArrayListFormat;
    String menuOrBack;
    String picPlaceHolder;
    String objectId;
    ArrayList<String> objectIdArrayList;
    EditText editText;
    /**
     * filteredCheckMarks, filteredUserProfilePictures, filteredUsers and filteredUserPositions are
     * parallel lists rebuilt on each non-empty search; filteredUserPositions holds, for each shown
     * row, that user's index in the full lists.
     */
    ArrayList<Integer> filteredCheckMarks;
    ArrayList<Integer> filteredUserProfilePictures;
    ArrayList<String> filteredUsers;
    ArrayList<String> userFLName;
    ArrayList<Integer> filteredUserPositions;
    ArrayList<Integer> userPositions;
    /**
     * True while the search box holds text. It tells the click handler whether a row index refers
     * to the filtered lists or straight to the full lists.
     */
    boolean searching;
    /**
     * Full-list index of the user tapped while searching, looked up through filteredUserPositions.
     */
    int newListViewPosition;
    /**
     * Snapshot of the stored member list, taken when the group is loaded in edit mode.
     */
    ArrayList<String> formerMembers;
    /**
     * Usernames checked during this visit. CreateGroup appends the creator and stores the result
     * as the new group's groupMembers.
     */
    ArrayList<String> newMembers;
    ArrayList<String> socialIds;
    ArrayList<String> newSocialIds;
    TextView logOutTextView;
    ImageView logOutImageView;
    /**
     * Usernames whose selection was toggled an odd number of times. A second tap on the same user
     * removes the name again, so only real changes reach the "editUserChannels" cloud call.
     */
    ArrayList<String> changedMembers;
    Switch switchEditGroup;
    Button moreInfoButtonEditGroup;
    /**
     * Set to true as soon as MoreInfo opens its dialog, not when the dialog is acknowledged.
     */
    Boolean viewedMoreInfo;
    /**
     * Mirrors the switch. It is written to the group row as viewByParent on both create and save.
     */
    Boolean viewByParent;
    ImageView homeImageView;
    TextView homeTextView;
    ImageView eventsImageView;
    TextView eventsTextView;
    ImageView classesImageView;
    TextView classesTextView;
    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;

    /**
     * Member usernames that are saved as groupMembers. In create mode it starts empty and is
     * filled by clicks; in edit mode the load callback replaces it with the list stored on the
     * group row.
     */
    List<Object> parseValue;

    /**
     * Only becomes true in onStart after EditProfilePicture reports a change; the create path
     * refuses to continue without it.
     */
    Boolean picChosen;

    /**
     * Window of the current instance, kept static so DisableScreen and EnableScreen can toggle
     * touch blocking without an instance.
     */
    static Window editGroupWindow;

    /**
     * Escaped form of the group name, set only in edit mode; see onCreate for the character
     * rewrites.
     */
    String groupNameIntentEditGroup;
    String groupNameIntentEditGroupPosts;
    String groupNameIntentEditGroupEvents;
    /**
     * The group name exactly as stored in groupName. Every query on "SchoolGroups",
     * "PublicNewsFeed" and "Events" matches on this value, and it is also sent as the push
     * channel.
     */
    String groupNameIntentEditGroupNoTranslation;

    /**
     * Takes a View so its signature matches the form Android requires for a layout onClick
     * handler. It closes the screen and discards any unsaved selection.
     */
    public void back(View view) {
        this.finish();
    }

    /**
     * Like the back button, this finishes without saving; member and picture changes made on this
     * screen are lost.
     */
    @Override
    public void onBackPressed() {

        this.finish();

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    /**
     * EditProfilePicture runs as a separate activity, and onStart runs again when this screen
     * returns to the foreground, which is where a freshly picked group picture is taken up.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (EditProfilePicture.groupPictureChange) {

            // Turns the drawable name chosen in EditProfilePicture into a resource id of this
            // package.
            int drawableResourceId = this.getResources().getIdentifier(EditProfilePicture.editGroupProfilePicture, "drawable", this.getPackageName());

            groupProfilePictureImageViewEditGroup.setImageResource(drawableResourceId);

            // Marks that a picture was picked, which is the condition saveChanges checks before
            // creating a group.
            picChosen = true;

            // Cleared so the same pick is not applied again on the next onStart.
            EditProfilePicture.groupPictureChange = false;

        }

    }

    /**
     * Entry point of the save button. With "firstTime" set it only validates and delegates to
     * CreateGroup; otherwise it runs a chain of Parse calls, each started from the previous one's
     * callback, and every outcome ends in EnableScreen or in the session-expired dialog.
     */
    public void saveChanges(View view) {

        if (getIntent().getBooleanExtra("firstTime", false)) {

            viewedMoreInfo = true;

            if (!viewedMoreInfo) {

                Toast.makeText(getApplicationContext(), "You must first read through all of the information shown by tapping the \"Tap For More Important Info\" button", Toast.LENGTH_LONG).show();


            } else if (!picChosen) {

                // picChosen is set only by onStart after EditProfilePicture reports a change, so
                // the user has to pick a picture before a group can be created.
                Toast.makeText(getApplicationContext(), "You must select a profile picture", Toast.LENGTH_LONG).show();

            } else {

                CreateGroup();

            }

        } else {

            // Blocks touches and shows the progress bar until a callback below calls EnableScreen.
            DisableScreen();

            // First looks up the row by its name to learn its objectId; the row is then fetched by
            // that id.
            ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("SchoolGroups");

            query.whereEqualTo("groupName", groupNameIntentEditGroupNoTranslation);

            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {

                    // An empty result is handled like a network error. Without this check the
                    // fetch below would use whatever objectId was left from before.
                    if (e != null || objects.isEmpty()) {

                        EnableScreen();

                        Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                        return;

                    }

                    // If several rows share the name, the id of the last one returned is used.
                    for (ParseObject object : objects) {

                        objectId = object.getObjectId();

                    }

                    ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("SchoolGroups");

                    query.whereEqualTo("groupName", groupNameIntentEditGroupNoTranslation);

                    // Fetches the row by the id found above so it can be modified and saved.
                    query.getInBackground(objectId, new GetCallback<ParseObject>() {

                        @Override
                        public void done(ParseObject object, ParseException e) {
                            if (e == null) {

                                // Removing the field and then adding all of parseValue replaces
                                // the stored member list as a whole, so users unchecked here drop
                                // out of the group.
                                object.remove("groupMembers");

                                Log.i("AppInfo", "parsevalue that is going onto parse equals " + parseValue);

                                object.addAll("groupMembers", parseValue);

                                object.put("viewByParent", viewByParent);

                                // The picture is only replaced when
                                // EditProfilePicture.editGroupProfilePicture holds a name;
                                // otherwise the stored picture stays unchanged.
                                if (EditProfilePicture.editGroupProfilePicture != null) {

                                    object.remove("groupProfilePicture");

                                    object.put("groupProfilePicture", EditProfilePicture.editGroupProfilePicture);

                                }

                                // save() blocks until the write finishes, so the feed, event and
                                // push steps below start only after the group row is stored; a
                                // failure shows the error and stops here.
                                try {
                                    object.save();
                                } catch (ParseException e1) {
                                    e1.printStackTrace();

                                    EnableScreen();

                                    Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                    return;
                                }

                                // Posts this group made in the public feed carry their own copy of
                                // the picture name, so each matching row is rewritten to show the
                                // new picture.
                                ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PublicNewsFeed");

                                query.whereEqualTo("groupOrAdminName", groupNameIntentEditGroupNoTranslation);

                                // This update and the Events update below run in the background
                                // and nothing waits for them; the success path further down can
                                // finish the activity before they complete.
                                query.findInBackground(new FindCallback<ParseObject>() {
                                    @Override
                                    public void done(List<ParseObject> objects, ParseException e) {

                                        if (e == null) {

                                            if (EditProfilePicture.editGroupProfilePicture != null) {

                                                for (ParseObject object : objects) {

                                                    object.remove("groupOrAdminProfilePicture");

                                                    object.put("groupOrAdminProfilePicture", EditProfilePicture.editGroupProfilePicture);

                                                    try {
                                                        object.save();
                                                    } catch (ParseException e1) {
                                                        e1.printStackTrace();

                                                        EnableScreen();

                                                        Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                                    }

                                                }

                                            }

                                        } else {

                                            e.printStackTrace();

                                            EnableScreen();

                                            Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                        }

                                    }
                                });

                                // Events rows keep the picture under "groupOrAdminPicture", a
                                // different key from the "groupOrAdminProfilePicture" used by the
                                // news feed rows.
                                ParseQuery<ParseObject> query2 = new ParseQuery<ParseObject>("Events");

                                query2.whereEqualTo("groupOrAdminName", groupNameIntentEditGroupNoTranslation);

                                query2.findInBackground(new FindCallback<ParseObject>() {
                                    @Override
                                    public void done(List<ParseObject> objects, ParseException e) {

                                        if (e == null) {

                                            if (EditProfilePicture.editGroupProfilePicture != null) {

                                                for (ParseObject object : objects) {

                                                    object.remove("groupOrAdminPicture");

                                                    object.put("groupOrAdminPicture", EditProfilePicture.editGroupProfilePicture);

                                                    try {
                                                        object.save();
                                                    } catch (ParseException e1) {
                                                        e1.printStackTrace();

                                                        EnableScreen();

                                                        Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                                    }

                                                }

                                            }

                                        } else {

                                            e.printStackTrace();

                                            EnableScreen();

                                            Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                        }

                                    }
                                });

                                // Rebuilds the string copy of the member list from parseValue, so
                                // the push payload reflects the selection that was just saved.
                                parseValueArrayListFormat.clear();

                                for (int y = 0; y < parseValue.size(); y++) {

                                    parseValueArrayListFormat.add(String.valueOf(parseValue.get(y)));

                                }

                                // Nested under the "aps" key of the payload; alert, body and sound
                                // are empty strings and content-available is set, and what is done
                                // with them is decided by the "pushChannelTest" cloud function.
                                Map<String, Object> aps = new HashMap<>();
                                aps.put("alert", "");
                                aps.put("body", "");
                                aps.put("sound", "");
                                aps.put("content-available", 1);

                                Map<String, Object> push = new HashMap<>();

                                // membersEdit carries the full member list, while channelEdit and
                                // channel both carry the untranslated group name.
                                push.put("membersEdit", parseValueArrayListFormat);
                                push.put("channelEdit", groupNameIntentEditGroupNoTranslation);
                                push.put("channel", groupNameIntentEditGroupNoTranslation);
                                push.put("aps", aps);

                                // Only the response is logged; a failure of this call does not
                                // change what happens next on this screen.
                                ParseCloud.callFunctionInBackground("pushChannelTest", push, new FunctionCallback<Object>() {
                                    public void done(Object response, ParseException e) {

                                        Log.e("cloud code example", "response: " + response);

                                    }
                                });

                                // The channel update runs only when at least one user's membership
                                // was toggled. In that case the screen closes only after the cloud
                                // call succeeds; on failure it stays open with an error message.
                                if (changedMembers.size() > 0) {

                                    Map<String, Object> params = new HashMap<>();
                                    params.put("group", groupNameIntentEditGroupNoTranslation);
                                    params.put("members", changedMembers);

                                    Log.i("AppInfoMembers", changedMembers.toString());
                                    Log.i("AppInfoMembers", params.toString());

                                    ParseCloud.callFunctionInBackground("editUserChannels", params, new FunctionCallback<Object>() {
                                        public void done(Object response, ParseException e) {

                                            Log.e("cloud code example", "response: " + response);
                                            if (e == null) {

                                                Toast.makeText(getApplicationContext(), "Save complete", Toast.LENGTH_SHORT).show();

                                                EnableScreen();

                                                // Finishing before starting MyGroup means this
                                                // screen is not left behind in the back stack.
                                                finish();

                                                Intent intent = new Intent(getApplicationContext(), MyGroup.class);

                                                startActivity(intent);

                                            } else {

                                                Toast.makeText(getApplicationContext(), "Error unsubscribing members from notifications. Please try again.", Toast.LENGTH_LONG).show();

                                                EnableScreen();

                                            }

                                        }

                                    });

                                } else {

                                    Toast.makeText(getApplicationContext(), "Save complete", Toast.LENGTH_SHORT).show();

                                    EnableScreen();

                                    finish();

                                    Intent intent = new Intent(getApplicationContext(), MyGroup.class);

                                    startActivity(intent);

                                }

                            } else {

                                // An expired or terminated session cannot be recovered here, so
                                // instead of a toast the user gets a dialog that cannot be
                                // cancelled and whose only button logs out.
                                if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                    EnableScreen();


                                    AlertDialog.Builder alert = new AlertDialog.Builder(EditGroup.this);
                                    LinearLayout linearLayout = new LinearLayout(EditGroup.this);
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                    alert.setTitle("This session has expired / been terminated.");

                                    alert
                                            .setPositiveButton(
                                                    "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        // Logs out and returns to the start screen
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {

                                                            ParseUser.logOut();

                                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                            // Clearing the task makes MainActivity the only
                                                            // activity left, so back navigation cannot return to
                                                            // screens that need the old session.
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(intent);

                                                            dialog.cancel();

                                                        }
                                                    });

                                    alert.setCancelable(false);

                                    alert.show();

                                } else {

                                    e.printStackTrace();

                                    EnableScreen();

                                    Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                }

                            }

                        }
                    });

                }
            });

        }

    }

    /**
     * Opens the picture picker. The choice comes back through EditProfilePicture's static fields,
     * which onStart reads when this screen resumes.
     */
    public void editGroupProfilePicture(View view) {

        Intent intent = new Intent(getApplicationContext(), EditProfilePicture.class);

        startActivity(intent);

    }

    /**
     * Relies on editGroupWindow and both progress views having been set by onCreate; called
     * earlier, it would fail with a null reference. FLAG_NOT_TOUCHABLE makes the window ignore all
     * touch input while the progress bar is shown.
     */
    public static void DisableScreen() {

        editGroupWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        progressBarEditGroup.setVisibility(View.VISIBLE);

        progressBarViewEditGroup.setVisibility(View.VISIBLE);

    }


    /**
     * Undoes DisableScreen. Calling it while the screen is already enabled just applies the same
     * settings again.
     */
    public static void EnableScreen() {

        editGroupWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        progressBarEditGroup.setVisibility(View.GONE);

        progressBarViewEditGroup.setVisibility(View.GONE);

    }

    /**
     * By the time this runs the switch has already flipped its own checked state; the method only
     * brings the label and viewByParent in line with it, and setChecked with the current value
     * leaves the state unchanged.
     */
    public void ViewParent(View view) {

        if (!switchEditGroup.isChecked()) {

            switchEditGroup.setChecked(false);

            switchEditGroup.setText("No");

            viewByParent = false;

        } else {

            switchEditGroup.setChecked(true);

            switchEditGroup.setText("Yes");

            viewByParent = true;

        }

    }

    /**
     * Sets viewedMoreInfo when the dialog opens rather than when it is acknowledged. Because
     * setCancelable(false) is used, the acknowledge button is the only way to close the dialog,
     * and its empty listener lets the default dismissal close it.
     */
    public void MoreInfo(View view) {

        viewedMoreInfo = true;

        AlertDialog.Builder infoBox = new AlertDialog.Builder(this);

        // The dialog body is a vertical layout holding one TextView with black text and 20-pixel
        // padding on every side.
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(getApplicationContext());

        textView.setText("DRAFT - Due to rercently enforced Alberta legislation, the school and this app are not allowed to disclose to parents if their child(ren) are members of a Gay Straight Alliance (GSA) in their school.\n\nTo this end, this app has the functionality to keep a group’s private posts, private events, and private group page hidden from its members’ parents. Although, public posts and events made by a GSA group in the app are vierwable by parents. \n\nIf this group you are creating qualifies as a GSA, or is similar, then you must select the “No” option on the toggle on this pagge, corresponding to “Can this group be viewed by parents?“\n\nFor other groups, feel free to select the “Yes” option in the toggle to allow the parents of this group’s members to view particular posts. Selecting “Yes” will also allow the group members’ parents to see that their child(ren) are members of that group, and will have access to that group’s private events and (specified for parent viewing) private posts");

        textView.setTextColor(Color.BLACK);

        linearLayout.addView(textView);

        linearLayout.setPadding(20, 20, 20, 20);

        infoBox.setTitle("DRAFT - Gay Straight Alliance (GSA) Group Requirements");

        infoBox.setView(linearLayout);

        infoBox.setCancelable(false);

        infoBox.setPositiveButton("I acknowledge that I have read this", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        infoBox.show();

    }

    /**
     * Saves a new "SchoolGroups" row first, then the group's welcome post in its own posts class,
     * then the push and channel calls. Each step starts only from the previous step's success
     * callback, and if the welcome post fails the group row is deleted again.
     */
    public void CreateGroup() {

        Toast.makeText(getApplicationContext(), "Creating your group...", Toast.LENGTH_SHORT).show();

        // The creator becomes the sole admin and is also appended to newMembers. The user query in
        // onCreate excludes the current user, so the creator cannot already be in that list.
        ArrayList<String> admins = new ArrayList<>();

        admins.add(ParseUser.getCurrentUser().getUsername());

        newMembers.add(ParseUser.getCurrentUser().getUsername());

        final ParseObject schoolGroups = new ParseObject("SchoolGroups");

        schoolGroups.put("groupAdmin", ParseUser.getCurrentUser().getUsername());

        schoolGroups.put("groupAdmins", admins);

        // The group name comes from the same intent extra that onCreate copied into
        // groupNameIntentEditGroupNoTranslation, which the push payload below uses.
        schoolGroups.put("groupName", getIntent().getStringExtra("groupName"));

        schoolGroups.put("groupMembers", newMembers);

        // The picture name comes from EditProfilePicture's static field; saveChanges only calls
        // this method once picChosen confirms that a pick happened.
        schoolGroups.put("groupProfilePicture", EditProfilePicture.editGroupProfilePicture);

        schoolGroups.put("viewByParent", viewByParent);

        schoolGroups.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {

                    // Builds the posts class name from the group name. Example: "Math & Art (Gr
                    // 10)" loses its spaces to become "Math&Art(Gr10)", then "&" becomes "And" and
                    // the brackets become "Openbracket" and "Closebracket", giving
                    // "MathAndArtOpenbracketGr10Closebracket" plus "Posts".
                    MyGroups.groupNamePosts = getIntent().getStringExtra("groupName");

                    MyGroups.groupNamePosts = MyGroups.groupNamePosts.replace(" ", "");
                    MyGroups.groupNamePosts = MyGroups.groupNamePosts.replace("/", "Slash");
                    MyGroups.groupNamePosts = MyGroups.groupNamePosts.replace("-", "Dash");
                    MyGroups.groupNamePosts = MyGroups.groupNamePosts.replace("_", "Underscore");
                    MyGroups.groupNamePosts = MyGroups.groupNamePosts.replace("&", "And");
                    MyGroups.groupNamePosts = MyGroups.groupNamePosts.replace("(", "Openbracket");
                    MyGroups.groupNamePosts = MyGroups.groupNamePosts.replace(")", "Closebracket");
                    MyGroups.groupNamePosts = MyGroups.groupNamePosts.replace(":", "Colon");

                    MyGroups.groupNamePosts = MyGroups.groupNamePosts + "Posts";

                    Log.i("AppInfo", "groupNamePosts " + MyGroups.groupNamePosts);

                    ArrayList<String> blank = new ArrayList<>();

                    blank.add("");

                    // The welcome post is stored in the class named by the escaped group name, the
                    // same name onCreate derives in edit mode as groupNameIntentEditGroupPosts.
                    ParseObject firstPost = new ParseObject(MyGroups.groupNamePosts);

                    firstPost.put("content", "Welcome to the " + getIntent().getStringExtra("groupName") + " group!");

                    // With an empty nickname the post is signed with the first and last name from
                    // HomePage; otherwise the nickname replaces the first name.
                    if (ParseUser.getCurrentUser().getString("nickName").length() == 0) {

                        firstPost.put("username", HomePage.firstNameStatic + " " + HomePage.lastNameStatic);

                    } else {

                        firstPost.put("username", ParseUser.getCurrentUser().getString("nickName") + " " + HomePage.lastNameStatic);

                    }

                    firstPost.put("isEdited", false);

                    firstPost.put("profilePicture", EditProfilePicture.editGroupProfilePicture);

                    firstPost.put("posterUsername", ParseUser.getCurrentUser().getUsername());

                    firstPost.put("commentPoster", blank);

                    firstPost.put("commentDate", blank);

                    firstPost.put("commentProfPic", blank);

                    firstPost.put("comments", blank);

                    firstPost.put("commentUsername", blank);

                    firstPost.put("isEdited", false);

                    // The welcome post is marked not viewable by parents, whatever the switch says
                    // for the group itself.
                    firstPost.put("viewByParent", false);

                    firstPost.put("isReported", false);

                    firstPost.put("reportReviewed", false);

                    firstPost.put("commentIsReported", blank);

                    firstPost.put("commentReportReview", blank);

                    firstPost.remove("commentPoster");
                    firstPost.remove("commentDate");
                    firstPost.remove("commentProfPic");
                    firstPost.remove("comments");
                    firstPost.remove("commentUsername");
                    firstPost.remove("commentIsReported");
                    firstPost.remove("commentReportReview");

                    // The push and channel steps run only after the welcome post has been stored.
                    firstPost.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {


                                parseValueArrayListFormat.clear();

                                // parseValue holds the checked usernames; the creator is appended
                                // so the push payload lists every member, including the creator
                                // who is not in the selectable list.
                                parseValue.add(ParseUser.getCurrentUser().getUsername());

                                for (int y = 0; y < parseValue.size(); y++) {

                                    parseValueArrayListFormat.add(String.valueOf(parseValue.get(y)));

                                }

                                Map<String, Object> aps = new HashMap<>();
                                aps.put("alert", "");
                                aps.put("body", "");
                                aps.put("sound", "");
                                aps.put("content-available", 1);

                                Map<String, Object> push = new HashMap<>();

                                push.put("membersEdit", parseValueArrayListFormat);
                                // In create mode groupNameIntentEditGroupNoTranslation was set in
                                // onCreate from the "groupName" extra, so the channel is the new
                                // group's plain name.
                                push.put("channelEdit", groupNameIntentEditGroupNoTranslation);
                                push.put("channel", groupNameIntentEditGroupNoTranslation);
                                push.put("aps", aps);

                                ParseCloud.callFunctionInBackground("pushChannelTest", push, new FunctionCallback<Object>() {
                                    public void done(Object response, ParseException e) {

                                        Log.e("cloud code example", "response: " + response);

                                    }
                                });

                                // In create mode changedMembers equals the set of users left
                                // checked, because each of them was toggled from unchecked exactly
                                // an odd number of times.
                                if (changedMembers.size() > 0) {

                                    Map<String, Object> params = new HashMap<>();
                                    params.put("group", groupNameIntentEditGroupNoTranslation);
                                    params.put("members", changedMembers);

                                    Log.i("AppInfoMembers", changedMembers.toString());
                                    Log.i("AppInfoMembers", params.toString());

                                    ParseCloud.callFunctionInBackground("editUserChannels", params, new FunctionCallback<Object>() {
                                        public void done(Object response, ParseException e) {

                                            Log.e("cloud code example", "response: " + response);
                                            if (e == null) {

                                                Toast.makeText(getApplicationContext(), "Your group has been created!", Toast.LENGTH_SHORT).show();

                                                EnableScreen();

                                                // MyGroup reads the group to open from these
                                                // MyGroups statics, so they are set just before it
                                                // is started; the admin-and-title value is reset to
                                                // an empty string.
                                                MyGroups.groupNameIntent = getIntent().getStringExtra("groupName");
                                                MyGroups.groupAdminAndTitleIntentMyGroups = "";

                                                finish();

                                                Intent intent = new Intent(getApplicationContext(), MyGroup.class);

                                                startActivity(intent);

                                            } else {

                                                Toast.makeText(getApplicationContext(), "Error #124 with creating group. Please try again.", Toast.LENGTH_LONG).show();

                                                EnableScreen();

                                            }

                                        }

                                    });

                                } else {

                                    Toast.makeText(getApplicationContext(), "Your group has been created!", Toast.LENGTH_LONG).show();

                                    EnableScreen();

                                    MyGroups.groupNameIntent = getIntent().getStringExtra("groupName");
                                    MyGroups.groupAdminAndTitleIntentMyGroups = "";

                                    finish();

                                    Intent intent = new Intent(getApplicationContext(), MyGroup.class);

                                    startActivity(intent);

                                }

                            } else {

                                // The group saved without its posts class, so it is removed and
                                // the name stays free for the retry.
                                schoolGroups.deleteInBackground();

                                Toast.makeText(getApplicationContext(), "Your group could not be created - please try again!", Toast.LENGTH_LONG).show();

                                EnableScreen();

                                e.printStackTrace();

                                Log.i("AppInfo", "parse class created");

                            }

                        }
                    });

                } else {

                    // Nothing was stored yet at this point, so the button can simply be used again
                    // after the error is shown.
                    Log.i("Parse", "Save Failed");

                    Toast.makeText(getApplicationContext(), "Your group could not be created - please try again!", Toast.LENGTH_LONG).show();

                    e.printStackTrace();

                    EnableScreen();

                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Sets the "isAnyGroupPageActive" flag each time this screen is created.
        SharedPreferences preferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);

        preferences.edit().putBoolean("isAnyGroupPageActive", true).apply();

        // Must be stored before any DisableScreen call, including the one made later in this
        // method in edit mode.
        editGroupWindow = this.getWindow();

        objectIdArrayList = new ArrayList<>();

        chooseGroupProfilePictureTextView = (TextView) findViewById(R.id.choosGroupProfilePictureTextView);
        selectGroupMembersTextView = (TextView) findViewById(R.id.selectGroupMembersTextView);
        groupProfilePictureImageViewEditGroup = (ImageView) findViewById(R.id.groupProfilePictureImageViewEditGroup);
        editGroupMembersListView = (ListView) findViewById(R.id.editGroupMembersListView);
        saveChangesButtonEditGroup = (Button) findViewById(R.id.saveChangesButtonEditGroup);
        memberNameTextViewGroupMembers = (TextView) findViewById(R.id.memberNameTextViewGroupMembers);
        profilePictureImageViewGroupMembers = (ImageView) findViewById(R.id.profilePictureImageViewGroupMembers);
        checkMarkImageViewGroupMembers = (ImageView) findViewById(R.id.checkMarkImageViewGroupMembers);
        progressBarEditGroup = (ProgressBar) findViewById(R.id.progressBarEditGroup);
        progressBarViewEditGroup = findViewById(R.id.progressBarViewEditGroup);

        users = new ArrayList<>();
        isMember = new ArrayList<>();
        checkMark = new ArrayList<>();
        userProfilePicture = new ArrayList<>();
        parseValueArrayListFormat = new ArrayList<>();
        filteredCheckMarks = new ArrayList<>();
        filteredUserProfilePictures = new ArrayList<>();
        filteredUsers = new ArrayList<>();
        userFLName = new ArrayList<>();
        filteredUserPositions = new ArrayList<>();
        userPositions = new ArrayList<>();
        formerMembers = new ArrayList<>();
        newMembers = new ArrayList<>();
        socialIds = new ArrayList<>();
        newSocialIds = new ArrayList<>();

        // The adapter wraps the same list objects that the query callbacks later clear and refill,
        // so notifyDataSetChanged is enough to show the loaded users.
        arrayAdapter = new EditGroupMembersCustomAdapter(getBaseContext(), userFLName, userProfilePicture, checkMark);

        editGroupMembersListView.setAdapter(arrayAdapter);
        searching = false;
        newListViewPosition = 0;
        changedMembers = new ArrayList<>();
        switchEditGroup = (Switch) findViewById(R.id.switchEditGroup);
        moreInfoButtonEditGroup = (Button) findViewById(R.id.moreInfoButtonEditGroup);

        editText = (EditText) findViewById(R.id.editText);

        viewedMoreInfo = false;

        picChosen = false;

        parseValue = new ArrayList<Object>();

        // Create mode: nobody is preselected, and the switch defaults to allowing parents to view
        // the group.
        if (getIntent().getBooleanExtra("firstTime", false)) {

            groupNameIntentEditGroupNoTranslation = getIntent().getStringExtra("groupName");

            viewByParent = true;

            switchEditGroup.setChecked(true);

            switchEditGroup.setText("Yes");

            // Every user except the current one and any user whose title is "parent", sorted by
            // username and capped at 2000 results.
            final ParseQuery<ParseUser> query = ParseUser.getQuery();

            query.whereNotEqualTo("username", ParseUser.getCurrentUser().getUsername());

            query.whereNotEqualTo("title", "parent");

            query.orderByAscending("username");

            query.setLimit(2000);

            query.findInBackground(new FindCallback<ParseUser>() {
                @Override
                public void done(List<ParseUser> objects, ParseException e) {

                    if (e == null) {

                        // i counts rows in step with the loop, so userPositions becomes 0, 1, 2
                        // and so on; filteredUserPositions later copies these values to map
                        // filtered rows back to the full lists.
                        int i = 0;

                        // The lists are cleared before they are refilled so that a repeated
                        // callback does not append the users a second time.
                        users.clear();

                        userProfilePicture.clear();

                        checkMark.clear();

                        userPositions.clear();

                        socialIds.clear();

                        userFLName.clear();

                        for (ParseUser name : objects) {

                            users.add(name.getUsername());

                            socialIds.add(name.getString("socialId"));

                            userPositions.add(i);

                            userFLName.add(name.getString("firstName") + " " + name.getString("lastName"));

                            picPlaceHolder = name.getString("profilePicture");

                            // Looks up the user's profile picture name as a drawable of this
                            // package; Android's getIdentifier returns 0 when no drawable has that
                            // name.
                            int drawableResourceId = getResources().getIdentifier(picPlaceHolder, "drawable", getPackageName());

                            userProfilePicture.add(drawableResourceId);

                            // In create mode every user starts with the blank mark, meaning not
                            // selected.
                            int drawableResourceIdCheckMark = getResources().getIdentifier("blank", "drawable", getPackageName());

                            checkMark.add(drawableResourceIdCheckMark);

                            i++;

                        }

                        arrayAdapter.notifyDataSetChanged();

                        EnableScreen();

                    } else {

                        e.printStackTrace();

                        EnableScreen();

                        Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                    }

                }
            });

            ActionBar actionBar = getSupportActionBar();

            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            getSupportActionBar().setCustomView(R.layout.action_bar);

            getSupportActionBar().show();

            // The second setCustomView, with an inflated layout and centered parameters, replaces
            // the one set just above; the findViewById calls that follow find the title, menu and
            // back views inside this action bar layout.
            actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null), new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);

            actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);

            actionBarTitle.setText("Create Group");

            // Both the hidden menu icon and the visible back button are shifted 12 pixels to the
            // left.
            actionBarMenu.setTranslationX(-12);

            actionBarMenu.setVisibility(View.INVISIBLE);

            backButton = (ImageView) findViewById(R.id.backButton);

            backButton.setVisibility(View.VISIBLE);

            backButton.setTranslationX(-12);

            // Filters by prefix of the display name, ignoring case. Example: typing "jo" keeps
            // "John Smith" because its first two characters "Jo" match. A name shorter than the
            // search text makes substring throw, and the empty catch simply leaves that name out.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
                    // An empty box restores the adapter over the full lists and turns searching
                    // off, so row indexes point straight into the full lists again.
                    if (s.length() == 0) {
                        arrayAdapter = new EditGroupMembersCustomAdapter(getBaseContext(), userFLName, userProfilePicture, checkMark);
                        searching = false;
                    } else {
                        searching = true;
                        filteredUsers.clear();
                        filteredUserProfilePictures.clear();
                        filteredCheckMarks.clear();
                        filteredUserPositions.clear();
                        for (int i = 0; i < users.size(); i++) {
                            String temp = userFLName.get(i);
                            try {
                                String alteredString = temp.substring(0, s.length());
                                if (alteredString.toLowerCase().equals(s.toString().toLowerCase())) {
                                    filteredUsers.add(userFLName.get(i));
                                    filteredUserProfilePictures.add(userProfilePicture.get(i));
                                    filteredCheckMarks.add(checkMark.get(i));
                                    filteredUserPositions.add(userPositions.get(i));
                                }
                            } catch (Exception e) {

                            }
                        }
                        // The filtered lists hold copied values rather than views of the full
                        // lists, which is why the click handler updates filteredCheckMarks as well
                        // as checkMark.
                        arrayAdapter = new EditGroupMembersCustomAdapter(getBaseContext(), filteredUsers, filteredUserProfilePictures, filteredCheckMarks);
                    }
                    editGroupMembersListView.setAdapter(arrayAdapter);
                    arrayAdapter.notifyDataSetChanged();
                }
            });

            editGroupMembersListView.setTextFilterEnabled(true);

            // i is the row index in whichever adapter is shown. When not searching it indexes the
            // full lists directly; when searching it first goes through filteredUserPositions.
            editGroupMembersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    if (searching == false) {

                        // checkMark holds Integer objects and getIdentifier returns an int, so the
                        // comparison unboxes and compares the numbers.
                        if (checkMark.get(i) == getResources().getIdentifier("checkmark", "drawable", getPackageName())) {
                            int drawableResourceIdCheckMark = getResources().getIdentifier("blank", "drawable", getPackageName());

                            // Removing at i and inserting at i replaces the mark in place and
                            // keeps every index aligned with users.
                            checkMark.remove(i);

                            checkMark.add(i, drawableResourceIdCheckMark);

                            // Removes the first occurrence of this username; if the name is absent
                            // the list stays unchanged.
                            parseValue.remove(users.get(i));

                            try {
                                newMembers.remove(users.get(i));
                                newSocialIds.remove(socialIds.get(i));
                            } catch (Exception e) {

                            }

                            arrayAdapter.notifyDataSetChanged();

                            Log.i("AppInfo", "parsevalue is now equal to " + parseValue);

                        } else {

                            int drawableResourceIdCheckMark = getResources().getIdentifier("checkmark", "drawable", getPackageName());

                            checkMark.remove(i);

                            checkMark.add(i, drawableResourceIdCheckMark);

                            // Checking a user adds the name to parseValue, which is saved, and to
                            // newMembers, which CreateGroup stores, together with the social id.
                            parseValue.add(users.get(i));

                            newMembers.add(users.get(i));
                            newSocialIds.add(socialIds.get(i));

                            arrayAdapter.notifyDataSetChanged();

                            Log.i("AppInfo", "parsevalue is now equal to " + parseValue);

                        }

                        // Toggles the name in changedMembers. Example: checking and then
                        // unchecking the same user adds and then removes the name, so no channel
                        // change is sent for them.
                        if (changedMembers.contains(users.get(i))) {

                            changedMembers.remove(users.get(i));

                        } else {

                            changedMembers.add(users.get(i));

                        }

                    } else {

                        // Maps the filtered row back to the full lists. Example: if the search
                        // shows the users at full indexes 3 and 7, tapping row 1 edits user 7.
                        newListViewPosition = filteredUserPositions.get(i);

                        if (checkMark.get(newListViewPosition) == getResources().getIdentifier("checkmark", "drawable", getPackageName())) {
                            int drawableResourceIdCheckMark = getResources().getIdentifier("blank", "drawable", getPackageName());

                            checkMark.remove(newListViewPosition);

                            checkMark.add(newListViewPosition, drawableResourceIdCheckMark);

                            parseValue.remove(users.get(newListViewPosition));

                            try {
                                newMembers.remove(users.get(newListViewPosition));
                                newSocialIds.remove(socialIds.get(newListViewPosition));
                            } catch (Exception e) {

                            }

                            // The shown row is updated in the filtered copy too; otherwise the
                            // mark would not change until the search text changed.
                            filteredCheckMarks.remove(i);

                            filteredCheckMarks.add(i, drawableResourceIdCheckMark);

                            arrayAdapter.notifyDataSetChanged();

                            Log.i("AppInfo", "parsevalue is now equal to " + parseValue);

                        } else {

                            int drawableResourceIdCheckMark = getResources().getIdentifier("checkmark", "drawable", getPackageName());

                            checkMark.remove(newListViewPosition);

                            checkMark.add(newListViewPosition, drawableResourceIdCheckMark);

                            filteredCheckMarks.remove(i);

                            filteredCheckMarks.add(i, drawableResourceIdCheckMark);

                            parseValue.add(users.get(newListViewPosition));

                            newMembers.add(users.get(newListViewPosition));
                            newSocialIds.add(socialIds.get(newListViewPosition));

                            arrayAdapter.notifyDataSetChanged();

                            Log.i("AppInfo", "parsevalue is now equal to " + parseValue);

                        }

                        if (changedMembers.contains(users.get(newListViewPosition))) {

                            changedMembers.remove(users.get(newListViewPosition));

                        } else {

                            changedMembers.add(users.get(newListViewPosition));

                        }

                    }

                }
            });

        } else {

            // Edit mode keeps the screen blocked until the group and user loads finish and call
            // EnableScreen.
            DisableScreen();

            // The group to edit comes from the static MyGroups.groupNameIntent; the unchanged
            // value is kept for queries before the escaping below alters the local copy.
            String groupNameFix = MyGroups.groupNameIntent;

            groupNameIntentEditGroupNoTranslation = groupNameFix;

            // Same character rewrites as in CreateGroup; the escaped name is the base for the
            // posts and events class names kept in the fields below.
            groupNameFix = groupNameFix.replace(" ", "");
            groupNameFix = groupNameFix.replace("/", "Slash");
            groupNameFix = groupNameFix.replace("-", "Dash");
            groupNameFix = groupNameFix.replace("_", "Underscore");
            groupNameFix = groupNameFix.replace("&", "And");
            groupNameFix = groupNameFix.replace("(", "Openbracket");
            groupNameFix = groupNameFix.replace(")", "Closebracket");
            groupNameFix = groupNameFix.replace(":", "Colon");

            Log.i("AppInfo", "after translation we get " + groupNameFix);

            groupNameIntentEditGroup = groupNameFix;

            groupNameIntentEditGroupPosts = groupNameFix + "Posts";

            groupNameIntentEditGroupEvents = groupNameFix + "Events";

            ParseQuery<ParseObject> editGroup = new ParseQuery<ParseObject>("SchoolGroups");

            editGroup.whereEqualTo("groupName", groupNameIntentEditGroupNoTranslation);

            editGroup.setLimit(2000);

            editGroup.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {

                    if (e == null) {

                        isMember.clear();

                        for (ParseObject member : objects) {

                            Log.i("AppInfo", "value of member is " + member);

                            // parseValue is replaced by the member list stored on the row; if
                            // several rows share the name, the last one returned wins.
                            parseValue = member.getList("groupMembers");

                            // The switch and viewByParent are set from the stored flag so that a
                            // save without touching the switch writes back the same value.
                            if (member.getBoolean("viewByParent")) {

                                viewByParent = true;


                                switchEditGroup.setChecked(true);

                                switchEditGroup.setText("Yes");

                            } else {

                                viewByParent = false;


                                switchEditGroup.setChecked(false);

                                switchEditGroup.setText("No");

                            }

                        }

                        // Takes a string snapshot of the stored members before any clicks change
                        // parseValue.
                        for (int x = 0; x < parseValue.size(); x++) {

                            formerMembers.add(parseValue.get(x).toString());

                        }

                        Log.i("AppInfo", "Parse value is " + parseValue);

                        // A teacher chooses from every non-parent user except themselves, the same
                        // set used in create mode.
                        if (ParseUser.getCurrentUser().getString("title").equals("teacher")) {

                            final ParseQuery<ParseUser> query = ParseUser.getQuery();

                            query.whereNotEqualTo("username", ParseUser.getCurrentUser().getUsername());

                            query.whereNotEqualTo("title", "parent");

                            query.orderByAscending("username");

                            query.setLimit(2000);

                            query.findInBackground(new FindCallback<ParseUser>() {
                                @Override
                                public void done(List<ParseUser> objects, ParseException e) {

                                    if (e == null) {

                                        int i = 0;

                                        users.clear();

                                        userProfilePicture.clear();

                                        checkMark.clear();

                                        userPositions.clear();

                                        socialIds.clear();

                                        userFLName.clear();

                                        int parseValueSize = parseValue.size();

                                        for (ParseUser name : objects) {

                                            users.add(name.getUsername());

                                            socialIds.add(name.getString("socialId"));

                                            userPositions.add(i);

                                            userFLName.add(name.getString("firstName") + " " + name.getString("lastName"));

                                            picPlaceHolder = name.getString("profilePicture");

                                            int drawableResourceId = getResources().getIdentifier(picPlaceHolder, "drawable", getPackageName());

                                            userProfilePicture.add(drawableResourceId);

                                            // Users already stored as members start with the
                                            // checkmark, so the list opens showing the current
                                            // membership.
                                            if (parseValue.contains(name.getUsername())) {

                                                int drawableResourceIdCheckMark = getResources().getIdentifier("checkmark", "drawable", getPackageName());

                                                checkMark.add(drawableResourceIdCheckMark);

                                            } else {

                                                int drawableResourceIdCheckMark = getResources().getIdentifier("blank", "drawable", getPackageName());
                                                checkMark.add(drawableResourceIdCheckMark);

                                            }

                                            i++;

                                        }

                                        arrayAdapter.notifyDataSetChanged();

                                        EnableScreen();

                                    } else {

                                        e.printStackTrace();

                                        EnableScreen();

                                        Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                    }

                                }
                            });


                        } else if (MyGroups.groupAdminAndTitleIntentMyGroups == "student") {

                            final ParseQuery<ParseUser> query = ParseUser.getQuery();

                            query.whereNotEqualTo("username", ParseUser.getCurrentUser().getUsername());

                            query.whereNotContainedIn("username", MyGroups.groupAdminsOuterIntentMyGroups.get(MyGroups.groupAdminsOuterPositionIntentMyGroups));

                            query.orderByAscending("username");

                            query.setLimit(2000);

                            query.findInBackground(new FindCallback<ParseUser>() {
                                @Override
                                public void done(List<ParseUser> objects, ParseException e) {

                                    if (e == null) {

                                        int i = 0;

                                        users.clear();

                                        userFLName.clear();

                                        userProfilePicture.clear();

                                        checkMark.clear();

                                        userPositions.clear();

                                        socialIds.clear();

                                        int parseValueSize = parseValue.size();

                                        for (ParseUser name : objects) {

                                            users.add(name.getUsername());

                                            socialIds.add(name.getString("socialId"));

                                            userPositions.add(i);

                                            userFLName.add(name.getString("firstName") + " " + name.getString("lastName"));

                                            picPlaceHolder = name.getString("profilePicture");

                                            int drawableResourceId = getResources().getIdentifier(picPlaceHolder, "drawable", getPackageName());

                                            userProfilePicture.add(drawableResourceId);

                                            // Same membership test as in the teacher branch: a
                                            // username found in the stored list gets the
                                            // checkmark.
                                            if (parseValue.contains(name.getUsername())) {

                                                int drawableResourceIdCheckMark = getResources().getIdentifier("checkmark", "drawable", getPackageName());

                                                checkMark.add(drawableResourceIdCheckMark);

                                            } else {

                                                int drawableResourceIdCheckMark = getResources().getIdentifier("blank", "drawable", getPackageName());

                                                checkMark.add(drawableResourceIdCheckMark);

                                            }

                                            i++;

                                        }

                                        arrayAdapter.notifyDataSetChanged();

                                        EnableScreen();

                                    } else {

                                        e.printStackTrace();

                                        EnableScreen();

                                        Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                    }

                                }
                            });


                        }


                    } else {

                        // A session error while loading gets the same non-cancellable logout
                        // dialog that saveChanges uses.
                        if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                            EnableScreen();


                            AlertDialog.Builder alert = new AlertDialog.Builder(EditGroup.this);
                            LinearLayout linearLayout = new LinearLayout(EditGroup.this);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            alert.setTitle("This session has expired / been terminated.");

                            alert
                                    .setPositiveButton(
                                            "OK",
                                            new DialogInterface.OnClickListener() {
                                                // Logs out and returns to the start screen
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {

                                                    ParseUser.logOut();

                                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);

                                                    dialog.cancel();

                                                }
                                            });

                            alert.setCancelable(false);

                            alert.show();

                        } else {

                            e.printStackTrace();

                            EnableScreen();

                            Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                        }

                    }

                }
            });

            // A picture picked before this screen was created is shown right away and the flag is
            // cleared; otherwise the stored picture name is fetched from the group row.
            if (EditProfilePicture.groupPictureChange) {

                int drawableResourceId = this.getResources().getIdentifier(EditProfilePicture.editGroupProfilePicture, "drawable", this.getPackageName());

                groupProfilePictureImageViewEditGroup.setImageResource(drawableResourceId);

                EditProfilePicture.groupPictureChange = false;

            } else {

                ParseQuery<ParseObject> getPicture = new ParseQuery<ParseObject>("SchoolGroups");

                getPicture.whereEqualTo("groupName", groupNameIntentEditGroupNoTranslation);

                getPicture.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> objects, ParseException e) {
                        if (e == null) {

                            // If several rows share the name, the picture of the last one returned
                            // is shown.
                            for (ParseObject picture : objects) {

                                groupProfilePicture = picture.getString("groupProfilePicture");

                            }

                            int drawableResourceId = getResources().getIdentifier(groupProfilePicture, "drawable", getPackageName());

                            groupProfilePictureImageViewEditGroup.setImageResource(drawableResourceId);

                        } else {

                            e.printStackTrace();

                            // A failure here also unblocks the screen, even though the user list
                            // load may still be running.
                            EnableScreen();

                            Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                        }

                    }
                });

            }

            ActionBar actionBar = getSupportActionBar();

            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            getSupportActionBar().setCustomView(R.layout.action_bar);

            getSupportActionBar().show();

            actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null), new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);

            actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);

            // Same action bar setup as in create mode, only with a different title.
            actionBarTitle.setText("Edit Group");


            actionBarMenu.setTranslationX(-12);

            actionBarMenu.setVisibility(View.INVISIBLE);

            backButton = (ImageView) findViewById(R.id.backButton);

            backButton.setVisibility(View.VISIBLE);

            backButton.setTranslationX(-12);


            // Same prefix filter as in create mode, applied to the users loaded for the edit
            // branch.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
                    if (s.length() == 0) {
                        arrayAdapter = new EditGroupMembersCustomAdapter(getBaseContext(), userFLName, userProfilePicture, checkMark);
                        searching = false;
                    } else {
                        searching = true;
                        filteredUsers.clear();
                        filteredUserProfilePictures.clear();
                        filteredCheckMarks.clear();
                        filteredUserPositions.clear();
                        for (int i = 0; i < users.size(); i++) {
                            String temp = userFLName.get(i);
                            try {
                                String alteredString = temp.substring(0, s.length());
                                if (alteredString.toLowerCase().equals(s.toString().toLowerCase())) {
                                    filteredUsers.add(userFLName.get(i));
                                    filteredUserProfilePictures.add(userProfilePicture.get(i));
                                    filteredCheckMarks.add(checkMark.get(i));
                                    filteredUserPositions.add(userPositions.get(i));
                                }
                            } catch (Exception e) {

                            }
                        }
                        arrayAdapter = new EditGroupMembersCustomAdapter(getBaseContext(), filteredUsers, filteredUserProfilePictures, filteredCheckMarks);
                    }
                    editGroupMembersListView.setAdapter(arrayAdapter);
                    arrayAdapter.notifyDataSetChanged();
                }
            });

            editGroupMembersListView.setTextFilterEnabled(true);

            // Same toggle logic as in create mode; in edit mode parseValue starts as the stored
            // member list, so unchecking a user removes an existing member when the group is
            // saved.
            editGroupMembersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    if (searching == false) {

                        if (checkMark.get(i) == getResources().getIdentifier("checkmark", "drawable", getPackageName())) {

                            int drawableResourceIdCheckMark = getResources().getIdentifier("blank", "drawable", getPackageName());

                            checkMark.remove(i);

                            checkMark.add(i, drawableResourceIdCheckMark);

                            parseValue.remove(users.get(i));

                            try {
                                newMembers.remove(users.get(i));
                                newSocialIds.remove(socialIds.get(i));
                            } catch (Exception e) {

                            }

                            arrayAdapter.notifyDataSetChanged();

                            Log.i("AppInfo", "parsevalue is now equal to " + parseValue);

                        } else {

                            int drawableResourceIdCheckMark = getResources().getIdentifier("checkmark", "drawable", getPackageName());

                            checkMark.remove(i);

                            checkMark.add(i, drawableResourceIdCheckMark);

                            parseValue.add(users.get(i));

                            newMembers.add(users.get(i));
                            newSocialIds.add(socialIds.get(i));

                            arrayAdapter.notifyDataSetChanged();

                            Log.i("AppInfo", "parsevalue is now equal to " + parseValue);

                        }

                        // changedMembers gains only the users whose membership differs from the
                        // loaded state, which is what "editUserChannels" is sent on save.
                        if (changedMembers.contains(users.get(i))) {

                            changedMembers.remove(users.get(i));

                        } else {

                            changedMembers.add(users.get(i));

                        }

                    } else {

                        // Maps the filtered row to the full-list index, exactly as in the
                        // create-mode handler.
                        newListViewPosition = filteredUserPositions.get(i);

                        if (checkMark.get(newListViewPosition) == getResources().getIdentifier("checkmark", "drawable", getPackageName())) {

                            int drawableResourceIdCheckMark = getResources().getIdentifier("blank", "drawable", getPackageName());

                            checkMark.remove(newListViewPosition);

                            checkMark.add(newListViewPosition, drawableResourceIdCheckMark);

                            parseValue.remove(users.get(newListViewPosition));

                            try {
                                newMembers.remove(users.get(newListViewPosition));
                                newSocialIds.remove(socialIds.get(newListViewPosition));
                            } catch (Exception e) {

                            }

                            filteredCheckMarks.remove(i);

                            filteredCheckMarks.add(i, drawableResourceIdCheckMark);

                            arrayAdapter.notifyDataSetChanged();

                            Log.i("AppInfo", "parsevalue is now equal to " + parseValue);

                        } else {

                            int drawableResourceIdCheckMark = getResources().getIdentifier("checkmark", "drawable", getPackageName());

                            checkMark.remove(newListViewPosition);

                            checkMark.add(newListViewPosition, drawableResourceIdCheckMark);

                            filteredCheckMarks.remove(i);

                            filteredCheckMarks.add(i, drawableResourceIdCheckMark);

                            parseValue.add(users.get(newListViewPosition));

                            newMembers.add(users.get(newListViewPosition));
                            newSocialIds.add(socialIds.get(newListViewPosition));

                            arrayAdapter.notifyDataSetChanged();

                            Log.i("AppInfo", "parsevalue is now equal to " + parseValue);

                        }

                        if (changedMembers.contains(users.get(newListViewPosition))) {

                            changedMembers.remove(users.get(newListViewPosition));

                        } else {

                            changedMembers.add(users.get(newListViewPosition));

                        }

                    }

                }
            });

        }

    }
}
