/*
 * Drives MainActivity under Robolectric through its four tabs, checking which screen the tab host
 * shows and how the profile form validates and stores a user. The static helpers start an
 * activity, click a tab, type into fields and read the message of any alert a click raises, and
 * the other test classes reuse them. After each click the main looper is idled so that posted
 * work, such as fragment transactions, runs before the assertions. tearDown resets Parse because
 * each test's Application initializes it again.
 */
package com.sytenex.sword.gauseva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.parse.ParseTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The positions here are the indexes that chooseTab and assertShows take.
     */
    static final String[] TABS = {"home", "search", "profile", "info"};

    @After
    public void tearDown() {
        ParseTestHelper.reset();
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs whatever the activity posted during setup, so the first tab's fragment is in
        // place when the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void chooseTab(MainActivity activity, int index) {
        tabs(activity).getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TabWidget tabs(MainActivity activity) {
        return ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget();
    }

    /** The one screen shown in realtabcontent, and the labels coloured for the chosen tab. */
    static void assertShows(MainActivity activity, int tab, int viewId) {
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.realtabcontent);
        // Exactly one child: a fragment left behind by the previous tab would make two.
        assertEquals(1, content.getChildCount());
        // The id may belong to the fragment's root view or to a view inside it.
        assertTrue(content.getChildAt(0).getId() == viewId || content.getChildAt(0).findViewById(viewId) != null);
        assertEquals(TABS[tab], ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        for (int i = 0; i < TABS.length; i++) {
            TextView label = (TextView) tabs(activity).getChildTabViewAt(i).findViewById(R.id.TabTextView);
            // The chosen tab's label must be textcolor and every other label darkGray, so a single
            // stale colour fails the loop.
            int colour = activity.getResources().getColor(i == tab ? R.color.textcolor : R.color.darkGray);
            assertEquals(colour, label.getCurrentTextColor());
        }
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static CharSequence clickAndGetAlert(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestAlertDialog returns the last dialog ever created, possibly one already closed,
        // so isShowing tells a new alert from an old one; dismissing it keeps the next call from
        // seeing it again.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        CharSequence message = shadowOf(dialog).getMessage();
        dialog.dismiss();
        return message;
    }

    static void register(MainActivity activity, String name, String mobile, String email) {
        type(activity.getWindow().getDecorView(), R.id.nameEdit, name);
        type(activity.getWindow().getDecorView(), R.id.phoneedit, mobile);
        type(activity.getWindow().getDecorView(), R.id.emailedit, email);
        activity.findViewById(R.id.register).performClick();
    }

    @Test
    public void newUserStartsOnProfileAndLoggedInUserOnHome() {
        // With no LogIn flag in LoginDetails, the app opens on tab 2, the profile tab, showing the
        // registration form.
        assertShows(start(), 2, R.id.mainlinear);

        // Setting LogIn to true makes the next start open on Home instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE)
                .edit().putBoolean("LogIn", true).commit();
        assertShows(start(), 0, R.id.homefeed);
    }

    @Test
    public void eachTabShowsItsScreenAlone() {
        MainActivity activity = start();
        int[] screens = {R.id.homefeed, R.id.searchmain, R.id.mainlinear, R.id.infotext};
        // The order 0, 1, 3, 2, 0 visits every tab and ends on Home again, so a screen left behind
        // by switching would appear as a second child.
        for (int tab : new int[] {0, 1, 3, 2, 0}) {
            chooseTab(activity, tab);
            assertShows(activity, tab, screens[tab]);
        }
    }

    @Test
    public void registerValidatesThenStoresTheUser() {
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // The name error comes first; the mobile error appears only after a name has been typed.
        root.findViewById(R.id.register).performClick();
        assertEquals("Username can't be left empty", ((EditText) root.findViewById(R.id.nameEdit)).getError());
        type(root, R.id.nameEdit, "Asha");
        root.findViewById(R.id.register).performClick();
        assertEquals("Mobilenumber can't be left empty", ((EditText) root.findViewById(R.id.phoneedit)).getError());
        // Five digits is not a ten-digit number, and this failure is reported as an alert rather
        // than as a field error.
        type(root, R.id.phoneedit, "98765");
        assertEquals("Not a valid mobile number", clickAndGetAlert(root, R.id.register));
        type(root, R.id.phoneedit, "9876543210");
        // An email without a domain is rejected, but an empty email passes: clickAndGetAlert
        // returns null and registration goes through, so email is optional.
        type(root, R.id.emailedit, "asha@");
        assertEquals("Enter Valid Email", clickAndGetAlert(root, R.id.register));
        type(root, R.id.emailedit, "");
        assertEquals(null, clickAndGetAlert(root, R.id.register));

        // Registering swaps the form for the profile view, which shows the stored name and number.
        assertEquals(View.GONE, root.findViewById(R.id.mainlinear).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.profileview).getVisibility());
        assertEquals("Asha", ((TextView) root.findViewById(R.id.value)).getText().toString());
        assertEquals("9876543210", ((TextView) root.findViewById(R.id.phvalue)).getText().toString());
        // A new start opening on Home shows that registering also set the LogIn flag.
        assertShows(start(), 0, R.id.homefeed);
    }

    @Test
    public void editFillsTheFormAndSaveShowsTheStoredValues() {
        MainActivity activity = start();
        register(activity, "Asha", "9876543210", "asha@example.org");
        View root = activity.getWindow().getDecorView();
        // Edit opens a form prefilled from the stored profile.
        root.findViewById(R.id.editbtn).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.editlinear).getVisibility());
        assertEquals("9876543210", ((EditText) root.findViewById(R.id.pheedit)).getText().toString());
        assertEquals("asha@example.org", ((EditText) root.findViewById(R.id.uemailedit)).getText().toString());

        // The edit form applies the same ten-digit rule as registration.
        type(root, R.id.pheedit, "12345");
        assertEquals("Not a valid mobile number", clickAndGetAlert(root, R.id.save));
        type(root, R.id.editName, "Asha Rao");
        type(root, R.id.pheedit, "9123456780");
        root.findViewById(R.id.save).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.editlinear).getVisibility());

        // the profile as a later start reads it from the database
        activity = start();
        // Tab 2 is chosen explicitly because a logged-in start opens on Home; the email was never
        // edited, so it must still read as registered.
        chooseTab(activity, 2);
        root = activity.getWindow().getDecorView();
        assertEquals("Asha Rao", ((TextView) root.findViewById(R.id.value)).getText().toString());
        assertEquals("9123456780", ((TextView) root.findViewById(R.id.phvalue)).getText().toString());
        assertEquals("asha@example.org", ((TextView) root.findViewById(R.id.uemailvalue)).getText().toString());
    }
}
