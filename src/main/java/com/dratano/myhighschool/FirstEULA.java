/*
 * Walks a newly signed-in user through account setup as four steps drawn on one layout by toggling
 * view visibility: a licence page, a choice between two images that sets overEightTeen, a consent
 * form with a signature, and a final notice that leads to ChangePassword. Each method that shows a
 * step sets stepPosition (1 to 4), and Back uses it with overEightTeen to undo the last move. When
 * overEightTeen is true, step three is skipped. Otherwise the signature from step three is saved
 * to the current ParseUser before the final step appears. Disagreeing on step one logs out and
 * closes the screen.
 */
package com.dratano.myhighschool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Calendar;

public class FirstEULA extends AppCompatActivity {

    WebView webView;
    Button iAgree, iDisagree, backButtonFirstEULA;
    TextView stepTwoTopTV, stepTwoBottomTV, finalTextView;
    TextView stepThreeTV1, stepThreeTV2, stepThreeTV3, stepThreeTV4, stepThreeTV5, stepThreeTV6, stepThreeTV7, stepThreeTV8;
    EditText stepThreeET1, stepThreeET2;
    RelativeLayout relativeLayout;
    ImageView stepTwoTopIMGV, stepTwoBottomIMGV;
    Button stepTwoProceedButton, finalStepProceedButton, stepThreeProceedButton;
    /**
     * Current step, 1 to 4, written by the method that shows that step and read only by Back.
     */
    int stepPosition;
    /**
     * Boxed Booleans: overEightTeen stays null until a step-two image is tapped, so unboxing it in
     * ProceedStepTwo or Back depends on the proceed button staying hidden until then. pastStepTwo
     * lets VisibleStepTwo keep the earlier choice on a return visit.
     */
    Boolean overEightTeen, pastStepTwo, pastStepThree;
    ImageView actionBarMenu, backButton;
    TextView actionBarTitle;
    /**
     * Each is true while its consent field holds at least one character; the step-three proceed
     * button is visible only when both are true.
     */
    Boolean ET1Changed, ET2Changed;

    public void VisibleStepOne() {

        webView.setVisibility(View.VISIBLE);
        iAgree.setVisibility(View.VISIBLE);
        iDisagree.setVisibility(View.VISIBLE);
        stepPosition = 1;
    }

    public void IAgreeStepOne(View view) {

        InvisibleStepOne();
        VisibleStepTwo();
    }

    public void IDisagreeStepOne(View view) {

        // Declining the licence signs the user out before closing the screen.
        ParseUser.logOut();
        finish();

    }

    public void InvisibleStepOne() {

        webView.setVisibility(View.INVISIBLE);
        iAgree.setVisibility(View.INVISIBLE);
        iDisagree.setVisibility(View.INVISIBLE);
    }

    public void VisibleStepTwo() {

        stepTwoTopTV.setVisibility(View.VISIBLE);
        stepTwoBottomTV.setVisibility(View.VISIBLE);
        stepTwoTopIMGV.setVisibility(View.VISIBLE);
        stepTwoBottomIMGV.setVisibility(View.VISIBLE);
        backButtonFirstEULA.setVisibility(View.VISIBLE);
        // On a first visit both images are reset to the unselected drawable and proceed stays
        // hidden until one is tapped. On a return visit the earlier selection and its images are
        // left in place and proceed shows at once.
        if (pastStepTwo) {

            stepTwoProceedButton.setVisibility(View.VISIBLE);
        } else {

            stepTwoProceedButton.setVisibility(View.INVISIBLE);
            // Drawables are looked up by resource name at run time; getIdentifier returns 0 if no
            // drawable of that name exists.
            int IMG2Resource = getResources().getIdentifier("parentconsentno", "drawable", getPackageName());
            stepTwoBottomIMGV.setImageResource(IMG2Resource);

            int IMG1Resource = getResources().getIdentifier("parentconsentno", "drawable", getPackageName());
            stepTwoTopIMGV.setImageResource(IMG1Resource);
        }
        stepPosition = 2;
    }

