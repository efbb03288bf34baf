/*
 * Runs the profile screen. onCreate looks up the views, sets up a custom action bar and stores the
 * window and progress views in static fields for EnableScreen. A slide-in overlay opens and closes
 * through menu, which keeps its state in the menuOrBack string and disables the four change
 * buttons while the overlay shows. Most tap handlers just start another activity. logout and
 * onRestart work as a pair, disabling and then re-enabling the overlay entries, and onRestart also
 * forces the overlay closed.
 */
package com.dratano.myhighschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen with a slide-in navigation overlay (myLayout) and buttons for changing nickname,
 * picture, password and title. The window, progress bar and overlay view are static so
 * EnableScreen can be called without an instance; onDestroy clears them.
 */
public class MyProfile extends AppCompatActivity {
    /**
     * Points at the window of the most recently created MyProfile, because onCreate overwrites it
     * each time, so EnableScreen always acts on that instance.
     */
    static Window myProfileWindow ;
    static ProgressBar progressBarMyProfile ;
    static View progressBarViewMyProfile ;
    RelativeLayout myLayout ;
    TextView classesTextView , homeTextView , profileTextView , eventsTextView , myGroupsTextView , settingsTextView , logOutTextView ,
            ourEventsTextView , ourGroupsTextView , userNameTextViewMyProfile , actionBarTitle ;
    ImageView classesImageView , homeImageView , profileImageView , eventsImageView , myGroupsImageView , settingsImageView ,
            logOutImageView , ourGroupsImageView , ourEventsImageView , profilePictureImageViewMyProfile , backButton , actionBarMenu ;
    Button changeNicknameButtonMyProfile , changeProfilePictureButtonMyProfile , changePasswordButtonMyProfile ,
            changeTitleButtonMyProfile ;
    int resID ;
    ArrayList<Integer> images ;
    ArrayList<String> imageName , groupNamesMyProfile , groupNamesMyProfileTranslated;
    ArrayList<List<Object>> membersOfGroups ;
    /**
     * menuOrBack is "menu" while the overlay is hidden and "back" while it is shown; menu compares
     * against exactly these two strings and does nothing for any other value.
     */
    String menuOrBack , mrMrs , lastName , imageNameString , previousPreference , preference , noNickname ;
    boolean removeNicknameBoolean , userIsAdmin ;

    public void HomePage(View view) {
        startActivity(new Intent(getApplicationContext() , HomePage.class)) ;
    }

    public void ourGroups(View view) {
        startActivity(new Intent(getApplicationContext() , OurGroups.class)) ;
    }

    public void myGroups(View view) {
        startActivity(new Intent(getApplicationContext() , MyGroups.class)) ;
    }

    public void myEvents(View view) {
        startActivity(new Intent(getApplicationContext() , MyEvents.class)) ;
    }

    public void classes(View view) {
        startActivity(new Intent(getApplicationContext() , Classes.class)) ;
    }

    public void ourEvents(View view) {
        startActivity(new Intent(getApplicationContext() , OurEvents.class)) ;
    }

    /**
     * The user is already on this screen, so the profile entry only toggles the overlay; menu
     * never reads its View argument, which is why null is passed.
     */
    public void profile(View view) {
        menu(null) ;
    }

    public void schedule(View view) {
        Toast.makeText(getApplicationContext() , "This feature will be available in a future update." , Toast.LENGTH_LONG).show() ;
    }

    public void cafeteria(View view) {
        Toast.makeText(getApplicationContext() , "This feature will be available in a future update." , Toast.LENGTH_LONG).show() ;
    }

    public void settings(View view) {
        // MyApp is opened with the extra "title" set to "student".
        Intent i = new Intent(getApplicationContext() , MyApp.class) ;
        i.putExtra("title" , "student") ;
        startActivity(i) ;
    }

    public void ChangeNickname(View view) {

    }

    public void ChangeProfilePicturePage(View view) {
        startActivity(new Intent(getApplicationContext() , ChangeProfilePicture.class)) ;
    }

    public void ChangePasswordPage(View view) {

    }

    public void ChangeTitle(View view) {
        startActivity(new Intent(getApplicationContext() , ChangeTitle.class)) ;
    }

