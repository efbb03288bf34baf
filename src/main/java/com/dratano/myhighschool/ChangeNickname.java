/*
 * Lets the signed-in user set or clear their nickname on the Parse user and pass the change to the
 * editingNickname cloud function. onCreate locks the screen and loads every SchoolGroups name in
 * the background, unlocking when that query ends. It also loads the word list from Miscellaneous
 * that CheckProfanity matches against. SaveChanges first checks the current session, then either
 * clears the nickname (once RemoveNickname set the flag) or validates the typed one. It saves the
 * user and, only after that save succeeds, calls the cloud function with the group names turned
 * into post class names.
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
import android.widget.EditText;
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

public class ChangeNickname extends AppCompatActivity {
    EditText nicknameEditTextChangeNickname;
    Button removeNicknameButtonChangeNickname;
    Button saveChangesButtonChangeNickname;
    Button cancelChangesButtonChangeNickname;
    /**
     * Replaced wholesale by the Miscellaneous query callback in onCreate, not appended to;
     * CheckProfanity turns each element into a string, so it may hold any element type the stored
     * list has.
     */
    List<Object> profanityParseValue = new ArrayList<Object>();
    /**
     * Set by CheckProfanity to the matched list entry, in its stored case, for the rejection
     * message.
     */
    String badWord;
    /**
     * Set by RemoveNickname and never reset on this screen, so once it is tapped every SaveChanges
     * takes the clearing path and ignores the text field.
     */
    boolean removeNicknameBoolean;
    /**
     * DisableScreen/EnableScreen lock and unlock this instance's own window and overlay.
     */
    Window changeNicknameWindow;
    /**
     * Value the clearing path writes for a non-teacher: the user's firstName, read at the moment
     * RemoveNickname is tapped.
     */
    String noNickname;
    ProgressBar progressBarChangeNickname;
    View progressBarViewChangeNickname;
    /**
     * Read from the user in onCreate and sent unchanged to the cloud function on either path.
     */
    String lastName;
    String lastNickname;
    /**
     * Raw SchoolGroups names in ascending groupName order, filled by the query in onCreate;
     * SaveChanges converts each into an entry of groupNamesMyProfileTranslated.
     */
    ArrayList<String> groupNamesMyProfile;
    /**
     * Cleared and rebuilt on every save attempt, so a retried save sends no duplicate names.
     */
    ArrayList<String> groupNamesMyProfileTranslated;

    TextView actionBarTitle;
    ImageView actionBarMenu;
    ImageView backButton;


    /**
     * The on-screen back arrow and the system back key both close this screen with nothing saved.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    /**
     * Only marks the nickname for clearing; nothing changes on the server until SaveChanges runs.
     */
    public void RemoveNickname(View view) {
        removeNicknameBoolean = true;
        noNickname = ParseUser.getCurrentUser().getString("firstName");
        Toast.makeText(getApplicationContext(), "Nickname will be removed once you save", Toast.LENGTH_SHORT).show();
    }

    /**
     * Case-insensitive substring match, so a list entry "abc" also rejects "xabcX". The first
     * matching entry is kept in badWord for the message. profanityParseValue is empty, so no word
     * is rejected, until the "Miscellaneous" query returns.
     */
    public boolean CheckProfanity(String message) {
        boolean profanityFound = false;
        for (int a = 0; a < profanityParseValue.size(); ++a) {
            if (message.toLowerCase().contains(profanityParseValue.get(a).toString().toLowerCase())) {
                profanityFound = true;
                badWord = profanityParseValue.get(a).toString();
                break;
            }
        }
        return profanityFound;
    }

    /**
     * Checks the session first. An INVALID_SESSION_TOKEN error shows a dialog that logs out, and
     * any other error only shows a toast. With a valid session, removeNicknameBoolean chooses the
     * clearing path or the typed-nickname path; both save the user before calling editingNickname.
     */
    public void SaveChanges(View view) {
        // My Profile Save - Save Complete //
        ParseSession.getCurrentSessionInBackground(new GetCallback<ParseSession>() {
            @Override
            public void done(ParseSession session, ParseException e) {
                if (e == null) {
                    if (removeNicknameBoolean) {
                        // Locks touches so a second save cannot start while the requests run;
                        // every exit of this path calls EnableScreen.
                        DisableScreen();
                        groupNamesMyProfileTranslated.clear();
                        for (int i = 0; i < groupNamesMyProfile.size(); i++) {
                            Log.i("AppInfo", "group names is " + groupNamesMyProfile);

                            // Makes the group name class-name friendly: spaces are dropped and / -
                            // _ & ( ) : become words, while other characters pass through. For
                            // example "Q&A (1)" becomes "QAndAOpenbracket1Closebracket", and
                            // "Posts" is appended below.
                            String cleanedUpFileName = groupNamesMyProfile.get(i).
                                    replace(" ", "").
                                    replace("/", "Slash").
                                    replace("-", "Dash").
                                    replace("_", "Underscore").
                                    replace("&", "And").
                                    replace("(", "Openbracket").
                                    replace(")", "Closebracket").
                                    replace(":", "Colon");
                            groupNamesMyProfileTranslated.add(cleanedUpFileName + "Posts");
                        }

                        // A teacher's nickname falls back to their mrMrs value rather than the
                        // first name stored by RemoveNickname.
                        if (ParseUser.getCurrentUser().getString("title").equals("teacher")) {
                            ParseUser.getCurrentUser().put("nickName", ParseUser.getCurrentUser().getString("mrMrs"));
                        } else {
                            ParseUser.getCurrentUser().put("nickName", noNickname);
                        }

                        // A failed save stops here, so the posts are not changed to a nickname
                        // the user does not have.
                        ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e1) {
                                if (e1 != null) {
                                    e1.printStackTrace();
                                    EnableScreen();
                                    Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // The cloud function receives the nickname just saved on the user,
                                // together with the identity fields and the translated post class
                                // names.
                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("lastName", lastName);
                                // Repeats the teacher test from above so the cloud function gets
                                // the same value that was saved on the user.
                                if (ParseUser.getCurrentUser().getString("title").equals("teacher")) {
                                    params.put("nickname", ParseUser.getCurrentUser().getString("mrMrs"));
                                } else {
                                    params.put("nickname", noNickname);
                                }
                                params.put("groupNames", groupNamesMyProfileTranslated);
                                params.put("username", ParseUser.getCurrentUser().getUsername());
                                params.put("mrMrs", ParseUser.getCurrentUser().getString("mrMrs"));
                                params.put("title", ParseUser.getCurrentUser().getString("title"));
                                params.put("firstName", ParseUser.getCurrentUser().getString("firstName"));

                                ParseCloud.callFunctionInBackground("editingNickname", params, new FunctionCallback<Object>() {
                                    @Override
                                    public void done(Object response, ParseException exception) {
                                        Log.e("cloud code example", "response: " + response);
                                        Log.i("AppInfo", "response: " + response);
                                        if (exception == null) {
                                            // On success the screen closes. On a cloud error the
                                            // user record already holds the new nickname, and the
                                            // screen stays open for another try.
                                            EnableScreen();
                                            Toast.makeText(getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                                            Toast.makeText(getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                                            finish();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
                                            EnableScreen();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Empty text is rejected before the profanity check and before the screen
                        // is locked, so no request is made.
                        if (nicknameEditTextChangeNickname.getText().length() == 0) {
                            Toast.makeText(getApplicationContext(), "You must enter a nickname", Toast.LENGTH_SHORT).show();
                        } else {
                            // A match blocks the save, and the toast names the matched entry taken
                            // from badWord.
                            if (CheckProfanity(nicknameEditTextChangeNickname.getText().toString())) {
                                Toast.makeText(getApplicationContext(), "You cannot use the word \"" + badWord + "\".", Toast.LENGTH_LONG).show();
                            } else {
                                DisableScreen();
                                groupNamesMyProfileTranslated.clear();
                                for (int i = 0; i < groupNamesMyProfile.size(); i++) {
                                    Log.i("AppInfo", "group names is " + groupNamesMyProfile);

                                    String cleanedUpFileName = groupNamesMyProfile.get(i).
                                            replace(" ", "").
                                            replace("/", "Slash").
                                            replace("-", "Dash").
                                            replace("_", "Underscore").
                                            replace("&", "And").
                                            replace("(", "Openbracket").
                                            replace(")", "Closebracket").
                                            replace(":", "Colon");
                                    groupNamesMyProfileTranslated.add(cleanedUpFileName + "Posts");
                                }

                                // Stores the text exactly as typed, without trimming, so a value
                                // of only spaces passes the length check.
                                ParseUser.getCurrentUser().put("nickName", nicknameEditTextChangeNickname.getText().toString());
                                ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e1) {
                                        if (e1 != null) {
                                            e1.printStackTrace();
                                            EnableScreen();
                                            Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        Map<String, Object> params = new HashMap<String, Object>();
                                        params.put("lastName", lastName);
                                        params.put("nickname", nicknameEditTextChangeNickname.getText().toString());
                                        params.put("groupNames", groupNamesMyProfileTranslated);
                                        params.put("username", ParseUser.getCurrentUser().getUsername());
                                        params.put("mrMrs", ParseUser.getCurrentUser().getString("mrMrs"));
                                        params.put("title", ParseUser.getCurrentUser().getString("title"));
                                        params.put("firstName", ParseUser.getCurrentUser().getString("firstName"));

                                        ParseCloud.callFunctionInBackground("editingNickname", params, new FunctionCallback<Object>() {
                                            @Override
                                            public void done(Object response, ParseException exception) {
                                                Log.e("cloud code example", "response: " + response);
                                                Log.i("AppInfo", "aaa response: " + response);
                                                Log.i("AppInfo", "aaa exception: " + exception);
                                                // Unlocks before branching, so both outcomes leave
                                                // the screen usable; only success closes it.
                                                EnableScreen();
                                                if (exception == null) {
                                                    Toast.makeText(getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                                                    Toast.makeText(getApplicationContext(), "Save complete. These changes may not be visible throughout all of your devices currently logged into this user. Log out and in to all of those devices again to see the new changes to this user account.", Toast.LENGTH_LONG).show();
                                                    finish();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                    // Session token rejected: unlock the screen and show a dialog whose only
                    // button logs out and restarts at MainActivity.
                    EnableScreen();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangeNickname.this);
                    LinearLayout lila1= new LinearLayout(ChangeNickname.this);
                    lila1.setOrientation(LinearLayout.VERTICAL);
                    alertDialogBuilder.setTitle("This session has expired / been terminated.");
                    alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int id) {
                            ParseUser.logOut();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // CLEAR_TASK together with NEW_TASK makes MainActivity the root of a
                            // fresh task, removing this screen and the rest of the back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    });
                    // Not cancelable, so the back key or an outside tap cannot dismiss it and OK
                    // is the only way out.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();
                } else {
                    // Any other session error leaves the user and the posts untouched and only
                    // reports the failure.
                    e.printStackTrace();
                    EnableScreen();
                    Toast.makeText(getApplicationContext(), "Error saving. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void CancelChanges(View view) {
        finish();
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore all touches while the spinner and its backing
     * view show. Calls are not counted, so one EnableScreen undoes any number of DisableScreen
     * calls.
     */
    public void DisableScreen() {
        changeNicknameWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarChangeNickname.setVisibility(View.VISIBLE);
        progressBarViewChangeNickname.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both views with GONE so they also stop taking layout space.
     */
    public void EnableScreen() {
        changeNicknameWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarChangeNickname.setVisibility(View.GONE);
        progressBarViewChangeNickname.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isAnyGroupPageActive", false).apply();

        changeNicknameWindow = getWindow();
        nicknameEditTextChangeNickname = (EditText)findViewById(R.id.nicknameEditTextChangeNickname);
        removeNicknameButtonChangeNickname = (Button) findViewById(R.id.removeNicknameButtonChangeNickname);
        saveChangesButtonChangeNickname = (Button) findViewById(R.id.saveChangesButtonChangeNickname);
        cancelChangesButtonChangeNickname = (Button) findViewById(R.id.cancelChangesButtonChangeNickname);
        progressBarChangeNickname = (ProgressBar)findViewById(R.id.progressBarChangeNickname);
        progressBarViewChangeNickname = findViewById(R.id.progressBarViewChangeNickname);

        // Reset on each create, so a recreated screen starts on the typed-nickname path.
        removeNicknameBoolean = false;
        groupNamesMyProfile = new ArrayList<String>();
        groupNamesMyProfileTranslated = new ArrayList<String>();
        lastNickname = ParseUser.getCurrentUser().getString("nickName");

        ActionBar actionBar = getSupportActionBar();

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show();

        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));

        actionBarMenu = (ImageView) (findViewById(R.id.actionBarMenu));
        // The menu icon is hidden on this screen; only the back arrow is offered.
        actionBarMenu.setVisibility(View.INVISIBLE);
        actionBarTitle = (TextView) (findViewById(R.id.actionBarTitle));
        actionBarTitle.setText("My Profile");
        actionBarMenu.setTranslationX(-12);
        backButton = (ImageView)(findViewById(R.id.backButton));
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12);
        // Keeps the screen untouchable until the SchoolGroups query below ends, so a save normally
        // sends the full group list. That query calls EnableScreen on both success and error;
        // after an error the list is still empty.
        DisableScreen();
        lastName = ParseUser.getCurrentUser().getString("lastName");

        // Ascending groupName order, so the names sent to the cloud function keep that order.
        ParseQuery<ParseObject> query = new ParseQuery<>("SchoolGroups");
        query.orderByAscending("groupName");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // Cleared first so the list holds exactly one entry per returned row.
                    groupNamesMyProfile.clear();
                    for (ParseObject object : objects) {
                        groupNamesMyProfile.add(object.getString("groupName"));
                    }
                    EnableScreen();
                } else {
                    e.printStackTrace();
                    EnableScreen();
                    Toast.makeText(getApplicationContext(), "Error loading page. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Runs alongside the SchoolGroups query without touching the screen lock; it has no
        // filter, so every Miscellaneous row is fetched.
        ParseQuery<ParseObject> profanityQuery = new ParseQuery<>("Miscellaneous");
        profanityQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (ParseObject object : objects) {
                        // Each row overwrites the list, so only the last returned row's
                        // profanitySearches is kept; with no rows the initial empty list stays.
                        profanityParseValue = object.getList("profanitySearches");
                    }
                } else {
                    // On error the word list keeps its previous value and the user sees no
                    // message.
                    e.printStackTrace();
                }
            }
        });
    }
}
