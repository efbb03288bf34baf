/*
 * Lets the signed-in user edit the four class names for one schedule day and save them to their
 * Parse user record. onCreate fills the four fields from the current user's list for the day in
 * Classes.dayToEditClasses, checks the session in the background, and starts a query that loads
 * the word list CheckProfanity tests against. Save requires all four fields, rejects any that
 * match that list, then writes the list in the background; on success the screen closes.
 * DisableScreen and EnableScreen block and unblock touches through static fields that onCreate
 * must set first, so either one fails if called before onCreate.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseSession;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

public class EditClasses extends AppCompatActivity {

    /**
     * The TextViews are only looked up in onCreate; the four EditTexts hold the class names for
     * blocks one to four, in that order.
     */
    TextView blockOneTextViewEditClasses, blockTwoTextViewEditClasses, blockThreeTextViewEditClasses, blockFourTextViewEditClasses;
    EditText blockOneEditTextEditClasses, blockTwoEditTextEditClasses, blockThreeEditTextEditClasses, blockFourEditTextEditClasses;

    Button cancelButtonEditClasses, saveButtonEditClasses;

    /**
     * Scratch list reused by onCreate and Save: cleared and refilled with exactly four names,
     * index 0 to 3 matching blocks one to four.
     */
    ArrayList<String> classesArray;
    /**
     * Raw list read from the user record; it stays null until onCreate reads the key for day 1 or
     * 2.
     */
    List<Object> parseValue;
    List<Object> profanityParseValue = new ArrayList<Object>();

    /**
     * Static so that the static DisableScreen and EnableScreen can reach them; they refer to the
     * views of the latest onCreate.
     */
    static ProgressBar progressBarEditClasses;
    static View progressBarViewEditClasses;
    static Window editClassesWindow;
    /**
     * Set by CheckProfanity to the first matching term, read by Save for its toast.
     */
    String badWord;

    ImageView backButton, actionBarMenu;
    TextView actionBarTitle;

    /**
     * Click handler for the action bar back button; like Cancel and onBackPressed, it closes the
     * screen without saving.
     */
    public void back (View view) {

        finish();

    }

    @Override
    public void onBackPressed() {

        finish();

    }

    public void Cancel(View view) {

        finish();

    }

    /**
     * Case-insensitive substring match, so a name containing a listed term anywhere inside it
     * matches. The first matching term is kept in badWord for the toast. profanityParseValue is
     * empty, so nothing matches, until the query started at the end of onCreate fills it.
     */
    public boolean CheckProfanity (String name) {

        boolean badWordFound = false;

        for (int i = 0; i < profanityParseValue.size(); i++) {

            if (name.toLowerCase().contains(profanityParseValue.get(i).toString().toLowerCase())) {

                badWord = profanityParseValue.get(i).toString();

                badWordFound = true;

                break;

            }

        }

        return badWordFound;

    }

    public void Save(View view) {

        // Each field must be non-empty; a name of only spaces still passes, since length counts
        // them.
        if (blockOneEditTextEditClasses.getText().length() != 0 && blockTwoEditTextEditClasses.getText().length() != 0 && blockThreeEditTextEditClasses.getText().length() != 0
                && blockFourEditTextEditClasses.getText().length() != 0) {

            // Fields are tested in order and the || stops at the first match, so badWord names the
            // term found in the earliest matching block.
            if (CheckProfanity(blockOneEditTextEditClasses.getText().toString()) || CheckProfanity(blockTwoEditTextEditClasses.getText().toString()) || CheckProfanity(blockThreeEditTextEditClasses.getText().toString())
                    || CheckProfanity(blockFourEditTextEditClasses.getText().toString())) {

                Toast.makeText(getApplicationContext(), "You cannot use the word \"" + badWord + "\".", Toast.LENGTH_LONG).show();

            }

            else {

                // Touches stay blocked until one of the save callbacks runs; each failure path
                // calls EnableScreen, and success closes the screen instead.
                DisableScreen();

                classesArray.clear();

                classesArray.add(blockOneEditTextEditClasses.getText().toString());
                classesArray.add(blockTwoEditTextEditClasses.getText().toString());
                classesArray.add(blockThreeEditTextEditClasses.getText().toString());
                classesArray.add(blockFourEditTextEditClasses.getText().toString());

                // Day 1 writes "classesDayOne"; any other value, not just 2, writes
                // "classesDayTwo".
                if (Classes.dayToEditClasses == 1) {

                    // The key is cleared first and then the four names are appended, in block
                    // order.
                    ParseUser.getCurrentUser().remove("classesDayOne");
                    ParseUser.getCurrentUser().addAll("classesDayOne", classesArray);

                    // The save runs in the background; the toasts and finish() run only after the
                    // server accepted the change.
                    ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {

                                Toast.makeText(getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                                Toast.makeText(getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                                finish();

                            } else {

                                // On an invalid session token the user must log in again.
                                if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                    EnableScreen();

                                    // Cancel is off and the only button logs out and restarts at
                                    // MainActivity, so the user can't stay on this screen with the
                                    // dead session.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditClasses.this);

                                    LinearLayout layout = new LinearLayout(EditClasses.this);
                                    layout.setOrientation(LinearLayout.VERTICAL);

                                    builder.setTitle("This session has expired / been terminated.");

                                    // Set up the buttons
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            ParseUser.logOut();

                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            // NEW_TASK with CLEAR_TASK starts MainActivity in a
                                            // fresh task and drops every activity behind it, so
                                            // back can't return here.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);

                                            dialog.cancel();

                                        }
                                    });

                                    builder.setCancelable(false);

                                    builder.show();

                                }

                                else {

                                    e.printStackTrace();
                                    EnableScreen();
                                    Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                }

                            }
                        }
                    });

                }

                else {

                    // Same steps as the day-one branch, on the day-two key.
                    ParseUser.getCurrentUser().remove("classesDayTwo");
                    ParseUser.getCurrentUser().addAll("classesDayTwo", classesArray);

                    ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {

                                Toast.makeText(getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                                Toast.makeText(getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                                finish();

                            } else {

                                // An invalid session token is handled as in the day-one branch.
                                if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                                    EnableScreen();

                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditClasses.this);

                                    LinearLayout layout = new LinearLayout(EditClasses.this);
                                    layout.setOrientation(LinearLayout.VERTICAL);

                                    builder.setTitle("This session has expired / been terminated.");

                                    // Set up the buttons
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            ParseUser.logOut();

                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);

                                            dialog.cancel();

                                        }
                                    });

                                    builder.setCancelable(false);

                                    builder.show();

                                }

                                else {

                                    e.printStackTrace();
                                    EnableScreen();
                                    Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

                                }

                            }
                        }
                    });

                }

            }

        }

        else {

            Toast.makeText(getApplicationContext(), "All fields must be filled", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Needs onCreate to have set editClassesWindow and both progress views. FLAG_NOT_TOUCHABLE
     * makes the window ignore all touches while the spinner and its overlay view are shown.
     */
    public static void DisableScreen() {

        // don't let user click anywhere
        editClassesWindow.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarEditClasses.setVisibility(View.VISIBLE);
        progressBarViewEditClasses.setVisibility(View.VISIBLE);

    }

    /**
     * Reverses DisableScreen: clears the touch block and hides the spinner and overlay with GONE,
     * so they take no layout space.
     */
    public static void EnableScreen () {

        editClassesWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarEditClasses.setVisibility(View.GONE);
        progressBarViewEditClasses.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_classes);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Clearing this flag on every open marks that no group page is showing while this screen
        // is.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);

        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

        // Stored statically for DisableScreen and EnableScreen.
        editClassesWindow = getWindow();

        blockOneTextViewEditClasses = (TextView) findViewById(R.id.blockOneTextViewEditClasses);
        blockTwoTextViewEditClasses = (TextView) findViewById(R.id.blockTwoTextViewEditClasses);
        blockThreeTextViewEditClasses = (TextView) findViewById(R.id.blockThreeTextViewEditClasses);
        blockFourTextViewEditClasses = (TextView) findViewById(R.id.blockFourTextViewEditClasses);

        blockOneEditTextEditClasses = (EditText) findViewById(R.id.blockOneEditTextEditClasses);
        blockTwoEditTextEditClasses = (EditText) findViewById(R.id.blockTwoEditTextEditClasses);
        blockThreeEditTextEditClasses = (EditText) findViewById(R.id.blockThreeEditTextEditClasses);
        blockFourEditTextEditClasses = (EditText) findViewById(R.id.blockFourEditTextEditClasses);

        cancelButtonEditClasses = (Button) findViewById(R.id.cancelButtonEditClasses);
        saveButtonEditClasses = (Button) findViewById(R.id.saveButtonEditClasses);

        progressBarEditClasses = (ProgressBar) findViewById(R.id.progressBarEditClasses);
        progressBarViewEditClasses = findViewById(R.id.progressBarViewEditClasses);

        classesArray = new ArrayList<String>();

        ActionBar actionBar = getSupportActionBar();

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();

        // custom action bar
        LayoutInflater inflater = getLayoutInflater();
        View customView = inflater.inflate(R.layout.action_bar, null);

        actionBar.setCustomView(customView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        ));

        // hide menu button, show back button
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        // The title shows the day number as is; for dayToEditClasses 2 it reads "Day 2 Edit".
        actionBarTitle.setText("Day " + String.valueOf(Classes.dayToEditClasses) + " Edit");
        actionBarMenu.setVisibility(View.INVISIBLE);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);

        // Blocked while the current names load; the load below is synchronous and calls
        // EnableScreen on each of its paths.
        DisableScreen();

        // Runs in the background, so the load below and its EnableScreen finish before this
        // callback; only an invalid-session error acts, and any other error or a valid session is
        // ignored.
        ParseSession.getCurrentSessionInBackground(new GetCallback<ParseSession>() {
            @Override
            public void done(ParseSession object, ParseException e) {

                if (e != null && e.getCode() == ParseException.INVALID_SESSION_TOKEN) {

                    EnableScreen();

                    AlertDialog.Builder builder = new AlertDialog.Builder(EditClasses.this);

                    LinearLayout layout = new LinearLayout(EditClasses.this);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    builder.setTitle("This session has expired / been terminated.");

                    // Set up the buttons
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ParseUser.logOut();

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            dialog.cancel();

                        }
                    });

                    builder.setCancelable(false);

                    builder.show();

                }

            }
        });

        // When nullClasses is true there is no saved list, so the four fields are left empty for
        // the user to fill.
        if (Classes.nullClasses == false) {

            try  {

                // A day other than 1 or 2 leaves parseValue as it was, null on a first open, so
                // the get(0) below throws and the catch shows the error toast.
                if (Classes.dayToEditClasses == 1){
                    parseValue = ParseUser.getCurrentUser().getList("classesDayOne");
                }
                else if (Classes.dayToEditClasses == 2) {
                    parseValue = ParseUser.getCurrentUser().getList("classesDayTwo");

                }

                classesArray.clear();

                // Exactly four entries are read; a list shorter than four throws here and goes to
                // the catch, and entries past index 3 are not shown.
                classesArray.add(String.valueOf(parseValue.get(0)));
                classesArray.add(String.valueOf(parseValue.get(1)));
                classesArray.add(String.valueOf(parseValue.get(2)));
                classesArray.add(String.valueOf(parseValue.get(3)));

                blockOneEditTextEditClasses.setText(String.valueOf(classesArray.get(0)));
                blockTwoEditTextEditClasses.setText(String.valueOf(classesArray.get(1)));
                blockThreeEditTextEditClasses.setText(String.valueOf(classesArray.get(2)));
                blockFourEditTextEditClasses.setText(String.valueOf(classesArray.get(3)));

                EnableScreen();

            } catch (Exception e) {

                e.printStackTrace();
                // The screen is unblocked even on failure, so the user can still type names or
                // leave.
                EnableScreen();
                Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();

            }

        } else {

            // Nothing to load, so the screen is given back at once.
            EnableScreen();

        }

        // Loads the word list for CheckProfanity in the background; until this finishes, Save
        // checks against an empty list and lets any name through.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Miscellaneous");

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {

                if (e == null) {

                    // Each object replaces the list, so with several Miscellaneous rows the last
                    // one returned supplies the words. On error the list stays as it was.
                    for(ParseObject object: objects) {

                        profanityParseValue = object.getList("profanitySearches");

                    }

                } else {

                    e.printStackTrace();

                }

            }
        });

    }

}