    public void logout(View view) {
        // Disables every overlay entry so a second tap cannot start another screen while
        // MainActivity is launching; onRestart enables them again.
        for(int i = 0 ; i < myLayout.getChildCount() ; i++) {
            myLayout.getChildAt(i).setEnabled(false) ;
        }
        Toast.makeText(getApplicationContext() , "Goodbye! And just remember: you’re always welcome at Your High School :)" , Toast.LENGTH_LONG).show() ;
        MainActivity.startUp = false ;
        // Starts MainActivity with request code 0, after the static startUp flag has been cleared
        // on the line above.
        startActivityForResult(new Intent(getApplicationContext() , MainActivity.class) ,0) ;
    }

    public void menu(View view) {
        // menuOrBack must be non-null here, because equals is called on it; onCreate sets it to
        // "menu" before any tap can arrive. Example: the first tap sees "menu" and shows the
        // overlay, swaps the icon to closemenu and stores "back"; the next tap sees "back" and
        // undoes all of that.
        if(menuOrBack.equals("menu")) {

            myLayout.setVisibility(View.VISIBLE);
            actionBarMenu.setImageResource(R.drawable.closemenu);
            menuOrBack = "back" ;
            // The four change buttons sit under the overlay, so they are disabled while it is
            // open; otherwise a tap could open a change screen behind the menu.
            changeNicknameButtonMyProfile.setEnabled(false);
            changeProfilePictureButtonMyProfile.setEnabled(false);
            changePasswordButtonMyProfile.setEnabled(false);
            changeTitleButtonMyProfile.setEnabled(false);
        }
        else if(menuOrBack.equals("back")) {
            myLayout.setVisibility(View.INVISIBLE);
            actionBarMenu.setImageResource(R.drawable.menubutton);
            menuOrBack = "menu" ;
            // Closing the overlay turns the four change buttons back on, which makes this branch
            // the mirror of the one above.
            changeNicknameButtonMyProfile.setEnabled(true);
            changeProfilePictureButtonMyProfile.setEnabled(true);
            changePasswordButtonMyProfile.setEnabled(true);
            changeTitleButtonMyProfile.setEnabled(true);
        }
    }

    public void back(View view) {
        // finish returns to whichever activity is below this one in the back stack.
        finish() ;
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the on-screen back button.
        finish() ;
    }

    @Override
    public void onRestart() {
        super.onRestart() ;
        // Gives back the overlay entries that logout disabled.
        for(int i = 0 ; i < myLayout.getChildCount() ; i++) {
            myLayout.getChildAt(i).setEnabled(true) ;
        }
        // Setting "back" first makes the call below always take its closing branch. A user who
        // left with the overlay open comes back to it closed, with the change buttons enabled
        // again.
        menuOrBack = "back" ;
        menu(null) ;
    }

    public void OnCreateMethods() {

    }

