/*
 * Turns text typed into an autocomplete box into place suggestions from the Places autocomplete
 * endpoint, biased towards the coordinates given at construction. The widget calls getFilter. Its
 * performFiltering runs autocomplete off the main thread and passes the raw predictions array to
 * publishResults. publishResults rebuilds the description list that getCount and getItem serve,
 * plus a parallel list of place ids. Both lists are replaced together on each publish, so index i
 * of one matches index i of the other until the next filtering completes.
 */
package com.sytenex.sword.gauseva;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suggests places for the text typed in the area box, from the Places autocomplete endpoint.
 */
public class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> {
	private static final String LOG_TAG = "Google Places ";
	private static final String API_KEY = "YOUR_PLACES_API_KEY";
	private final String apiBase;
	private final double longitude, latitude;
	/**
	 * Nothing is ever added to ArrayAdapter's own item storage here, so getCount and getItem read
	 * this list instead.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	/**
	 * Replaced by a new list on every publish rather than edited, so a reference taken earlier
	 * from getPlaceIdList keeps the old ids.
	 */
	private ArrayList<String> placeIdList = new ArrayList<String>();

	public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId,
			double longitude, double latitude) {
		super(context, textViewResourceId);
		this.longitude = longitude;
		this.latitude = latitude;
		apiBase = context.getString(R.string.places_api_base);
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public String getItem(int index) {
		return resultList.get(index);
	}

	/**
	 * Place ids in the order of the shown suggestions.
	 */
	public ArrayList<String> getPlaceIdList() {
		return placeIdList;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// A null constraint leaves count at 0 and values null, so publishResults adds
				// nothing and invalidates the list.
				if (constraint != null) {
					JSONArray predictions = autocomplete(constraint.toString());
					filterResults.values = predictions;
					filterResults.count = predictions.length();
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				ArrayList<String> descriptions = new ArrayList<String>();
				ArrayList<String> ids = new ArrayList<String>();
				for (int i = 0; i < results.count; i++) {
					JSONObject prediction = ((JSONArray) results.values).optJSONObject(i);
					descriptions.add(prediction.optString("description"));
					ids.add(prediction.optString("place_id"));
				}
				resultList = descriptions;
				placeIdList = ids;
				// An empty result invalidates rather than refreshes, telling the widget there is
				// no data to show.
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
	}

	/**
	 * Runs on the filter's thread; an empty array on any network or parse failure.
	 */
	private JSONArray autocomplete(String input) {
		HttpURLConnection conn = null;
		try {
			// The typed text is URL-encoded so spaces and commas stay inside one parameter;
			// location is latitude then longitude, e.g. 18.5 and 73.8 give location=18.5,73.8.
			URL url = new URL(apiBase + "/autocomplete/json?input=" + URLEncoder.encode(input, "UTF-8")
					+ "&location=" + latitude + "," + longitude + "&key=" + API_KEY);
			conn = (HttpURLConnection) url.openConnection();
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body throws and ends in the catch below.
			String json = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
			return new JSONObject(json).getJSONArray("predictions");
		} catch (Exception e) {
			Log.e(LOG_TAG, "Cannot get suggestions", e);
			return new JSONArray();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
