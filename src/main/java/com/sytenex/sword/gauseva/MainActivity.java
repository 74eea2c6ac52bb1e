/*
 * Hosts four fragment tabs, Home, Search, Profile and Info, in a FragmentTabHost and picks the
 * starting tab from a stored login flag. InitView builds the tabs and selects the first one shown.
 * onTabChanged then swaps fragments by tag and, like InitView, calls textColorChange so the
 * selected tab's label stands out. The tag strings given to the tabs must match those used in the
 * fragment lookups and in the switch.
 */
package com.sytenex.sword.gauseva;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import fragment.FragmentHome;
import fragment.FragmentInfo;
import fragment.FragmentProfile;
import fragment.FragmentSearch;

public class MainActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener {
	private FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		InitView();
		// The listener is registered after InitView, so the initial setCurrentTab there does not
		// reach onTabChanged; that is why InitView recolours the labels itself.
		mTabHost.setOnTabChangedListener(this);

	}

	private void InitView() {
		// setup must run before any addTab, and the tab content goes into the realtabcontent
		// container.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.addTab(
				mTabHost.newTabSpec("home").setIndicator(
						prepareTabView("Home", R.drawable.home_config)),
				FragmentHome.class, null);

		mTabHost.addTab(
				mTabHost.newTabSpec("search").setIndicator(
						prepareTabView("Search", R.drawable.search_config)),
				FragmentSearch.class, null);

		mTabHost.addTab(
				mTabHost.newTabSpec("profile").setIndicator(
						prepareTabView("Profile", R.drawable.profile_config)),
				FragmentProfile.class, null);

		mTabHost.addTab(
				mTabHost.newTabSpec("info").setIndicator(
						prepareTabView("Info", R.drawable.info_config)),
				FragmentInfo.class, null);
		// A missing preference counts as logged out, which sends the user to the Profile tab at
		// index 2.
		Boolean checklogIn = getSharedPreferences("LoginDetails",
				Context.MODE_PRIVATE).getBoolean("LogIn", false);

		// logged-in users start on Home, others on Profile
		if (checklogIn) {
			mTabHost.setCurrentTab(0);
			textColorChange();
		} else {
			mTabHost.setCurrentTab(2);
			textColorChange();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Inflates one indicator view per tab; textColorChange later finds its label through the same
	 * TabTextView id.
	 */
	private View prepareTabView(String text, int resId) {
		View view = LayoutInflater.from(this).inflate(R.layout.tabs, null);
		ImageView iv = (ImageView) view.findViewById(R.id.TabImageView);
		TextView tv = (TextView) view.findViewById(R.id.TabTextView);
		iv.setImageResource(resId);
		tv.setText(text);
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
		final FragmentManager fm = getSupportFragmentManager();

		FragmentHome fragmentHome = (FragmentHome) fm.findFragmentByTag("home");
		FragmentSearch fragmentSearch = (FragmentSearch) fm.findFragmentByTag("search");
		FragmentProfile fragmentProfile = (FragmentProfile) fm.findFragmentByTag("profile");
		FragmentInfo fragmentInfo = (FragmentInfo) fm.findFragmentByTag("info");

		// Detaches at most one fragment: the first one found among home, search, profile and info,
		// in that order.
		FragmentTransaction ft = fm.beginTransaction();
		if (fragmentHome != null)
			ft.detach(fragmentHome);

		else if (fragmentSearch != null)
			ft.detach(fragmentSearch);

		else if (fragmentProfile != null)
			ft.detach(fragmentProfile);
		else if (fragmentInfo != null)
			ft.detach(fragmentInfo);
		// The new tab's fragment is created and added under its tag the first time, and reattached
		// on later visits so the same instance is reused.
		switch (tabId) {
		case "home":
			if (fragmentHome == null) {
				ft.add(R.id.realtabcontent, new FragmentHome(), "home");
			} else {
				ft.attach(fragmentHome);
			}
			break;
		case "search":
			if (fragmentSearch == null) {
				ft.add(R.id.realtabcontent, new FragmentSearch(), "search");
			} else {
				ft.attach(fragmentSearch);
			}
			break;
		case "profile":
			if (fragmentProfile == null) {
				ft.add(R.id.realtabcontent, new FragmentProfile(), "profile");
			} else {
				ft.attach(fragmentProfile);
			}
			break;
		case "info":
			if (fragmentInfo == null) {
				ft.add(R.id.realtabcontent, new FragmentInfo(), "info");
			} else {
				ft.attach(fragmentInfo);
			}
			break;
		}
		textColorChange();
	}

	public void textColorChange() {
		// Walks every tab indicator, giving the selected one the textcolor resource and all others
		// darkGray.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {

			if (mTabHost.getTabWidget().getChildAt(i).isSelected()) {

				View view = mTabHost.getTabWidget().getChildTabViewAt(i);

				TextView tv = (TextView) view.findViewById(R.id.TabTextView);

				tv.setTextColor(getResources().getColor(R.color.textcolor));

			} else {

				View view = mTabHost.getTabWidget().getChildTabViewAt(i);

				TextView tv = (TextView) view.findViewById(R.id.TabTextView);

				tv.setTextColor(getResources().getColor(R.color.darkGray));

			}

		}
	}
}
