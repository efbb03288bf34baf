/*
 * Lets a signed-in user replace their password on the Parse server. ChangePassword first confirms
 * the session is still valid. It then logs in again with the typed old password to check it,
 * compares the new entries with the old password and with each other, and saves the new password.
 * The static MainActivity.changePasswordFirstTime flag decides what happens next: on a first-time
 * change the user moves on to ChangeTitle or Genesis, and otherwise the user is logged out and
 * sent back to MainActivity. DisableScreen locks the screen at the start, and each path through
 * the nested callbacks ends with EnableScreen.
 */
package com.dratano.myhighschool;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseSession;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.HashMap;
import java.util.Map;

public class ChangePassword extends AppCompatActivity {

    ImageView actionBarMenu;
    TextView actionBarTitle;
    ImageView backButton;

    /**
     * The three password fields are read inside the asynchronous callbacks, so their contents are
     * taken when each check runs, not when the button was pressed.
     */
    EditText oldPasswordEditTextChangePassword;
    EditText newPasswordEditTextChangePassword;
    EditText reNewPasswordEditTextChangePassword;
    /**
     * DisableScreen and EnableScreen lock and unlock this instance's own window and overlay.
     */
    ProgressBar progressBarChangePassword;
    View progressBarViewChangePassword;
    /**
     * Set once in onCreate. DisableScreen and EnableScreen toggle the touch flag on this window.
     */
    Window changePasswordWindow;

    /**
     * CancelChange, back and onBackPressed all just finish this activity, so the back arrow, the
     * cancel button and the system back key behave the same way.
     */
    public void CancelChange(View view) {
        finish();
    }

    public void back(View view) {
        finish();
    }


    public void onBackPressed() {//overrides default behavior
        finish();
    }

