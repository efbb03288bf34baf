/*
 * Checks that tapping the remember-me box on the login page asks for confirmation in an alert
 * dialog; accepting shows the checked box drawable and cancelling shows the blank one.
 */
package com.dratano.myhighschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginPageTest extends Screens {

    @Test
    public void rememberMeAcceptChecksTheBoxAndCancelClearsIt() {
        MainActivity login = open(MainActivity.class);
        ImageView box = login.findViewById(R.id.rememberMeBoxImageViewMainActivity);

        click(login, R.id.rememberMeBoxImageViewMainActivity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you wish to stay logged in?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // wait(0) idles the main looper, so work the dialog button posted has run before the
        // drawable is read.
        wait(0);
        assertEquals(R.drawable.remembermecheck, shadowOf(box.getDrawable()).getCreatedFromResId());

        click(login, R.id.rememberMeBoxImageViewMainActivity);
        // The second tap opens a new dialog, which getLatestAlertDialog returns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        wait(0);
        assertEquals(R.drawable.remembermeblank, shadowOf(box.getDrawable()).getCreatedFromResId());
    }
}
