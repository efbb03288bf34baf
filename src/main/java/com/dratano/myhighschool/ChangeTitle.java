/*
 * Lets the signed-in user pick one of four courtesy titles and save it on their Parse user record,
 * then sends that title with other profile fields and an encoded list of school group names to the
 * "editingNickname" cloud function. onCreate loads group names from the SchoolGroups class into
 * groupNames. The four title handlers set the shared preference field. SaveChanges checks the
 * session, stores the title on the user, builds translatedGroupNames from groupNames and makes the
 * cloud call. DisableScreen and EnableScreen surround each background call, so touches are ignored
 * and a spinner shows until its callback finishes.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseSession;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeTitle extends AppCompatActivity {

    Button msButtonChangeTitle;
    Button missButtonChangeTitle;
    Button mrsButtonChangeTitle;
    Button mrButtonChangeTitle;
    Button saveButtonChangeTitle;
    Button cancelButtonChangeTitle;
    ProgressBar progressBarChangeTitle;
    View progressBarViewChangeTitle;
    Window changeTitleWindow;
    /**
     * Holds the chosen title. onCreate sets it to empty, which SaveChanges treats as no choice
     * made; each title tap overwrites it, so the last tap wins.
     */
    String preference;
    /**
     * Read once in onCreate from the current user and passed unchanged as the lastName cloud
     * parameter.
     */
    String lastName;
    /**
     * Filled by the SchoolGroups query in ascending groupName order. It stays empty if that query
     * fails, and the cloud call then gets an empty list.
     */
    ArrayList<String> groupNames;
    /**
     * Rebuilt on each successful user save and cleared first, so repeated saves do not pile up
     * duplicate entries.
     */
    ArrayList<String> translatedGroupNames;
    TextView actionBarTitle;
    ImageView actionBarMenu;
    ImageView backButton;
    /**
     * Closes the screen without saving; a title picked but not saved exists only in preference and
     * is dropped.
     */
    public void back(View view)
    {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of super, giving the same result as the back and cancel
        // handlers.
        finish();
    }

    /**
     * The four title handlers differ only in the string stored. Each shows the choice in a toast,
     * and nothing is written until SaveChanges runs.
     */
    public void ms(View view)
    {
        preference = "Ms.";
        Toast.makeText(ChangeTitle.this.getApplicationContext(), preference, Toast.LENGTH_SHORT).show();
    }

    public void mrs(View view)
    {
        preference = "Mrs.";
        Toast.makeText(ChangeTitle.this.getApplicationContext(), preference, Toast.LENGTH_SHORT).show();
    }

    public void miss(View view)
    {
        preference = "Miss";
        Toast.makeText(ChangeTitle.this.getApplicationContext(), preference, Toast.LENGTH_SHORT).show();
    }

    public void mr(View view)
    {
        preference = "Mr.";
        Toast.makeText(ChangeTitle.this.getApplicationContext(), preference, Toast.LENGTH_SHORT).show();
    }

    public void SaveChanges(final View view)
    {
        // Fetching the current session first separates an expired or revoked token (logout dialog)
        // from other failures (retry toast) before any user data is changed.
        ParseSession.getCurrentSessionInBackground(new GetCallback<ParseSession>() {
            @Override
            public void done(ParseSession session, ParseException e) {
                if (e == null)
                {
                    // The screen is locked before preference is checked, so every path below,
                    // including the no-title branch, must call EnableScreen.
                    DisableScreen();
                    if (preference != "") {
                        // Keeps the nickname in step with the title only when the nickname was the
                        // old title. For example, mrMrs "Mr." and nickName "Mr." both become
                        // "Ms.", while a nickName of "Coach" is left alone.
                        if (ParseUser.getCurrentUser().getString("mrMrs").equals(ParseUser.getCurrentUser().getString("nickName")))
                        {
                            ParseUser.getCurrentUser().put("nickName", preference);
                        }
                        ParseUser.getCurrentUser().remove("mrMrs");
                        ParseUser.getCurrentUser().put("mrMrs", preference);
                        // A failed save stops here, so the cloud function is not asked to spread
                        // a title that was not stored.
                        ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e1) {
                                if (e1 != null) {
                                    e1.printStackTrace();
                                    EnableScreen();
                                    Toast.makeText(ChangeTitle.this.getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Each group name becomes a key with no spaces and with symbols
                                // spelled out, plus "Posts". For example, "Art & Design (2D)"
                                // becomes "Art&Design(2D)", then "ArtAndDesign(2D)", and finally
                                // "ArtAndDesignOpenbracket2DClosebracketPosts". No replacement
                                // word contains a replaced character, so the order of the replace
                                // calls does not change the result.
                                translatedGroupNames.clear();
                                for (int x = 0; x < groupNames.size(); x++)
                                {
                                    Log.i("AppInfo", "group names is " + groupNames);
                                    String nameWithoutSpaces = groupNames.get(x).replace(" ", "");
                                    String nameWitoutSlashes = nameWithoutSpaces.replace("/", "Slash");
                                    String nameWithoutDashes = nameWitoutSlashes.replace("-", "Dash");
                                    String nameWithoutUnderscore = nameWithoutDashes.replace("_", "Underscore");
                                    String nameWithoutAnd = nameWithoutUnderscore.replace("&", "And");
                                    String nameWithoutOpenBracket = nameWithoutAnd.replace("(", "Openbracket");
                                    String nameWithoutClosedBracket = nameWithoutOpenBracket.replace(")", "Closebracket");
                                    String nameWithoutColon = nameWithoutClosedBracket.replace(":", "Colon");
                                    translatedGroupNames.add(nameWithoutColon + "Posts");
                                }
                                // nickname is read after the user save, so it carries the value
                                // that may have just been replaced by the new title.
                                Map<String, Object> params = new HashMap<>();
                                params.put("lastName", lastName);
                                params.put("nickname", ParseUser.getCurrentUser().getString("nickName"));
                                params.put("groupNames", translatedGroupNames);
                                params.put("username", ParseUser.getCurrentUser().getUsername());
                                params.put("mrMrs", preference);
                                params.put("title", ParseUser.getCurrentUser().getString("title"));
                                params.put("firstName", ParseUser.getCurrentUser().getString("firstName"));
                                ParseCloud.callFunctionInBackground("editingNickname", params, new FunctionCallback<Object>() {
                                    public void done(Object response, ParseException e) {
                                        Log.e("cloud code example", "response: " + response);
                                        Log.i("AppInfo", "response: " + response);
                                        if (e == null) {
                                            EnableScreen();
                                            // When started with the Genesis extra set to true, the
                                            // screen moves on to Genesis and does not finish.
                                            // Otherwise it finishes and returns to the screen that
                                            // opened it.
                                            if (getIntent().getBooleanExtra("Genesis", false) == true) {
                                                Toast.makeText(ChangeTitle.this.getApplicationContext(), "Save complete", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(getApplicationContext(), Genesis.class);
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(ChangeTitle.this.getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                                                Toast.makeText(ChangeTitle.this.getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                                                finish();
                                            }
                                        } else {
                                            // The user record already holds the new title at this
                                            // point; only the cloud call failed. Unlocking the
                                            // screen lets the user press Save again.
                                            Toast.makeText(ChangeTitle.this.getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
                                            EnableScreen();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // No title was chosen, so no user data is touched.
                        Toast.makeText(ChangeTitle.this.getApplicationContext(), "Select a title before saving", Toast.LENGTH_SHORT).show();
                        EnableScreen();
                    }
                }
                else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN)
                {
                    EnableScreen();
                    AlertDialog.Builder alert = new AlertDialog.Builder(ChangeTitle.this);
                    LinearLayout layout = new LinearLayout(ChangeTitle.this);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    alert.setTitle("This session has expired / been terminated.");
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ParseUser.logOut();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    });
                    alert.setCancelable(false);
                    alert.show();
                }
                else {
                    // Any other session error, such as a network failure, leaves the user record
                    // unchanged.
                    e.printStackTrace();
                    EnableScreen();
                    Toast.makeText(ChangeTitle.this.getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Same as back: leaves without saving.
     */
    public void CancelChanges(View view)
    {
        finish();
    }

    // Disables the screen to prevent the user from clicking on items and shows a progress bar spinner
    public void DisableScreen()
    {
        // Passing the same flag as both value and mask changes only that bit. This blocks every
        // view in the window, including the back button, until EnableScreen clears it.
        changeTitleWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarChangeTitle.setVisibility(View.VISIBLE);
        progressBarViewChangeTitle.setVisibility(View.VISIBLE);
    }

    // Enables screen to user input and hides the progress bar spinner
    public void EnableScreen()
    {
        // Clears only the touch-blocking bit, leaving other window flags as they were.
        changeTitleWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarChangeTitle.setVisibility(View.GONE);
        progressBarViewChangeTitle.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_change_title);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        SharedPreferences sharedPreferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);

        // Resets this shared preference to false each time the activity is created.
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

        // Cached for DisableScreen and EnableScreen; it must be set before the first DisableScreen
        // call below.
        changeTitleWindow = this.getWindow();

        msButtonChangeTitle = (Button) findViewById(R.id.msButtonChangeTitle);
        missButtonChangeTitle = (Button) findViewById(R.id.missButtonChangeTitle);
        mrsButtonChangeTitle = (Button) findViewById(R.id.mrsButtonChangeTitle);
        mrButtonChangeTitle = (Button) findViewById(R.id.mrButtonChangeTitle);
        saveButtonChangeTitle = (Button) findViewById(R.id.saveButtonChangeTitle);
        cancelButtonChangeTitle = (Button) findViewById(R.id.cancelButtonChangeTitle);

        progressBarChangeTitle = (ProgressBar) findViewById(R.id.progressBarChangeTitle);
        progressBarViewChangeTitle = findViewById(R.id.progressBarViewChangeTitle);

        // preference must be empty before any title is tapped, because SaveChanges uses it to tell
        // that no choice has been made.
        preference = "";
        lastName = ParseUser.getCurrentUser().getString("lastName");
        groupNames = new ArrayList<>();
        translatedGroupNames = new ArrayList<>();

        final ActionBar actionBar = getSupportActionBar();

        // These calls install the custom action bar layout. The setCustomView call after them
        // installs a fresh copy with centered layout parameters, and the action bar views are
        // looked up after that.
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.action_bar);
        this.getSupportActionBar().show();

        actionBar.setCustomView(this.getLayoutInflater().inflate(R.layout.action_bar, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // The menu icon is hidden and the back icon shown; both are shifted 12 pixels left.
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarMenu.setVisibility(View.INVISIBLE);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("My Profile");
        actionBarMenu.setTranslationX(-12);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);

        // Input stays locked until the group list arrives, so Save cannot run with an empty
        // groupNames while the query is still pending.
        DisableScreen();
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("SchoolGroups");
        query.orderByAscending("groupName");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> schoolGroups, ParseException e) {
                if (e == null)
                {
                    // Cleared before filling, so the list holds only this query's results in
                    // server order.
                    groupNames.clear();
                    for (ParseObject group : schoolGroups)
                    {
                        groupNames.add(group.getString("groupName"));
                    }
                    EnableScreen();
                }
                else
                {
                    e.printStackTrace();
                    // On failure the page still unlocks, leaving groupNames empty; a later save
                    // then sends no group names.
                    EnableScreen();
                    Toast.makeText(ChangeTitle.this.getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                }

            }
        });

    }
}
