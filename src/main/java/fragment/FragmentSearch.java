/*
 * Shows the nearest stored places and admin contacts, measured from the device's GPS fix or from a
 * place picked in the autocomplete box. onCreateView wires the views and starts a background sync,
 * which refreshes the local data and admin tables from two Parse classes at most once a week.
 * onResume reads the GPS fix, and picking a suggestion runs GetplaceDetail, which calls the Places
 * details service and stores the picked coordinates. The search button then runs findLocation,
 * which writes distance-tagged copies of the stored rows into the result tables, reads them back
 * and shows them in the list.
 */
package fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.sytenex.gauseva.R;
import com.sytenex.sword.gauseva.AdapterClass;
import com.sytenex.sword.gauseva.GooglePlacesAutocompleteAdapter;

import database.DataBaseHelper;

import gpsTracker.GPSTracker;
import gpsTracker.LocationAddress;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import model.AddressData;
import model.AddressDetail;
import model.Location;

import org.json.JSONException;
import org.json.JSONObject;

import utility.Utility;

public class FragmentSearch extends Fragment implements View.OnClickListener
        , AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener,View.OnTouchListener {


    AutoCompleteTextView area;
    ListView listView, listViewAdmin;
    Button searchBtn;
    Button back_btn,logOut;
    /**
     * Lattitude, Longitude, place_id is only used by onItemClick and GetplaceDetail, while
     * Lattitude and Longitude are not read by the code below.
     */
    double Lattitude,Longitude;
    String place_id;
    private static final String LOG_TAG = "Google Places ";
    /**
     * Built in onCreateView from a string resource plus "/details/json", so it is null until the
     * view has been created.
     */
    private String PLACES_API_BASE;
    private static final String OUT_JSON = "/json";
    EditText notes;
    String searchType;
    LinearLayout linearLayout,searchmain;
    TextView headerName;
    EditText pincode;
    DataBaseHelper db;
    /**
     * Coordinates of the last picked suggestion, written by GetplaceDetail.onPostExecute and read
     * by findLocation only while checkSelection is true.
     */
    double latitude, longitude;
    ArrayList<AddressDetail> detailList;
    List<Address> addressList;
    GooglePlacesAutocompleteAdapter adapter;
    Spinner categorySpinner;
    TreeSet<Double> set;
    /**
     * Labels for the category spinner; the selection callbacks below are empty, so the chosen
     * label is not read in this class.
     */
    String[] dropDownList = {"INJURED","NOT WELL/ILL", "DEAD BODY", "OTHERS"};
    /**
     * True only after a suggestion's coordinates have been fetched; setCurrentLocation resets it
     * when it refills the search box.
     */
    Boolean checkSelection = false;
    /**
     * True while the result list is shown in place of the search form, so onBackPressed knows
     * whether there is anything to undo.
     */
    Boolean visiblityCheck = false;
    /**
     * Sent as the key query parameter on each place-details request.
     */
    String API_KEY="YOUR_PLACES_API_KEY";
    /**
     * Last GPS fix, and the distance origin when no suggestion is selected; both stay 0.0 until a
     * fix has been read.
     */
    double currentLatitude,currentLongitude;
    GPSTracker gpsTracker;
    ProgressDialog progress;
    SharedPreferences preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.locationfinder, container, false);
        area = (AutoCompleteTextView) view.findViewById(R.id.area);

        notes = (EditText) view.findViewById(R.id.notevalue);
        listView = (ListView) view.findViewById(R.id.searchlist);
        headerName=(TextView)view.findViewById(R.id.topheading);


        categorySpinner = (Spinner) view.findViewById(R.id.category);
        categorySpinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.listitem, dropDownList));
        searchBtn = (Button) view.findViewById(R.id.search_btn);
        back_btn = (Button) view.findViewById(R.id.btn_back);
        linearLayout = (LinearLayout) view.findViewById(R.id.linear);
        searchmain = (LinearLayout) view.findViewById(R.id.searchmain);

        // For example, a resource value B gives B + "/details/json", and getPlaceLocation appends
        // the query string to it.
        PLACES_API_BASE = getString(R.string.places_api_base) + "/details" + OUT_JSON;
        db = new DataBaseHelper(getActivity());
        gpsTracker = new GPSTracker(getActivity());
        back_btn.setOnClickListener(this);
        categorySpinner.setOnItemSelectedListener(this);
        searchBtn.setOnClickListener(this);
        searchmain.setOnTouchListener(this);
        area.setOnItemClickListener(this);

        preferences = getActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);


        // The sync starts on a plain thread so the date check and the table deletions in
        // loadDataFromServer do not block the UI thread; the Parse queries then run through their
        // own background calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDataFromServer();
            }
        }).start();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fix is read again on every resume, so the autocomplete adapter and the prefilled
        // search text follow the device's latest position.
        setCurrentLocation();
    }

    /**
     * Within this class it is reached from the back button; it restores the search form only when
     * results are showing, otherwise it just clears focus.
     */
    public void onBackPressed() {
        area.clearFocus();
        notes.clearFocus();
        if (visiblityCheck) {
            listView.setVisibility(View.GONE);
            searchmain.setBackgroundColor(getResources().getColor(R.color.white));

            linearLayout.setVisibility(View.VISIBLE);
            headerName.setVisibility(View.VISIBLE);
            back_btn.setVisibility(View.GONE);
            visiblityCheck = false;
        }
    }

    public void setCurrentLocation()
    {

        if (gpsTracker.canGetLocation()) {
            currentLatitude = gpsTracker.getLatitude();
            currentLongitude = gpsTracker.getLongitude();
            // The adapter is rebuilt around the current fix each time, replacing any earlier
            // suggestions.
            adapter=new GooglePlacesAutocompleteAdapter(getActivity(),R.layout.listitem,currentLongitude,currentLatitude);
            area.setAdapter(adapter);
            HashMap<String, String> addressDetail = LocationAddress.getAddressFromLocation(currentLatitude, currentLongitude, getActivity());
            // The search box is filled only when the reverse lookup found something, in the form
            // "subcity ,city", and searches then measure from this fix again.
            if (addressDetail.size() != 0) {
               area.setText(addressDetail.get("subcity")+" ,"+addressDetail.get("city"));
               checkSelection = false;
            }
        } else {
            // Without a fix only the settings alert is shown; currentLatitude and currentLongitude
            // keep their earlier values and the adapter is not replaced.
            gpsTracker.showSettingsAlert();
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.search_btn:
                findLocation();
                break;
        }
    }

    /**
     * Empty, so changing the category has no effect on the search.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Rebuilds both result tables from the synced tables on each search. Both are emptied first,
     * so each search fully replaces the previous one. Each stored row is copied into an
     * AddressDetail tagged with its distance in metres from the chosen origin, the copies are
     * written, and the address results are read back from the database for the list.
     */
    public void findLocation() {

        db.deleteAddressTable();
        db.deleteAdminDetailTable();
            // The local copy written by serverQueryExecute; if a sync is still running or failed,
            // this can be empty and the search ends in the alert below.
            ArrayList<AddressData> listdata = db.getData();
            ArrayList<AddressDetail> detail = new ArrayList<AddressDetail>();
            for (int i = 0; i < listdata.size(); i++) {
                double distance;
                // After a suggestion has been picked, distances are measured from that place;
                // otherwise they are measured from the last GPS fix read in setCurrentLocation.
                // checkSelection is set only once GetplaceDetail has the picked coordinates.
                if (checkSelection) {
                    distance = distance(latitude, longitude, listdata.get(i).getLatitude(),
                            listdata.get(i).getLongitude());
                } else {

                 distance =  distance(currentLatitude, currentLongitude, listdata.get(i).getLatitude(),
                                listdata.get(i).getLongitude());

                }
                Log.v("Distance",""+distance);
                AddressDetail add = new AddressDetail();
                add.setAddress(listdata.get(i).getAddress());
                add.setArea(listdata.get(i).getArea());

                add.setCity(listdata.get(i).getCity());
                add.setContactNumber1(listdata.get(i).getContactNumber1());
                add.setContactNumber2(listdata.get(i).getContactNumber2());
                add.setContactPerson(listdata.get(i).getContactPerson());
                add.setEmail(listdata.get(i).getEmail());
                add.setGausalaname(listdata.get(i).getGausalaname());
                add.setInchargePersonNumber(listdata.get(i).getInchargePersonNumber());
                add.setMobileNumber(listdata.get(i).getMobileNumber());

                add.setContactNumber1(listdata.get(i).getContactNumber1());
                add.setContactNumber2(listdata.get(i).getContactNumber2());
                add.setPincode(listdata.get(i).getPincode());
                add.setState(listdata.get(i).getState());
                add.setRemarks(listdata.get(i).getRemarks());
                // Distance in metres, for example two points 0.01 degrees of latitude apart on one
                // meridian come out at about 1,112 m.
                add.setDistance(distance);

                detail.add(add);
            }


            ArrayList<AddressData> adminList = db.getAdminData();
            ArrayList<AddressDetail> adminDetailList = new ArrayList<AddressDetail>();
            for (int i = 0; i < adminList.size(); i++) {

                double distanceadmin;
                // The same origin rule as the address loop, so both lists are measured from the
                // same point.
                if (checkSelection) {
                    distanceadmin = distance(latitude, longitude, adminList.get(i).getLatitude(),
                            adminList.get(i).getLongitude());
                } else {
                    distanceadmin= distance(currentLatitude, currentLongitude, adminList.get(i).getLatitude(),
                            adminList.get(i).getLongitude());
                }

                AddressDetail adminDetails = new AddressDetail();
                adminDetails.setName(adminList.get(i).getName());
                adminDetails.setAddress(adminList.get(i).getAddress());
                adminDetails.setEmail(adminList.get(i).getEmail());
                adminDetails.setMobileno(adminList.get(i).getMobileno());
                adminDetails.setDistance(distanceadmin);
                adminDetailList.add(adminDetails);
            }
            db.addAdminDetail(adminDetailList);


            db.addAddress(detail);

                // The list shows the rows as returned by getAddressDetails rather than the
                // in-memory detail list.
                ArrayList<AddressDetail> finalList = db.getAddressDetails();

                linearLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

            // With no rows the form is restored, the list hidden and an alert shown, so the back
            // button only appears when there is something to go back from.
            if (finalList.size() > 0) {
                back_btn.setVisibility(View.VISIBLE);
                headerName.setVisibility(View.GONE);
                visiblityCheck = true;
                listView.setAdapter(new AdapterClass(getActivity(), finalList));
            } else {
                back_btn.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                headerName.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                Utility.showAlertDialog("No nearest place found",getActivity());
            }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's place-id list, which must line up with the
        // suggestions shown; the id is kept in the field because GetplaceDetail reads it from
        // there.
        place_id=adapter.getPlaceIdList().get(position);
        new GetplaceDetail().execute(place_id);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Fetches a place's coordinates off the UI thread and hands them to the fragment fields on the
     * UI thread in onPostExecute.
     */
    private class GetplaceDetail extends AsyncTask<String,Void,Location>{

        @Override
        protected Location doInBackground(String... params) {
            // Reads the place_id field that onItemClick sets just before execute, not the params
            // argument.
            return getPlaceLocation(place_id);
        }

        @Override
        protected void onPostExecute(Location location) {
            super.onPostExecute(location);

            // A null result keeps the previous coordinates but clears the selection, so a failed
            // lookup measures from the GPS fix.
            checkSelection = location != null;
            if (location != null) {
                latitude=location.getLatitude();
                longitude=location.getLongitude();
            }
        }
    }

    /**
     * Runs a blocking GET against the details endpoint, so it is called from GetplaceDetail's
     * background thread. The reply is read in 1024-character chunks and the connection is closed
     * in finally whether or not reading succeeded. The location is then taken from
     * result.geometry.location.lat and lng; on any network or JSON failure the method returns
     * null.
     */
    public Location getPlaceLocation(String placeId) {
        Location geoResult = null;
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(PLACES_API_BASE);

            sb.append("?placeid=" + placeId);
            sb.append("&key=" + API_KEY);
            URL url = new URL(sb.toString());
            // Logs the request URL without the key parameter.
            Log.v("url",PLACES_API_BASE + "?placeid=" + placeId);

            conn = (HttpURLConnection) url.openConnection();

            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error processing Places API URL", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to Places API", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }


        try {

            // After a failed request jsonResults is empty, the JSONObject constructor throws, and
            // the empty catch below leaves geoResult null.
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONObject result = jsonObj.getJSONObject("result");

            JSONObject geometry = result.getJSONObject("geometry");
            JSONObject latLng = geometry.getJSONObject("location");
            geoResult=new Location();
            geoResult.setLatitude(latLng.getDouble("lat"));
            geoResult.setLongitude(latLng.getDouble("lng"));

        } catch (JSONException e) {
        }

        return geoResult;

    }

    /**
     * Great-circle distance in metres from Android's Location.distanceTo; the "point A" and "point
     * B" provider names are only labels and do not change the result.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        android.location.Location locationA = new android.location.Location("point A");

        locationA.setLatitude(lat1);
        locationA.setLongitude(lon1);

        android.location.Location locationB = new android.location.Location("point B");

        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);

        return locationA.distanceTo(locationB);
    }


    /**
     * Runs on the thread started in onCreateView. The first run stores today's date in dd-MM-yyyy
     * form and fetches at once; later runs fetch again only when the stored date plus seven days
     * is on or before now.
     */
    public void  loadDataFromServer( ) {
        SimpleDateFormat syncDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar calendar = Calendar.getInstance();
        String syncDate = db.getSetting("syncdate");

        if (syncDate == null || syncDate.trim().length() == 0) {
            db.addSettings("syncdate", syncDateFormat.format(calendar.getTime()));
            serverQueryExecute();
        } else {
            try {
                Calendar currentDate = Calendar.getInstance();
                // The parsed date is at midnight, so with a stored day D the fetch comes on the
                // first run at or after midnight of D plus 7.
                calendar.setTime(syncDateFormat.parse(syncDate));
                calendar.add(Calendar.DATE, 7);
                // Refetch once the stored sync date plus seven days has passed. The stored date is
                // written only on the first run, and a parse failure just prints the trace and
                // skips the fetch.
                if (calendar.getTime().compareTo(currentDate.getTime()) <= 0) {

                    serverQueryExecute();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Clears the local data table, then queries every object of the Metropolition class. Until the
     * callback writes new rows the table is empty, and a failed query leaves it empty. The admin
     * fetch is chained after either outcome.
     */
    public void serverQueryExecute() {
        db.deleteDataTable();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Metropolition");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> data, ParseException e) {
                if (e == null) {
                    // One AddressData is reused for each row, refilled with that row's fields
                    // before each addData call.
                    AddressData addDetail = new AddressData();
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                    // Every row of one fetch gets the same date in dd-MMM-yyyy form, a pattern
                    // different from the dd-MM-yyyy sync setting.
                    String formattedDate = df.format(c.getTime());
                    for (int i = 0; i < data.size(); i++) {

                        addDetail.setAddress(data.get(i).getString("Address"));
                        addDetail.setArea(data.get(i).getString("Area"));
                        addDetail.setCity(data.get(i).getString("City"));
                        addDetail.setContactNumber1(data.get(i).getString("ContactNumber1"));
                        addDetail.setContactNumber2(data.get(i).getString("ContactNumber2"));
                        addDetail.setContactPerson(data.get(i).getString("ContactPerson"));
                        addDetail.setEmail(data.get(i).getString("Email"));
                        addDetail.setGausalaname(data.get(i).getString("GaushalaName"));
                        addDetail.setInchargePersonNumber(data.get(i).getString("InchargePersonPhone"));
                        addDetail.setMobileNumber(data.get(i).getString("Mobileno"));
                        addDetail.setPincode(data.get(i).getString("Pincode"));
                        addDetail.setState(data.get(i).getString("State"));
                        addDetail.setRemarks(data.get(i).getString("Remarks"));
                        addDetail.setLongitude(data.get(i).getDouble("Longitude"));
                        addDetail.setLatitude(data.get(i).getDouble("Latitude"));
                        Log.v("Lat",""+data.get(i).getDouble("Latitude"));
                        Log.v("Long",""+data.get(i).getDouble("Longitude"));
                        addDetail.setDate(formattedDate);
                        db.addData(addDetail);
                    }
                } else {

                    Log.v("in else","part having exception");
                }
                // Called on success and failure alike, so the admin table is refreshed even when
                // the data query failed.
                getAdminData();
            }
        });
    }

    /**
     * Fetches every object of the Parse Admin class and stores name, address, email, mobile number
     * and coordinates for each, which findLocation later tags with distances.
     */
    public void getAdminData() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Admin");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> data, ParseException e) {
                if (e == null) {
                    // One instance is reused for each row here too. Earlier admin rows are
                    // cleared first, and a failed query leaves the table unchanged.
                    db.deleteAdminTable();
                    AddressData admin = new AddressData();
                    for (int i = 0; i < data.size(); i++) {
                        admin.setName(data.get(i).getString("Name"));
                        admin.setAddress(data.get(i).getString("Address"));
                        admin.setEmail(data.get(i).getString("Email"));
                        admin.setMobileno(data.get(i).getString("MobileNo"));
                        admin.setLatitude(data.get(i).getDouble("Latitude"));
                        admin.setLongitude(data.get(i).getDouble("Longitude"));
                        db.addAdmin(admin);
                    }


                }
            }
        });
    }
}
