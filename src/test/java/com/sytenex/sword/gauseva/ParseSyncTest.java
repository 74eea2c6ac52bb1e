/*
 * Checks, against the local parse-server, that Home downloads the news feed once and afterwards
 * shows it from local storage. It also checks that Search downloads the gaushala and contact
 * tables, and downloads them again once the stored sync date is old enough (the test uses eight
 * days). Each test starts logged in so the activity opens on Home. The test reads what the app
 * stored through its own DataBaseHelper.
 */
package com.sytenex.sword.gauseva;

import static com.sytenex.sword.gauseva.MainActivityTest.chooseTab;
import static com.sytenex.sword.gauseva.MainActivityTest.start;
import static com.sytenex.sword.gauseva.ParseServer.put;
import static com.sytenex.sword.gauseva.ParseServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseTestHelper;

import database.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import model.AddressData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home's news feed and Search's data sync, against the local parse-server. */
@RunWith(RobolectricTestRunner.class)
public class ParseSyncTest {

    DataBaseHelper db;

    @Before
    public void logIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE)
                .edit().putBoolean("LogIn", true).commit();
        // Reads the app's stored gaushala and contact rows for the assertions below, and sets the
        // sync date.
        db = new DataBaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ParseTestHelper.reset();
    }

    static List<String> texts(ListAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is drawn with no convertView and cast to TextView, so every row view is
            // itself a TextView.
            texts.add(((TextView) adapter.getView(i, null, null)).getText().toString());
        }
        return texts;
    }

    @Test
    public void homeFetchesTheNewsOnceThenShowsTheCachedRows() throws Exception {
        String[] news = new String[6];
        for (int i = 0; i < news.length; i++) {
            news[i] = "{\"News\":\"News " + (i + 1) + "\"}";
        }
        put("HomeFeed", news);
        final ListView list = (ListView) start().findViewById(R.id.homefeed);
        // The first start shows a progress dialog while the feed downloads.
        assertEquals("Please wait...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // waitFor idles the looper until the list has an adapter, which the test takes as the
        // download being done.
        waitFor(() -> list.getAdapter() != null);

        assertEquals(Arrays.asList("News 1", "News 2", "News 3", "News 4", "News 5", "News 6"), texts(list.getAdapter()));
        // Row colours cycle through five values, so the sixth row repeats the first: row i gets
        // the colour at i % 5.
        int[] colours = {R.color.blue, R.color.red, R.color.yellow, R.color.green, R.color.gray, R.color.blue};
        for (int i = 0; i < colours.length; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, null);
            assertEquals(list.getResources().getColor(colours[i]), row.getCurrentTextColor());
        }

        // The server now holds one item, yet the next start shows no progress dialog and still six
        // rows: the cached rows are shown and the server is not asked.
        put("HomeFeed", "{\"News\":\"Later news\"}");
        // Clears the dialog record so getLatestDialog is null unless this start opens a dialog.
        ShadowDialog.reset();
        ListView cached = (ListView) start().findViewById(R.id.homefeed);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(6, cached.getAdapter().getCount());
    }

    public static String gaushala(String name, double latitude, double longitude) {
        // The name is pasted into the JSON unescaped, so it must not contain quotes or
        // backslashes; all other fields are fixed values.
        return "{\"GaushalaName\":\"" + name + "\",\"Address\":\"Main road\",\"City\":\"Pune\",\"State\":\"MH\","
                + "\"Pincode\":\"411001\",\"ContactPerson\":\"Ravi\",\"ContactNumber1\":\"9000000001\","
                + "\"Latitude\":" + latitude + ",\"Longitude\":" + longitude + "}";
    }

    public static String admin(String name, double latitude, double longitude) {
        return "{\"Name\":\"" + name + "\",\"Email\":\"" + name + "@example.org\",\"MobileNo\":\"9100000000\","
                + "\"Address\":\"Camp\",\"Latitude\":" + latitude + ",\"Longitude\":" + longitude + "}";
    }

    List<String> gaushalaNames() {
        List<String> names = new ArrayList<>();
        for (AddressData data : db.getData()) {
            names.add(data.getGausalaname());
        }
        return names;
    }

    List<String> adminNames() {
        List<String> names = new ArrayList<>();
        for (AddressData data : db.getAdminData()) {
            names.add(data.getName());
        }
        return names;
    }

    @Test
    public void searchSyncsAfterHomeAndAgainAfterSevenDays() throws Exception {
        // HomeFeed is emptied so this test concerns only the Search tables.
        put("HomeFeed");
        put("Metropolition", gaushala("Kamdhenu", 18.52, 73.85), gaushala("Surabhi", 18.60, 73.80));
        put("Admin", admin("Meera", 18.5, 73.8), admin("Arjun", 18.7, 73.9));
        chooseTab(start(), 1);
        // Waits only on the contact table, then reads the gaushala table directly; both tables
        // list rows in the order they were posted.
        waitFor(() -> adminNames().size() == 2);
        assertEquals(Arrays.asList("Kamdhenu", "Surabhi"), gaushalaNames());
        assertEquals(Arrays.asList("Meera", "Arjun"), adminNames());

        put("Metropolition", gaushala("Nandini", 18.4, 73.7));
        put("Admin", admin("Meera", 18.5, 73.8), admin("Kiran", 18.6, 73.9));
        Calendar eightDaysAgo = Calendar.getInstance();
        eightDaysAgo.add(Calendar.DATE, -8);
        // The date is stored in dd-MM-yyyy form, eight days back, so the next Search visit
        // downloads again.
        db.addSettings("syncdate", new SimpleDateFormat("dd-MM-yyyy").format(eightDaysAgo.getTime()));
        chooseTab(start(), 1);
        // Waits on the new contact's name, not on the row count, because the table already holds
        // two rows before the resync.
        waitFor(() -> adminNames().contains("Kiran"));
        // Only the new gaushala remains, so a resync replaces the tables rather than adding to
        // them.
        assertEquals(Arrays.asList("Nandini"), gaushalaNames());
        assertEquals(Arrays.asList("Meera", "Kiran"), adminNames());
    }
}
