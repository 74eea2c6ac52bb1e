/*
 * Turns a latitude/longitude pair into place names using Android's Geocoder in the default locale,
 * returning the first match's locality and sub-locality under keys "city" and "subcity".
 */
package gpsTracker;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LocationAddress {
	 
    private static final String TAG = "LocationAddress";
 
	
	public static HashMap<String,String> getAddressFromLocation(double lati,double longi, final Context context){
		
	   Geocoder geocoder = new Geocoder(context, Locale.getDefault());
	   HashMap<String,String> city = new HashMap<>();
	   try
		    {
		      // Requests at most one result; a null or empty list, or any thrown exception, leaves
		      // the map empty.
		      List<Address> listAddresses = geocoder.getFromLocation(lati, longi,
		                                                             1);
		      if (null != listAddresses && listAddresses.size() > 0)
		      {
		        Address returnedAddress = listAddresses.get(0);
		        
		        Log.v("Add",returnedAddress.toString());
		        // getLocality and getSubLocality can return null, so a key may be present with a
		        // null value.
		        city.put("city", returnedAddress.getLocality());
		        city.put("subcity", returnedAddress.getSubLocality());
		        
		      }
		     
		    }
		    catch (Exception e)
		    {
		      // Geocoder failures leave the map empty
		    }
return city;
	    
	
		
	}

    
    
    
}
