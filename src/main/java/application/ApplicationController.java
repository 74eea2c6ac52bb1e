package application;

import android.app.Application;

import com.parse.Parse;

public class ApplicationController extends Application {

	/**
	 * Application.onCreate runs before any activity, so Parse is initialized before first use.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		//Replace the code and secrete key
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
	}

}
