/*
 * Tests the Search tab against the local parse-server, a stubbed geocoder and the shadow location
 * service. It covers the area box filled from the current fix, and the settings alert shown when
 * no provider is enabled. It also covers a picked suggestion replacing the search point, and a
 * result list of the three nearest gaushalas followed by a heading row and the contact person.
 * setUp loads four gaushalas and one contact onto the server. openSearch starts the activity,
 * opens the tab and waits for the sync to finish.
 */
package fragment;

import static com.sytenex.sword.gauseva.MainActivityTest.chooseTab;
import static com.sytenex.sword.gauseva.MainActivityTest.clickAndGetAlert;
import static com.sytenex.sword.gauseva.MainActivityTest.start;
import static com.sytenex.sword.gauseva.ParseServer.put;
import static com.sytenex.sword.gauseva.ParseServer.waitFor;
import static com.sytenex.sword.gauseva.ParseSyncTest.admin;
import static com.sytenex.sword.gauseva.ParseSyncTest.gaushala;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.parse.ParseTestHelper;
import com.sytenex.gauseva.R;
import com.sytenex.sword.gauseva.MainActivity;

import database.DataBaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Search tab: current location, Places suggestions (stubs/) and the nearest list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FragmentSearchTest.TestGeocoder.class)
public class FragmentSearchTest {

    /** The device's geocoder, answering from the list a test sets. */
    @Implements(Geocoder.class)
    public static class TestGeocoder {
        /**
         * Static so the shadow and the test share one list; setUp replaces it because static state
         * outlives a test.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns the same list whatever the coordinates and maxResults are, so an empty list
            // stands for no match.
            return addresses;
        }
    }

    LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        TestGeocoder.addresses = new ArrayList<>();
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        put("HomeFeed");
        // Three gaushalas lie within about 10 km of the GPS fix and one lies more than 100 km
        // away, so only the far one is left out of the three nearest.
        put("Metropolition", gaushala("Kamdhenu", 18.53, 73.85), gaushala("Surabhi", 18.56, 73.81),
                gaushala("Nandini", 18.51, 73.93), gaushala("Gopal", 19.07, 72.88));
        put("Admin", admin("Meera", 18.52, 73.86));
    }

    @After
    public void tearDown() {
        ParseTestHelper.reset();
    }

    /** A GPS fix at Shivajinagar, Pune. */
    void gpsFix() {
        // The fix goes on the GPS provider, which GPSTracker.canGetLocation asks first, and that
        // provider is enabled next.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5308);
        fix.setLongitude(73.8475);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static FragmentSearch openSearch() throws Exception {
        MainActivity activity = start();
        final DataBaseHelper db = new DataBaseHelper(activity);
        db.getAdminData(); // the database exists before Search's sync thread opens it
        chooseTab(activity, 1);
        // The tab has synced once the contact table has rows.
        waitFor(() -> db.getAdminData().size() > 0);
        return (FragmentSearch) activity.getSupportFragmentManager().findFragmentByTag("search");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Only the first three rows are gaushalas; the rows after them are the heading and the
        // contact.
        for (int i = 0; i < 3; i++) {
            names.add(text(adapter.getView(i, null, null), R.id.namevalue));
        }
        return names;
    }

    @Test
    public void areaShowsTheCurrentPlaceOrAsksForLocationSettings() throws Exception {
        gpsFix();
        Address address = new Address(Locale.getDefault());
        address.setLocality("Pune");
        address.setSubLocality("Shivajinagar");
        TestGeocoder.addresses = Collections.singletonList(address);
        // The area text is the sub-locality, then a space and a comma, then the locality.
        assertEquals("Shivajinagar ,Pune", openSearch().area.getText().toString());

        // The fix stays stored, but with both providers disabled GPSTracker skips them and reports
        // no location, so opening Search raises the settings alert.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity activity = start();
        chooseTab(activity, 1);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location is not enabled. Do you want to go to the settings menu?", shadowOf(alert).getMessage());
        // The Settings button starts the location settings screen, read back here as the next
        // started activity.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void pickedPlaceBecomesTheSearchPoint() throws Exception {
        gpsFix();
        final FragmentSearch search = openSearch();
        search.area.setText("pune");
        // Setting the text starts filtering; the wait is for the five stub suggestions.
        waitFor(() -> search.area.getAdapter().getCount() == 5);
        List<String> suggestions = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            suggestions.add((String) search.area.getAdapter().getItem(i));
        }
        // The index is taken before sorting because the click below must use the adapter's own
        // order.
        int hadapsar = suggestions.indexOf("Hadapsar, Pune, Maharashtra, India");
        // Sorted because the order of the suggestions is not what this test checks.
        Collections.sort(suggestions);
        assertEquals(Arrays.asList("Aundh, Pune, Maharashtra, India", "Hadapsar, Pune, Maharashtra, India",
                "Koregaon Park, Pune, Maharashtra, India", "Kothrud, Pune, Maharashtra, India",
                "Shivajinagar, Pune, Maharashtra, India"), suggestions);

        search.area.getOnItemClickListener().onItemClick(null, null, hadapsar, 0);
        // Waits until latitude is set, taking a nonzero value to mean the picked place's
        // coordinates have arrived.
        waitFor(() -> search.latitude != 0);
        assertEquals(18.5089, search.latitude, 1e-9);
        assertEquals(73.9260, search.longitude, 1e-9);

        // from the GPS fix Kamdhenu is nearest; from Hadapsar, Nandini
        search.searchBtn.performClick();
        // From 18.5089, 73.9260 the gaushala at 18.51, 73.93 is about 0.4 km off, the one at
        // 18.53, 73.85 about 8 km and the one at 18.56, 73.81 about 14 km.
        assertEquals(Arrays.asList("Nandini", "Kamdhenu", "Surabhi"), names(search.listView.getAdapter()));
    }