    public void ProceedStepTwo(View view) {

        // The step-two choice decides the route: true goes straight to the final step, false goes
        // to the consent form.
        if (overEightTeen) {

            InvisibleStepTwo();
            FinalStepVisible();
        } else {

            InvisibleStepTwo();
            StepThreeVisible();
        }

        // Set after routing so that any later VisibleStepTwo keeps the selection instead of
        // resetting it.
        pastStepTwo = true;
    }

    /**
     * The two images act as a pair of options: tapping the top one gives it the selected drawable,
     * unselects the bottom one, sets overEightTeen to true and reveals proceed. StepTwoBottomImage
     * mirrors this with false.
     */
    public void StepTwoTopImage(View view) {

        overEightTeen = true;


        int IMG1Resource = getResources().getIdentifier("parentconsentyes", "drawable", getPackageName());
        stepTwoTopIMGV.setImageResource(IMG1Resource);

        int IMG2Resource = getResources().getIdentifier("parentconsentno", "drawable", getPackageName());
        stepTwoBottomIMGV.setImageResource(IMG2Resource);

        stepTwoProceedButton.setVisibility(View.VISIBLE);
    }

    public void StepTwoBottomImage(View view) {

        overEightTeen = false;


        int IMG1Resource = getResources().getIdentifier("parentconsentno", "drawable", getPackageName());
        stepTwoTopIMGV.setImageResource(IMG1Resource);

        int IMG2Resource = getResources().getIdentifier("parentconsentyes", "drawable", getPackageName());
        stepTwoBottomIMGV.setImageResource(IMG2Resource);

        stepTwoProceedButton.setVisibility(View.VISIBLE);
    }

    public void InvisibleStepTwo() {

        stepTwoTopTV.setVisibility(View.INVISIBLE);
        stepTwoBottomTV.setVisibility(View.INVISIBLE);
        stepTwoTopIMGV.setVisibility(View.INVISIBLE);
        stepTwoBottomIMGV.setVisibility(View.INVISIBLE);
        backButtonFirstEULA.setVisibility(View.INVISIBLE);
        stepTwoProceedButton.setVisibility(View.INVISIBLE);
    }

    public void FinalStepVisible() {

        finalTextView.setVisibility(View.VISIBLE);
        finalStepProceedButton.setVisibility(View.VISIBLE);
        stepPosition = 4;
        backButtonFirstEULA.setVisibility(View.VISIBLE);

        // The message names who must create the password, depending on which step-two option was
        // chosen.
        if (overEightTeen) {

            finalTextView.setText("Account setup almost complete. Now, you must create a new password for your account.");
        } else {

            finalTextView.setText("Account setup almost complete. Now, the child (user) must create a new password for their account.");
        }

        // The background colour changes for the final step; FinalStepInvisible restores the step
        // colour, so the two calls must stay paired.
        relativeLayout.setBackgroundColor(Color.parseColor("#A9A9A9"));
    }

    public void FinalStepInvisible() {

        finalTextView.setVisibility(View.INVISIBLE);
        finalStepProceedButton.setVisibility(View.INVISIBLE);
        relativeLayout.setBackgroundColor(Color.parseColor("#3768d0"));
    }

    public void FinalStepChangePassword(View view) {

        // MainActivity's static flag is set, and its channels are removed and then re-added,
        // before ChangePassword starts. This activity is not finished, so it stays beneath
        // ChangePassword.
        MainActivity.changePasswordFirstTime = true;
        MainActivity.RemoveChannels();
        MainActivity.AddChannels();
        startActivity(new Intent(getApplicationContext(), ChangePassword.class));
    }

