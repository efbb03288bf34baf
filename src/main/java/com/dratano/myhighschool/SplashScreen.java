/*
 * Shows a splash layout for 1.5 seconds, then picks where to go. A remembered, logged-in user can
 * land directly on Comments or MyGroup when the launch intent's "transitionPage" extra asks for
 * it; everyone else goes to MainActivity. The destination replaces the task, so back never returns
 * here.
 */
package com.dratano.myhighschool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.parse.ParseUser;

public class SplashScreen extends AppCompatActivity {

    int splashTimeOut = 1500; // Delay before leaving the splash screen, in milliseconds.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);

                try{
                    // Throws when there is no current user, which sends control to the
                    // not-logged-in fallback below.
                    ParseUser.getCurrentUser().getUsername();
                    // Only users with the rememberMe flag skip the login screen. A false flag
                    // leaves mainIntent on MainActivity.
                    boolean rememberMe = ParseUser.getCurrentUser().getBoolean("rememberMe");

                    if(rememberMe){
                        // loggedin
                        try{
                            // A launch without the extra gives null, which throws on equals and
                            // falls back to MainActivity. Any value other than the two below also
                            // keeps MainActivity.
                            String transitionPage = getIntent().getStringExtra("transitionPage");
                            if(transitionPage.equals("Comments")){
                                mainIntent = new Intent(getApplicationContext(), Comments.class);
                            }else if(transitionPage.equals("MyGroup")){
                                mainIntent = new Intent(getApplicationContext(), MyGroup.class);
                                // MainActivity.currentUser is set before jumping straight into
                                // MyGroup.
                                MainActivity.currentUser = true;
                            }
                        }catch(Exception d){
                            mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                        }

                    }
                }catch(Exception c){
                    // notloggedin

                    mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                }

                // Clearing the task removes the splash from the back stack before it finishes.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                finish();
                // close this activity
            }
        }, splashTimeOut);
    }
}
