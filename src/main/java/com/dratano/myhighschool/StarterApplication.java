/*
 * Runs when the app process starts and sets up the Parse SDK, its default access rules and this
 * device's installation record.
 */
package com.dratano.myhighschool;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

public class StarterApplication extends Application {

    @Override
    public void onCreate() { // Establishes a connection to the server and parse related code.
        super.onCreate();

        try {
            // Throws when no user is cached, which marks MainActivity.currentUser false.
            ParseUser.getCurrentUser().getUsername();
        }catch(Exception e){
            MainActivity.currentUser = false;
        }
        // Parse is set up only when MainActivity.startUp is null and currentUser is false. The
        // local datastore must be enabled before initialize is called.
        if(MainActivity.startUp == null && MainActivity.currentUser == false) {
            Parse.enableLocalDatastore(this);

            Parse.initialize(new Parse.Configuration.Builder(getApplicationContext())
                    .applicationId("YOUR_APP_ID")
                    .clientKey("YOUR_CLIENT_KEY")
                    .server("https://server.example:1337/parse")
                    .build()
            );
            // Objects saved without their own ACL get public read and write. The true argument
            // also grants the current user access under this default.
            ParseACL defaultACL = new ParseACL();
            defaultACL.setPublicReadAccess(true);
            defaultACL.setPublicWriteAccess(true);

            ParseACL.setDefaultACL(defaultACL, true);

            // Saving the installation registers this device with the server so pushes can reach
            // it.
            ParseInstallation.getCurrentInstallation().saveInBackground();
        }
    }

}