    public void StepThreeVisible() {

        stepThreeTV1.setVisibility(View.VISIBLE);
        stepThreeTV2.setVisibility(View.VISIBLE);
        stepThreeTV3.setVisibility(View.VISIBLE);
        stepThreeTV4.setVisibility(View.VISIBLE);
        stepThreeTV5.setVisibility(View.VISIBLE);
        stepThreeTV6.setVisibility(View.VISIBLE);
        stepThreeTV7.setVisibility(View.VISIBLE);
        stepThreeTV8.setVisibility(View.VISIBLE);

        stepThreeET1.setVisibility(View.VISIBLE);
        stepThreeET2.setVisibility(View.VISIBLE);

        stepThreeProceedButton.setVisibility(View.INVISIBLE);
        backButtonFirstEULA.setVisibility(View.VISIBLE);

        // Fills the consent sentence with the current user's names, giving "my child, <first>
        // <last>,".
        stepThreeTV6.setText("my child, " + ParseUser.getCurrentUser().getString("firstName") + " " + ParseUser.getCurrentUser().getString("lastName") + ",");

        // Clearing both fields fires their TextWatchers, which set ET1Changed and ET2Changed to
        // false and hide proceed, so every visit to this step starts with an empty form.
        stepThreeET1.setText("");
        stepThreeET2.setText("");

        stepPosition = 3;
    }