    /**
     * Reads the static fields set in onCreate and cleared in onDestroy, so it throws a
     * NullPointerException if no MyProfile was created or the last one created is destroyed.
     * Clearing FLAG_NOT_TOUCHABLE lets the window receive touches again.
     */
    public static void EnableScreen() {
        myProfileWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) ;
        // GONE removes the spinner and its backing view from layout, so they take no space as well
        // as not showing.
        progressBarMyProfile.setVisibility(View.GONE);
        progressBarViewMyProfile.setVisibility(View.GONE) ;
    }

    public static void DisableScreen() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy() ;
        // Nulling the static references stops them from holding the destroyed activity's window
        // and views after it is gone.
        myProfileWindow = null ;
        progressBarMyProfile = null ;
        progressBarViewMyProfile = null ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.activity_my_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Writes isAnyGroupPageActive = false to the package-named preferences file; apply saves
        // it asynchronously without blocking onCreate.
        getSharedPreferences("com.dratano.myhighschool" , MODE_PRIVATE).edit().putBoolean("isAnyGroupPageActive" , false).apply() ;

        // Must be stored before anything calls EnableScreen, which reads this field.
        myProfileWindow = getWindow() ;
        // The screen starts with the overlay hidden, so the first menu tap opens it.
        menuOrBack = "menu" ;
        myLayout = (RelativeLayout)findViewById(R.id.myLayout) ;

        classesTextView = (TextView)findViewById(R.id.classesTextView) ;
        classesImageView = (ImageView)findViewById(R.id.classesImageView) ;
        homeTextView = (TextView)findViewById(R.id.homeTextView) ;
        homeImageView = (ImageView)findViewById(R.id.homeImageView) ;
        profileTextView = (TextView)findViewById(R.id.profileTextView) ;
        profileImageView = (ImageView)findViewById(R.id.profileImageView) ;
        eventsTextView = (TextView)findViewById(R.id.eventsTextView) ;
        eventsImageView = (ImageView)findViewById(R.id.eventsImageView) ;
        myGroupsTextView = (TextView)findViewById(R.id.myGroupsTextView) ;
        myGroupsImageView = (ImageView)findViewById(R.id.myGroupsImageView) ;
        settingsTextView = (TextView)findViewById(R.id.settingsTextView) ;
        settingsImageView = (ImageView)findViewById(R.id.settingsImageView) ;
        logOutTextView = (TextView)findViewById(R.id.logOutTextView) ;
        logOutImageView = (ImageView)findViewById(R.id.logOutImageView) ;
        ourEventsTextView = (TextView)findViewById(R.id.ourEventsTextView) ;
        ourEventsImageView = (ImageView)findViewById(R.id.ourEventsImageView) ;
        ourGroupsTextView = (TextView)findViewById(R.id.ourGroupsTextView) ;
        ourGroupsImageView = (ImageView)findViewById(R.id.ourGroupsImageView) ;
        changeNicknameButtonMyProfile = (Button)findViewById(R.id.changeNicknameButtonMyProfile) ;
        changeProfilePictureButtonMyProfile = (Button)findViewById(R.id.changeProfilePictureButtonMyProfile) ;
        changePasswordButtonMyProfile = (Button)findViewById(R.id.changePasswordButtonMyProfile) ;
        changeTitleButtonMyProfile = (Button)findViewById(R.id.changeTitleButtonMyProfile) ;

        // removeNicknameBoolean starts false each time the activity is created.
        removeNicknameBoolean = false ;
        profilePictureImageViewMyProfile = (ImageView)findViewById(R.id.profilePictureImageViewMyProfile) ;
        userNameTextViewMyProfile = (TextView)findViewById(R.id.userNameTextViewMyProfile) ;
        progressBarMyProfile = (ProgressBar)findViewById(R.id.progressBarMyProfile) ;
        // The progress bar and its backing view are kept in static fields together with the
        // window, because EnableScreen hides both of them.
        progressBarViewMyProfile = findViewById(R.id.progressBarViewMyprofile) ;

        // Each list starts empty for every new activity instance.
        images = new ArrayList<>() ;
        imageName = new ArrayList<>() ;
        groupNamesMyProfile = new ArrayList<>() ;
        groupNamesMyProfileTranslated = new ArrayList<String>() ;
        membersOfGroups = new ArrayList<>() ;

        // Native Action Bar:

        ActionBar actionBar = getSupportActionBar();
        // DISPLAY_SHOW_CUSTOM makes the bar draw the custom layout instead of the default title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().show() ;
        // A freshly inflated action_bar replaces the view set two lines above, this time centred
        // with wrap-content width and match-parent height.
        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar,null), new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Activity lookup also searches the action bar, so these views are found inside the custom
        // bar. That only works because setCustomView has already run.
        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText("My Profile");
        // translationX is in pixels, so the icon is drawn 12 px to the left of its laid-out
        // position; the back button below gets the same shift.
        actionBarMenu.setTranslationX(-12.0f);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTranslationX(-12.0f);

        OnCreateMethods() ;

        userNameTextViewMyProfile.setText("Sam Carter") ;

        // The drawable is looked up by name at run time; getIdentifier returns 0 when no resource
        // of that name and type exists in the package.
        int resID = getResources().getIdentifier("neutral_purple_default" , "drawable" , getPackageName()) ;
        profilePictureImageViewMyProfile.setImageResource(resID) ;
    }
}