    @Test
    public void searchListsTheThreeNearestThenTheContactPerson() throws Exception {
        gpsFix();
        FragmentSearch search = openSearch();
        search.searchBtn.performClick();
        ListAdapter list = search.listView.getAdapter();
        assertEquals(View.VISIBLE, search.listView.getVisibility());
        assertEquals(View.GONE, search.linearLayout.getVisibility());
        // From the fix at 18.5308, 73.8475 the distances are about 0.3 km, 5 km and 9 km in this
        // order.
        assertEquals(Arrays.asList("Kamdhenu", "Surabhi", "Nandini"), names(list));
        View nearest = list.getView(0, null, null);
        assertEquals(Arrays.asList("Main road", "411001", "Pune", "MH", "Ravi", "9000000001"),
                Arrays.asList(text(nearest, R.id.addressvalue), text(nearest, R.id.pincodevalue), text(nearest, R.id.districtvalue),
                        text(nearest, R.id.statevalue), text(nearest, R.id.convalue), text(nearest, R.id.numbervalue)));
        float[] metres = new float[1];
        Location.distanceBetween(18.5308, 73.8475, 18.53, 73.85, metres);
        // The stored distance matches Location.distanceBetween in metres to within a millimetre,
        // about 280 m for the nearest.
        assertEquals(metres[0], search.db.getAddressDetails().get(0).getDistance(), 1e-3);
        // Row 3 is the heading row that sits between the gaushalas and the contact person.
        View heading = list.getView(3, null, null);
        assertEquals(View.VISIBLE, heading.findViewById(R.id.admintext).getVisibility());
        assertEquals("Nearest Contact Person", text(heading, R.id.admintext));
        // rows drawn out of order (scrolling up) and in recycled views keep their own form
        assertEquals("Nandini", text(list.getView(2, null, null), R.id.namevalue));
        // Drawing the contact into the heading's view must hide the heading text again.
        View contact = list.getView(4, heading, null);
        assertEquals(View.GONE, contact.findViewById(R.id.admintext).getVisibility());
        assertEquals(Arrays.asList("Meera", "Meera@example.org", "9100000000"),
                Arrays.asList(text(contact, R.id.convalue), text(contact, R.id.emailvalue), text(contact, R.id.numbervalue)));
        // A gaushala row drawn into the contact's view clears the email the contact left there.
        assertEquals("", text(list.getView(0, contact, null), R.id.emailvalue));
        // Three gaushalas, one heading and one contact make five rows.
        assertEquals(5, list.getCount());

        // Back hides the list and shows the search form again.
        search.back_btn.performClick();
        assertEquals(View.GONE, search.listView.getVisibility());
        assertEquals(View.VISIBLE, search.linearLayout.getVisibility());

        // After deleteDataTable the search finds no place, shows an alert and keeps the form
        // shown.
        search.db.deleteDataTable();
        assertEquals("No nearest place found", clickAndGetAlert(search.getView(), R.id.search_btn));
        assertEquals(View.VISIBLE, search.linearLayout.getVisibility());
    }
}