    /**
     * Click handler for the change button. The screen is locked before any network work starts.
     * The chain then runs as session lookup, login with the old password, local checks, save, and
     * finally a cloud call or a logout. Each step starts only inside the previous step's callback.
     */
    public void ChangePassword(View view) {
        DisableScreen();

        // The session is looked up first, so an expired or terminated session is reported before
        // any password check is attempted.
        ParseSession.getCurrentSessionInBackground(new GetCallback<ParseSession>() {
            @Override
            public void done(ParseSession object, ParseException e) {
                // The first two branches differ only in what follows a successful save. The last
                // two branches are reached only when e is non-null, because both e == null cases
                // are handled here.
                if (e == null && MainActivity.changePasswordFirstTime) {
                    // Uses the text length of each field, so all three fields must be non-empty.
                    // For example, a blank re-entry field gives the "Please enter text in all
                    // fields" toast, and no network call is made.
                    if (newPasswordEditTextChangePassword.length() != 0 && reNewPasswordEditTextChangePassword.length() != 0 && oldPasswordEditTextChangePassword.length() != 0) {

                        // Logging in again with the current username and the typed old password is
                        // how the old password is checked. The checks that follow run only after
                        // this round trip returns.
                        ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(), String.valueOf(oldPasswordEditTextChangePassword.getText()), new LogInCallback() {
                            @Override
                            public void done(ParseUser user, final ParseException e) {
                                if (user != null) {//if it is null that means the old password is wrong
                                    // The new password must differ from the old one. For example,
                                    // old "abc1" and new "abc1" end at the "cannot be the same"
                                    // toast and nothing is saved.
                                    if (!(newPasswordEditTextChangePassword.getText().toString().equals(oldPasswordEditTextChangePassword.getText().toString()))) {
                                        // Exact, case-sensitive string match. "Pass1" and "pass1"
                                        // count as a mismatch.
                                        if (newPasswordEditTextChangePassword.getText().toString().equals(reNewPasswordEditTextChangePassword.getText().toString())) {

                                            // setPassword changes only the local user object.
                                            // Nothing reaches the server until the save below.
                                            ParseUser.getCurrentUser().setPassword(newPasswordEditTextChangePassword.getText().toString());
                                            // This save runs in the background. If it fails, its
                                            // callback skips the flag reset, the cloud call and the
                                            // navigation.
                                            ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                                                @Override
                                                public void done(ParseException e1) {
                                                    // e1 is null only when the save succeeded, so the
                                                    // steps below run only once the server holds the new
                                                    // password.
                                                    if (e1 == null) {
                                                        Map<String, String> param = new HashMap<String, String>();
                                                        param.put("username", ParseUser.getCurrentUser().getUsername());
                                                        // The cloud function receives only the username. Its
                                                        // result affects nothing but which toast is shown.
                                                        // The code below does not wait for it, so the toast
                                                        // can appear after the next screen has opened.
                                                        ParseCloud.callFunctionInBackground("removeNotificationSubsFromSessionDeletion", param, new FunctionCallback<Object>() {
                                                            @Override
                                                            public void done(Object response, ParseException exception) {
                                                                Log.e("cloud code example", "response: " + response);
                                                                if (exception == null) {
                                                                    Toast.makeText(getApplicationContext(), "Password changed", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Toast.makeText(getApplicationContext(), "Password Reset Successful, all devices logged out... BUT ERROR Unsubbing other devices from your notifications”, message: “Try reseting your password again with a reliable Internet connection to correct this.", Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                        });
                                                        // Cleared only after a successful save, so the next
                                                        // visit to this screen takes the second branch,
                                                        // which logs the user out.
                                                        MainActivity.changePasswordFirstTime = false;
                                                        // The stored title is compared exactly with
                                                        // "teacher". Teachers go to ChangeTitle with the
                                                        // "Genesis" extra set to true, and any other title
                                                        // goes to Genesis. This activity is not finished, so
                                                        // it stays below the new screen, and it is unlocked
                                                        // first.
                                                        if (ParseUser.getCurrentUser().getString("title").equals("teacher")) {
                                                            Intent goToChangeTitle = new Intent(getApplicationContext(), ChangeTitle.class);
                                                            goToChangeTitle.putExtra("Genesis", true);
                                                            EnableScreen();
                                                            startActivity(goToChangeTitle);
                                                        } else {
                                                            Intent goToGenesis = new Intent(getApplicationContext(), Genesis.class);
                                                            EnableScreen();
                                                            startActivity(goToGenesis);
                                                        }
                                                    } else {
                                                        // On a failed save nothing further happens. The
                                                        // screen is unlocked so the user can try again.
                                                        Log.i("AppInfo", "exception");
                                                        e1.printStackTrace();
                                                        EnableScreen();
                                                        Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            });
                                        } else {
                                            Toast.makeText(getApplicationContext(), "The new passwords do not match. Try again.", Toast.LENGTH_LONG).show();
                                            EnableScreen();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Old and new password cannot be the same", Toast.LENGTH_SHORT).show();
                                        EnableScreen();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "The old password was incorrect. Try again.", Toast.LENGTH_LONG).show();
                                    EnableScreen();
                                }
                            }
                        });

                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter text in all fields", Toast.LENGTH_SHORT).show();
                        EnableScreen();
                    }
                } else if (e == null && !MainActivity.changePasswordFirstTime) {
                    // The same checks in the same order as the first-time branch. Only the
                    // follow-up after a successful save differs.
                    if (newPasswordEditTextChangePassword.length() != 0 && reNewPasswordEditTextChangePassword.length() != 0 && oldPasswordEditTextChangePassword.length() != 0) {
                        ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(), String.valueOf(oldPasswordEditTextChangePassword.getText()), new LogInCallback() {
                            @Override
                            public void done(ParseUser user, final ParseException e) {
                                if (user != null) {//if it is null that means the old password is wrong
                                    if (!(newPasswordEditTextChangePassword.getText().toString().equals(oldPasswordEditTextChangePassword.getText().toString()))) {
                                        DisableScreen();
                                        if (newPasswordEditTextChangePassword.getText().toString().equals(reNewPasswordEditTextChangePassword.getText().toString())) {
                                            ParseUser.getCurrentUser().setPassword(newPasswordEditTextChangePassword.getText().toString());
                                            ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                                                @Override
                                                public void done(ParseException e1) {
                                                    if (e1 == null) {
                                                        Map<String, String> param = new HashMap<String, String>();
                                                        param.put("username", ParseUser.getCurrentUser().getUsername());
                                                        ParseCloud.callFunctionInBackground("removeNotificationSubsFromSessionDeletion", param, new FunctionCallback<Object>() {
                                                            @Override
                                                            public void done(Object response, ParseException exception) {
                                                                Log.e("cloud code example", "response: " + response);
                                                                if (exception == null) {
                                                                    Toast.makeText(getApplicationContext(), "Password changed", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Toast.makeText(getApplicationContext(), "Password Reset Successful, all devices logged out... BUT ERROR Unsubbing other devices from your notifications”, message: “Try reseting your password again with a reliable Internet connection to correct this.", Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                        });
                                                        // Unlocked as soon as the password is saved, while
                                                        // the rememberMe save and the logout below are still
                                                        // pending.
                                                        EnableScreen();
                                                        // rememberMe is cleared and saved in the background;
                                                        // a failure is only logged, and the logout in its
                                                        // callback still happens.
                                                        ParseUser.getCurrentUser().put("rememberMe", false);
                                                        ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                                                            @Override
                                                            public void done(ParseException e2) {
                                                                if (e2 != null) {
                                                                    e2.printStackTrace();
                                                                }
                                                                // Steps run in this order:
                                                                // MainActivity.RemoveChannels, then the logout, then
                                                                // MainActivity.startUp is reset to false, and only
                                                                // then MainActivity is started, with request code 0.
                                                                MainActivity.RemoveChannels();
                                                                ParseUser.logOut();
                                                                MainActivity.startUp = false;
                                                                Intent goToMain = new Intent(getApplicationContext(), MainActivity.class);
                                                                startActivityForResult(goToMain, 0);
                                                            }
                                                        });
                                                    } else {
                                                        Log.i("AppInfo", "exception");
                                                        e1.printStackTrace();
                                                        EnableScreen();
                                                        Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            });
                                        } else {
                                            Toast.makeText(getApplicationContext(), "The new passwords do not match. Try again.", Toast.LENGTH_LONG).show();
                                            EnableScreen();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Old and new password cannot be the same", Toast.LENGTH_SHORT).show();
                                        EnableScreen();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "The old password was incorrect. Try again.", Toast.LENGTH_LONG).show();
                                    EnableScreen();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter text in all fields", Toast.LENGTH_SHORT).show();
                        EnableScreen();
                    }
                } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                    EnableScreen();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);

                    // The layout is built but never added to the dialog.
                    final LinearLayout layout = new LinearLayout(ChangePassword.this);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    builder.setTitle("This session has expired / been terminated.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int buttonId) {
                            ParseUser.logOut();
                            Intent goToMain = new Intent(getApplicationContext(), MainActivity.class);
                            goToMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goToMain);
                            dialog.cancel();
                        }
                    });
                    // Not cancelable, so only OK can close the dialog. OK logs out and opens
                    // MainActivity with CLEAR_TOP and NEW_TASK, which clears the activities above
                    // it.
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    // Any other error, such as a failed network request, unlocks the screen and
                    // shows the generic connection toast.
                    Log.i("AppInfo", "exception");
                    e.printStackTrace();
                    EnableScreen();
                    Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Passing FLAG_NOT_TOUCHABLE as both value and mask changes only that bit. The window then
     * stops receiving touches, and the spinner and its overlay view are shown.
     */
    public void DisableScreen() {
        changePasswordWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarChangePassword.setVisibility(View.VISIBLE);
        progressBarViewChangePassword.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes DisableScreen exactly: the touch flag is cleared and both overlay views are hidden
     * with GONE, so they take no layout space.
     */
    public void EnableScreen() {
        changePasswordWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarChangePassword.setVisibility(View.GONE);
        progressBarViewChangePassword.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar mytoolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mytoolbar);

        // Each time this screen is created, isAnyGroupPageActive is set to false. apply writes the
        // change asynchronously.
        SharedPreferences prefs = getSharedPreferences("com.dratano.myhighschool", MODE_PRIVATE);
        prefs.edit().putBoolean("isAnyGroupPageActive", false).apply();

        // The window must be stored before any DisableScreen call, because the helpers read
        // it.
        changePasswordWindow = getWindow();

        oldPasswordEditTextChangePassword = (EditText) findViewById(R.id.oldPasswordEditTextChangePassword);
        newPasswordEditTextChangePassword = (EditText) findViewById(R.id.newPasswordEditTextChangePassword);
        reNewPasswordEditTextChangePassword = (EditText) findViewById(R.id.reNewPasswordEditTextChangePassword);
        progressBarChangePassword = (ProgressBar) findViewById(R.id.progressBarChangePassword);
        progressBarViewChangePassword = findViewById(R.id.progressBarViewChangePassword);

        //the next couple of lines modify the action bar
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        // The custom action bar view is set twice. The second call replaces it with a newly
        // inflated action_bar layout that is centered, wraps its width and fills the bar's height.
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar); // load your layout
        getSupportActionBar().show();
        actionbar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null), new android.support.v7.app.ActionBar.LayoutParams(
                android.support.v7.app.ActionBar.LayoutParams.WRAP_CONTENT,
                android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));


        //actionbar stuff
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        // The menu icon is hidden but still takes space. It and the back arrow are both shifted 12
        // pixels left.
        actionBarMenu.setVisibility(View.INVISIBLE);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("My Profile");
        actionBarMenu.setTranslationX(-12);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);
    }
}
