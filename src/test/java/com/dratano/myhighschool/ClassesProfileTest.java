/*
 * Checks the Classes screen reached from the home page's side menu, and the profile screen with
 * its picture picker and menu toggle. Pictures are compared by the drawable resource id
 * Robolectric records, through picture(), not by pixels, and texts are compared through text(),
 * which reads one view by id.
 */
package com.dratano.myhighschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ClassesProfileTest extends Screens {

    @Test
    public void sideMenuOpensClassesWithBothDays() {
        HomePage home = open(HomePage.class);
        // Opens the side menu overlay, then taps its Classes entry, which starts the Classes
        // screen for next().
        click(home, R.id.actionBarMenu);
        click(home, R.id.classesTextView);
        Activity classes = next();
        assertTrue(classes instanceof Classes);
        assertEquals("My Classes", text(classes, R.id.actionBarTitle));
        assertEquals("DAY 1", text(classes, R.id.dayOneTextView));
        // Joining the four class names with "|" checks a whole day in one assertion, so a failure
        // message shows every slot at once.
        assertEquals("Biology 30|Robotics|Chem 30|Spare", text(classes, R.id.classOneTextView) + "|"
                + text(classes, R.id.classTwoTextView) + "|" + text(classes, R.id.classThreeTextView) + "|"
                + text(classes, R.id.classFourTextView));
        assertEquals("Day 2", text(classes, R.id.dayTwoTextView));
        assertEquals("Biology 30|Robotics|Chem 30|Sports Medicine", text(classes, R.id.classOneTextViewDayTwo) + "|"
                + text(classes, R.id.classTwoTextViewDayTwo) + "|" + text(classes, R.id.classThreeTextViewDayTwo) + "|"
                + text(classes, R.id.classFourTextViewDayTwo));
        // The Day 2 fourth class is drawn gray, unlike the other slots.
        assertEquals(Color.GRAY, ((TextView) classes.findViewById(R.id.classFourTextViewDayTwo)).getCurrentTextColor());
        assertTrue(text(classes).contains("LUNCH"));
    }

    @Test
    public void profilePictureCanBePickedFromTheSeventyTwoAndCancelled() {
        MyProfile profile = open(MyProfile.class);
        assertEquals("Sam Carter", text(profile, R.id.userNameTextViewMyProfile));
        // The profile starts on the default purple picture, and the picker's "old" preview must
        // show the same resource.
        assertEquals(R.drawable.neutral_purple_default, picture(profile, R.id.profilePictureImageViewMyProfile));

        click(profile, R.id.changeProfilePictureButtonMyProfile);
        Activity picker = next();
        assertTrue(picker instanceof ChangeProfilePicture);
        assertEquals(R.drawable.neutral_purple_default, picture(picker, R.id.oldProfilePictureImageViewChangeProfilePicture));
        ListView pictures = picker.findViewById(R.id.pictureListViewChangeProfilePicture);
        // The picker's list holds 72 pictures.
        assertEquals(72, pictures.getAdapter().getCount());

        // Tapping row 1, the second picture, must put that picture into the "new" preview while
        // the old preview keeps the current one.
        pictures.performItemClick(pictures.getChildAt(1), 1, pictures.getItemIdAtPosition(1));
        assertEquals(R.drawable.neutral_blue_music, picture(picker, R.id.newProfilePictureImageViewChangeProfilePicture));

        click(picker, R.id.cancelButtonChangeProfilePicture);
        // Cancel finishes the picker.
        assertTrue(picker.isFinishing());
    }

    /** Closing the side menu gives back every profile button that opening it disabled. */
    @Test
    public void closingTheMenuEnablesEveryProfileButtonAgain() {
        MyProfile profile = open(MyProfile.class);
        // The first tap opens the overlay and disables the profile buttons, and the second closes
        // it.
        click(profile, R.id.actionBarMenu);
        click(profile, R.id.actionBarMenu);
        for (int id : new int[] {R.id.changeNicknameButtonMyProfile, R.id.changeProfilePictureButtonMyProfile,
                R.id.changePasswordButtonMyProfile, R.id.changeTitleButtonMyProfile}) {
            assertTrue(profile.findViewById(id).isEnabled());
        }
    }

    /**
     * Reads the text of one TextView by id, unlike the inherited text(Activity), which reads the
     * whole screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * getCreatedFromResId gives the resource id the drawable was loaded from, so an ImageView can
     * be compared with an R.drawable constant.
     */
    private static int picture(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
