/*
 * Initializes the Parse SDK once, when the app process starts, with the server address read from a
 * string resource.
 */
package application;

import android.app.Application;

import com.parse.Parse;
import com.sytenex.sword.gauseva.R;

public class ApplicationController extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		//Replace the code and secrete key
		Parse.initialize(new Parse.Configuration.Builder(this).applicationId("YOUR_PARSE_APPLICATION_ID")
				.clientKey("YOUR_PARSE_CLIENT_KEY").server(getString(R.string.parse_server)).build());
	}

}
