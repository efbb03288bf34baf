/*
 * Login screen of a local demo. It shows a notice, offers a stay-logged-in confirmation, and opens
 * HomePage from the login button without checking any credentials. Static helpers work alongside
 * it. DisableScreen and EnableScreen block touches and toggle a progress overlay using the window
 * and views stored in onCreate, so they depend on onCreate having run. AddChannels and
 * RemoveChannels set or clear the push channels and username on the Parse installation. onCreate
 * also resets the static inBackground flag, which Invisible reads to decide whether to route.
 */
package com.dratano.myhighschool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity {

    EditText studentIdEditText;
    EditText passwordEditText;
    Button loginButton;
    TextView schoolNameTextView;
    ArrayList<String> groupNames;
    String newVersion;
    String currentVersion;
    String newSocialId;
    TextView demo;
    static Boolean startUp;
    ImageView schoolLogoImageView;
    /**
     * The progress bar, its overlay view and the window are static so that the static
     * DisableScreen and EnableScreen can reach them. They are assigned in onCreate.
     */
    static ProgressBar progressBarMainActivity;
    static View progressBarViewMainActivity;
    static Window mainActivityWindow;
    static boolean changePasswordFirstTime;
    static boolean currentUser;
    ImageView rememberMeBoxImageViewMainActivity;
    /**
     * Set only by the RememberMe dialog buttons and held on this instance.
     */
    Boolean rememberMe;
    ArrayList<String> allUsersIds;
    /**
     * Read by Invisible. It stays null until onCreate sets it to false.
     */
    static Boolean inBackground;

    ArrayAdapter arrayAdapter;

    /**
     * Hides the soft keyboard using the token of the view passed in, and only when some view
     * currently has focus.
     */
    public void removeKeyboard(View view) {

        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a confirmation dialog. Accept swaps in the checked drawable and sets rememberMe to
     * true, and Cancel swaps in the blank drawable and sets it to false.
     */
    public void RememberMe(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        // The dialog body is a padded vertical layout built in code, holding a single explanation
        // text view.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(30, 0, 30, 0);

        final TextView explination = new TextView(this);
        explination.setText("This can keep your user logged into the app even after you close it. It is not recommended, since there is a higher chance of someone else gaining access to your account if it is left logged into this device and they obtain this device.");
        linearLayout.addView(explination);
        builder.setTitle("Are you sure you wish to stay logged in?");
        builder.setView(linearLayout);

        builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                int imageResource = MainActivity.this.getResources().getIdentifier("remembermecheck", "drawable", MainActivity.this.getPackageName());
                rememberMeBoxImageViewMainActivity.setImageResource(imageResource);
                rememberMe = true;

            }

        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                int imageResource = MainActivity.this.getResources().getIdentifier("remembermeblank", "drawable", MainActivity.this.getPackageName());
                rememberMeBoxImageViewMainActivity.setImageResource(imageResource);
                rememberMe = false;
            }

        });

        builder.show();

    }

    /**
     * Builds the push channel list in a fixed order: groups whose groupMembers hold the current
     * username, then every group name with " Public" appended, then "Teachers/Admins". It then
     * drops names found in the user's privateMutes and publicMutes arrays and saves the result as
     * the installation's channels. For example, a member of "Chess" with groups "Art" and "Chess"
     * gets ["Chess", "Art Public", "Chess Public", "Teachers/Admins"], and a public mute of "Art
     * Public" leaves ["Chess", "Chess Public", "Teachers/Admins"]. A logged-in current user is
     * required.
     */
    public static void AddChannels() {

        // Shared by both callbacks. The second query starts only inside the first one's success
        // branch, so member groups always come before public names.
        final ArrayList<String> myGroupNames = new ArrayList<>();

        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("SchoolGroups");
        query.orderByAscending("groupName");
        // This query limits results to groups whose groupMembers hold the current username. The
        // nested query below then fetches every group.
        query.whereEqualTo("groupMembers", ParseUser.getCurrentUser().getUsername());

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {

                    // Cleared before filling so the list holds only this run's results.
                    myGroupNames.clear();

                    for (ParseObject object : objects) {

                        myGroupNames.add(object.getString("groupName"));

                    }

                    ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("SchoolGroups");
                    query.orderByAscending("groupName");

                    query.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> objects, ParseException e) {
                            if (e == null) {

                                for (ParseObject object : objects) {

                                    myGroupNames.add(object.getString("groupName") + " Public");
                                }

                               myGroupNames.add("Teachers/Admins");

                                JSONArray privateMutesJSONArray = ParseUser.getCurrentUser().getJSONArray("privateMutes");
                                JSONArray publicMutesJSONArray = ParseUser.getCurrentUser().getJSONArray("publicMutes");

                                Log.i("AppInfo", "private is " + privateMutesJSONArray);
                                Log.i("AppInfo", "public is " + publicMutesJSONArray);

                                // Each mute entry is compared by its string form against the
                                // remaining names, and a match is removed. A JSON read error is
                                // printed and the scan continues.
                                for (int g=0; g < privateMutesJSONArray.length(); g++) {

                                    for (int i=0; i < myGroupNames.size(); i++) {

                                        try {
                                            if (privateMutesJSONArray.get(g).toString().equals(myGroupNames.get(i).toString())) {
                                                myGroupNames.remove(i);
                                            }

                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }

                                    }
                                }

                                for (int g=0; g < publicMutesJSONArray.length(); g++) {

                                    for (int i=0; i < myGroupNames.size(); i++) {

                                        try {
                                            if (publicMutesJSONArray.get(g).toString().equals(myGroupNames.get(i).toString())) {
                                                myGroupNames.remove(i);
                                            }

                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }

                                    }
                                }

                                // Channels are removed and then put again, and the installation is
                                // tagged with the current username before the save.
                                ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                                installation.remove("channels");
                                installation.put("username", ParseUser.getCurrentUser().getUsername());
                                installation.put("channels", myGroupNames);

                                // This save runs in the background. Failure is only printed,
                                // and the old channels may remain on the server.
                                installation.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e1) {
                                        if (e1 == null) {
                                            Log.i("AppInfo", "saved");
                                        } else {
                                            e1.printStackTrace();
                                        }
                                    }
                                });

                            } else {

                                e.printStackTrace();
                            }

                        }
                    });

                } else {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Clears both the channels and the username from the installation and saves in the background.
     * A failure is only logged and printed.
     */
    public static void RemoveChannels() {

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.remove("channels");
        installation.remove("username");

        installation.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {

                    Log.i("AppInfoChannels", "saved deletion");

                } else {

                    Log.i("AppInfoChannels", "FAILED");
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Opens HomePage directly and does not read the ID or password fields.
     */
    public void login(View view) {

        Intent intent = new Intent(this, HomePage.class);
        startActivity(intent);

    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore all touches until EnableScreen clears it. Both
     * methods dereference statics assigned in onCreate.
     */
    public static void DisableScreen() {

        mainActivityWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarMainActivity.setVisibility(View.VISIBLE);
        progressBarViewMainActivity.setVisibility(View.VISIBLE);
    }

    public static void EnableScreen() {

        mainActivityWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBarMainActivity.setVisibility(View.GONE);
        progressBarViewMainActivity.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Reset on every creation so that Invisible routes instead of doing nothing.
        inBackground = false;
        // Stores isAnyGroupPageActive as false in the private preferences named after the package.
        getSharedPreferences("com.dratano.myhighschool", Context.MODE_PRIVATE).edit().putBoolean("isAnyGroupPageActive", false).apply();

        allUsersIds = new ArrayList<>();
        rememberMe = false;

        groupNames = new ArrayList<>();

        // Saved for the static DisableScreen and EnableScreen.
        mainActivityWindow = getWindow();

        // Created with no items.
        arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);

        studentIdEditText = (EditText) findViewById(R.id.studentIdEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        loginButton = (Button) findViewById(R.id.logInButton);
        schoolNameTextView = (TextView) findViewById(R.id.schoolNameTextView);
        schoolLogoImageView = (ImageView) findViewById(R.id.schoolLogoImageView);
        // getSupportActionBar returns the toolbar set just above, so this call must follow
        // setSupportActionBar.
        getSupportActionBar().hide();
        rememberMeBoxImageViewMainActivity = (ImageView) findViewById(R.id.rememberMeBoxImageViewMainActivity);
        progressBarMainActivity = (ProgressBar) findViewById(R.id.progressBarMainActivity);
        progressBarViewMainActivity = findViewById(R.id.progressBarViewMainActivity);

        demo = (TextView) findViewById(R.id.demoTextView);

        demo.setText("Unfortunately, the servers for this demo app are offline, and will be for the foreseeable future. Once they are back online, an update for this app will be available to reconnect it back to the server. Until then, please enjoy this local demo app. For this local demo app, " +
                "the only buttons you can interact with are the login/\"Lets Go!\" button, the menu button (and all buttons that appear when accessing the menu), the back button, items in listviews (such as groups), change profile picture, and all buttons on the \"MyApp\" page except \"Mute Notifications\". Username and password are not required for this local demo version.");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Only hides the keyboard when a view has focus. Because the superclass method is not called,
     * Back does not leave this screen.
     */
    @Override
    public void onBackPressed() {

        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