    public void ProceedStepThree(View view) {

        String minutes;
        int minute = Calendar.getInstance().get(Calendar.MINUTE);

        // Pads the minute to two digits: 7 becomes "07" and 42 stays "42". The hour, day and month
        // are not padded.
        if (minute < 10) {

            minutes = "0" + String.valueOf(minute);
        } else {

            minutes = String.valueOf(minute);
        }

        // Signature is stored as "<name>, year-month-day hour:minute"
        ParseUser.getCurrentUser().put("consentSignature", stepThreeET2.getText().toString() + ", " + String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) + "-" + String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) + " " + String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + ":" + minutes);

        // Calendar.MONTH counts from 0, hence the +1 above: a value of 2 is stored as 3. Only the
        // second field's text goes into the signature; the first field only gates the proceed
        // button.
        ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {

                // On success the form is hidden and the final step shown. On failure a toast
                // appears and the filled-in form stays, so the user can tap proceed again.
                if (e==null) {

                    StepThreeInvisible();
                    FinalStepVisible();
                    pastStepThree = true;
                } else {

                    Toast.makeText(getApplicationContext(), ":Error finishing account setup. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Also clears both fields, which through the watchers resets both flags and hides proceed.
     */
    public void StepThreeInvisible() {


        stepThreeTV1.setVisibility(View.INVISIBLE);
        stepThreeTV2.setVisibility(View.INVISIBLE);
        stepThreeTV3.setVisibility(View.INVISIBLE);
        stepThreeTV4.setVisibility(View.INVISIBLE);
        stepThreeTV5.setVisibility(View.INVISIBLE);
        stepThreeTV6.setVisibility(View.INVISIBLE);
        stepThreeTV7.setVisibility(View.INVISIBLE);
        stepThreeTV8.setVisibility(View.INVISIBLE);

        stepThreeET1.setVisibility(View.INVISIBLE);
        stepThreeET2.setVisibility(View.INVISIBLE);

        stepThreeProceedButton.setVisibility(View.INVISIBLE);

        stepThreeET1.setText("");
        stepThreeET2.setText("");
    }

    /**
     * Undoes one step according to stepPosition. From step four the target depends on the path
     * taken: with overEightTeen true, step three was skipped, so it returns to step two; otherwise
     * it reopens the consent form, which StepThreeVisible clears. On step one no branch matches
     * and nothing happens.
     */
    public void Back(View view) {

        if (stepPosition == 2) {

            InvisibleStepTwo();
            VisibleStepOne();
        } else if (stepPosition == 3) {

            StepThreeInvisible();
            VisibleStepTwo();
            stepTwoProceedButton.setVisibility(View.VISIBLE);
        } else if (stepPosition == 4 && overEightTeen) {

            FinalStepInvisible();
            VisibleStepTwo();
            stepTwoProceedButton.setVisibility(View.VISIBLE);
        } else if (stepPosition == 4 && !overEightTeen) {

            FinalStepInvisible();
            StepThreeVisible();
        }

    }

    @Override
    public void onBackPressed() {

        // System back follows the same step logic, and Back ignores its View argument, so null is
        // passed. On step one the back key therefore does nothing and cannot close the screen.
        this.Back(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_eula);

        ActionBar actionBar = getSupportActionBar(); // calling the action bar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);  // load your action_bar.xml layout
        getSupportActionBar().show();  // finally show it


        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customNav = getLayoutInflater().inflate(R.layout.action_bar, null); // load the custom layout
        actionBar.setCustomView(customNav, layoutParams);

        actionBarMenu = (ImageView) findViewById(R.id.actionBarMenu);
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);

        backButton = (ImageView) findViewById(R.id.backButton);

        // The shared action bar's title, menu and back icon are all hidden; steps two to four use
        // backButtonFirstEULA instead.
        actionBarTitle.setText("");
        actionBarTitle.setGravity(200);

        actionBarMenu.setTranslationX(-12);
        backButton.setTranslationX(-12);

        actionBarMenu.setVisibility(View.INVISIBLE);
        actionBarTitle.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);

        backButtonFirstEULA = (Button) findViewById(R.id.backButtonFirstEULA);
        webView = (WebView) findViewById(R.id.firstEULAWebView);
        iAgree = (Button) findViewById(R.id.IAgreeButtonFirstEULA);
        iDisagree = (Button) findViewById(R.id.IDisagreeFirstEULA);

        stepTwoTopTV = (TextView) findViewById(R.id.stepTwoTextViewOne);
        stepTwoBottomTV = (TextView) findViewById(R.id.stepTwoTextViewTwo);
        stepTwoTopIMGV = (ImageView) findViewById(R.id.stepTwoIMGVOne);
        stepTwoBottomIMGV = (ImageView) findViewById(R.id.stepTwoIMGVTwo);
        stepTwoProceedButton = (Button) findViewById(R.id.stepTwoProceedButton);
        finalTextView = (TextView) findViewById(R.id.finalTextView);
        finalStepProceedButton = (Button) findViewById(R.id.finalStepProceedButton);

        stepThreeTV1 = (TextView) findViewById(R.id.stepThreeTV1);
        stepThreeTV2 = (TextView) findViewById(R.id.stepThreeTV2);
        stepThreeTV3 = (TextView) findViewById(R.id.stepThreeTV3);
        stepThreeTV4 = (TextView) findViewById(R.id.stepThreeTV4);
        stepThreeTV5 = (TextView) findViewById(R.id.stepThreeTV5);
        stepThreeTV6 = (TextView) findViewById(R.id.stepThreeTV6);
        stepThreeTV7 = (TextView) findViewById(R.id.stepThreeTV7);
        stepThreeTV8 = (TextView) findViewById(R.id.stepThreeTV8);

        stepThreeET1 = (EditText) findViewById(R.id.stepThreeET1);
        stepThreeET2 = (EditText) findViewById(R.id.stepThreeET2);
        stepThreeProceedButton = (Button) findViewById(R.id.stepThreeProceedButton);

        relativeLayout = (RelativeLayout) findViewById(R.id.firstEULALayout);

        // The licence is a bundled asset page, loaded with JavaScript and zoom controls enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("file:///android_asset/eula.htm");

        // These are initialised before the watchers are added and before VisibleStepOne, because
        // the watchers and VisibleStepTwo unbox them and would throw on null.
        ET1Changed = false;
        ET2Changed = false;
        pastStepTwo = false;
        pastStepThree = false;

        stepThreeET1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tracks only whether this field is empty: typing one letter into each field
                // reveals proceed, and deleting either field's text hides it again.
                if (s.length() > 0) {

                    ET1Changed = true;
                } else {

                    ET1Changed = false;
                }

                if (ET1Changed && ET2Changed) {

                    stepThreeProceedButton.setVisibility(View.VISIBLE);
                } else {

                    stepThreeProceedButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        stepThreeET2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the first watcher for the second field, with the same combined check.
                if (s.length() > 0) {

                    ET2Changed = true;
                } else {

                    ET2Changed = false;
                }

                if (ET1Changed && ET2Changed) {

                    stepThreeProceedButton.setVisibility(View.VISIBLE);
                } else {

                    stepThreeProceedButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts on step one, which sets stepPosition to 1.
        VisibleStepOne();

    }
}
