/*
 * Looks up a last known position on demand, preferring GPS and falling back to the network
 * provider. When none is found, it can show a dialog that sends the user to location settings.
 * canGetLocation must be called, and must return true, before getLatitude or getLongitude, because
 * those two read the fix that canGetLocation stored.
 */
package gpsTracker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Gives the device's last known fix, from the GPS provider or else the network provider.
 */
public class GPSTracker {

	private final Context mContext;
	private Location location;

	public GPSTracker(Context context) {
		mContext = context;
	}

	/**
	 * Reads the fix again on each call; false when no enabled provider has one.
	 */
	public boolean canGetLocation() {
		LocationManager locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		// Cleared first so a fix from an earlier call never survives a call that finds none.
		location = null;
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER,
					LocationManager.NETWORK_PROVIDER }) {
				// The network provider is asked only when GPS is disabled or had no fix; a
				// disabled provider is skipped even if it still holds an old location.
				if (location == null && locationManager.isProviderEnabled(provider)) {
					location = locationManager.getLastKnownLocation(provider);
				}
			}
		} catch (SecurityException e) {
			// location permission not granted: no fix
		}
		return location != null;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/**
	 * Asks the user to turn location on, with a Settings button that opens the location settings.
	 */
	public void showSettingsAlert() {
		new AlertDialog.Builder(mContext).setTitle("GPS settings")
				.setMessage("Location is not enabled. Do you want to go to the settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
