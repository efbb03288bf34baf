/*
 * Routes to the screen named by the "transitionPage" extra and then finishes, without setting any
 * layout. When MainActivity.inBackground is true, nothing is launched. Otherwise it starts
 * HomePage, Comments, MyGroup, or MainActivity for any other value, after copying the group name
 * and post objectId into static fields on MyGroups and MyGroup. If anything in that path throws,
 * it starts SplashScreen instead, passing the page name as an extra and setting the same static
 * fields. One example is inBackground still being null because MainActivity.onCreate has not run
 * in this process.
 */
package com.dratano.myhighschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Invisible extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            // inBackground is a Boolean object, so reading it while null throws, and control
            // passes to the catch block.
            if (MainActivity.inBackground) {

            } else {

                // MainActivity is the default target when the page name matches none of the three
                // cases.
                Intent launchIntent = new Intent(getApplicationContext(), MainActivity.class);

                if (getIntent().getStringExtra("transitionPage").equals("HomePage")) {

                    launchIntent = new Intent(getApplicationContext(), HomePage.class);

                } else if (getIntent().getStringExtra("transitionPage").equals("Comments")) {

                    launchIntent = new Intent(getApplicationContext(), Comments.class);

                    // The original group name goes to MyGroups.groupNameIntent, while a translated
                    // copy builds the feed name. For example, "Art & Design (9)" becomes
                    // "ArtAndDesignOpenbracket9Closebracket", and the feed becomes
                    // "ArtAndDesignOpenbracket9ClosebracketPosts".
                    String groupName = getIntent().getStringExtra("groupName");
                    MyGroups.groupNameIntent = getIntent().getStringExtra("groupName");

                    groupName = groupName.replace(" ", "");
                    groupName = groupName.replace("/", "Slash");
                    groupName = groupName.replace("-", "Dash");
                    groupName = groupName.replace("_", "Underscore");
                    groupName = groupName.replace("&", "And");
                    groupName = groupName.replace("(", "Openbracket");
                    groupName = groupName.replace(")", "Closebracket");
                    groupName = groupName.replace(":", "Colon");
                    Log.i("AppInfo", "after translation we get " + groupName);
                    MyGroup.groupNameIntentMyGroupFeed = groupName + "Posts";
                    // The post objectId is stored for the Comments screen to pick up from MyGroup.
                    MyGroup.objectIdPostsMyGroup = getIntent().getStringExtra("objectId");

                } else if (getIntent().getStringExtra("transitionPage").equals("MyGroup")) {

                    launchIntent = new Intent(getApplicationContext(), MyGroup.class);
                    MyGroups.groupNameIntent = getIntent().getStringExtra("groupName");
                }

                startActivity(launchIntent);
            }

        } catch (Exception e) {

            // SplashScreen receives only the page name as an extra. The group and post data travel
            // through the static fields set before the launch.
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);

            if (getIntent().getStringExtra("transitionPage").equals("Comments")) {

                intent.putExtra("transitionPage", "Comments");

                String groupName = getIntent().getStringExtra("groupName");
                MyGroups.groupNameIntent = getIntent().getStringExtra("groupName");

                groupName = groupName.replace(" ", "");
                groupName = groupName.replace("/", "Slash");
                groupName = groupName.replace("-", "Dash");
                groupName = groupName.replace("_", "Underscore");
                groupName = groupName.replace("&", "And");
                groupName = groupName.replace("(", "Openbracket");
                groupName = groupName.replace(")", "Closebracket");
                groupName = groupName.replace(":", "Colon");
                Log.i("AppInfo", "after translation we get " + groupName);
                MyGroup.groupNameIntentMyGroupFeed = groupName + "Posts";
                MyGroup.objectIdPostsMyGroup = getIntent().getStringExtra("objectId");

            } else if (getIntent().getStringExtra("transitionPage").equals("MyGroup")) {

                intent.putExtra("transitionPage", "MyGroup");
                MyGroups.groupNameIntent = getIntent().getStringExtra("groupName");
            }

            startActivity(intent);

        }

        // finish runs after either branch, so this activity does not stay on the back stack.
        finish();
        
    }

}
