/*
 * Fills list rows from AddressDetail entries with one of three layouts per row. An entry whose
 * admin field is "Admin" in any case becomes a header labelled Nearest Contact Person. The entry
 * right after it shows only name, email and mobile number. Every other entry shows the full
 * gaushala address block. Rows are recycled, so each branch sets the visibility of the views it
 * relies on.
 */
package com.sytenex.sword.gauseva;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import model.AddressDetail;

public class AdapterClass extends BaseAdapter {
	Context context;
	ArrayList<AddressDetail> list;
	/**
	 * Set in getView for the row directly after the admin marker row, from its position, so the
	 * order in which rows are drawn does not matter.
	 */
	boolean adminList = false;

	/**
	 * Keeps the caller's list by reference without copying, so later changes to it are read on the
	 * next getCount or getView call.
	 */
	public AdapterClass(Context con, ArrayList<AddressDetail> addList) {
		context = con;
		list = addList;
		adminList = false;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A null convertView means no recycled row is available. The row layout is inflated once
		// and its child views are cached in a ViewHolder stored as the view's tag, so later reuse
		// skips the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.detailadapter, null);
			viewHolder = new ViewHolder();
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			viewHolder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.guashalanameView);
			viewHolder.adressLayout = (RelativeLayout) convertView
					.findViewById(R.id.addresslayout);
			viewHolder.districtLayout = (RelativeLayout) convertView
					.findViewById(R.id.districtlayout);

			viewHolder.pincodelayout = (RelativeLayout) convertView
					.findViewById(R.id.pincodelayout);

			viewHolder.websiteLayout = (RelativeLayout) convertView
					.findViewById(R.id.websitelayout);

			viewHolder.statelayout = (RelativeLayout) convertView
					.findViewById(R.id.statelayout);

			viewHolder.gauShalaName = (TextView) convertView
					.findViewById(R.id.namevalue);

			viewHolder.address = (TextView) convertView
					.findViewById(R.id.addressvalue);
			viewHolder.pincode = (TextView) convertView
					.findViewById(R.id.pincodevalue);

			viewHolder.district = (TextView) convertView
					.findViewById(R.id.districtvalue);
			viewHolder.state = (TextView) convertView
					.findViewById(R.id.statevalue);
			viewHolder.contactPersonName = (TextView) convertView
					.findViewById(R.id.convalue);
			viewHolder.contactNo = (TextView) convertView
					.findViewById(R.id.numbervalue);
			viewHolder.email = (TextView) convertView
					.findViewById(R.id.emailvalue);
			viewHolder.website = (TextView) convertView
					.findViewById(R.id.websitevalue);
			viewHolder.admin = (TextView) convertView
					.findViewById(R.id.admintext);

			convertView.setTag(viewHolder);
		} else {
			// A recycled row carries its holder in the tag, but its views may still show text and
			// visibility from whichever entry used them before.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Derived only from the previous entry, so rows can be drawn in any order. The position >
		// 0 test keeps index -1 from being read, and putting the literal first tolerates a null
		// admin value. Example: with the marker at index 3, drawing index 4 sets this to true and
		// drawing index 5 sets it to false.
		adminList = position > 0 && "Admin".equalsIgnoreCase(list.get(position - 1).getAdmin());
		if (list.get(position).getAdmin() != null
				&& list.get(position).getAdmin().equalsIgnoreCase("Admin")) {
			Log.v("Admin", "Admin");

			// Header row: the label is shown and the detail container is hidden, yet address,
			// name, email and number are still written into the holder.
			viewHolder.admin.setVisibility(View.VISIBLE);
			viewHolder.admin.setText("Nearest Contact Person");
			viewHolder.linearLayout.setVisibility(View.GONE);
			viewHolder.address.setText(list.get(position).getAddress());
			viewHolder.contactPersonName.setText(list.get(position).getName());
			viewHolder.email.setText(list.get(position).getEmail());
			viewHolder.contactNo
					.setText(list.get(position).getContactNumber1());
			adminList = true;

		} else if (adminList) {
			// Reached only for the row directly after the admin marker row. It shows name, email
			// and mobile number and hides the other detail rows.
			viewHolder.admin.setVisibility(View.GONE);
			// The container is made visible again because a recycled view may have been a header
			// row, which hides it.
			viewHolder.linearLayout.setVisibility(View.VISIBLE);
			viewHolder.relativeLayout.setVisibility(View.GONE);
			viewHolder.districtLayout.setVisibility(View.GONE);
			viewHolder.statelayout.setVisibility(View.GONE);
			viewHolder.websiteLayout.setVisibility(View.GONE);
			viewHolder.pincodelayout.setVisibility(View.GONE);
			viewHolder.adressLayout.setVisibility(View.GONE);
			viewHolder.contactPersonName.setText(list.get(position).getName());
			viewHolder.email.setText(list.get(position).getEmail());
			// This row shows the mobile number, while the other two branches use contact number 1.
			viewHolder.contactNo.setText(list.get(position).getMobileno());
			adminList = false;
		} else {

			viewHolder.admin.setVisibility(View.GONE);

			// Full-detail row: every sub-layout that the other branches may have hidden on this
			// recycled view is restored before the text is set.
			viewHolder.relativeLayout.setVisibility(View.VISIBLE);
			viewHolder.linearLayout.setVisibility(View.VISIBLE);
			adminList = false;
			viewHolder.districtLayout.setVisibility(View.VISIBLE);
			viewHolder.statelayout.setVisibility(View.VISIBLE);
			viewHolder.websiteLayout.setVisibility(View.VISIBLE);
			viewHolder.pincodelayout.setVisibility(View.VISIBLE);
			viewHolder.adressLayout.setVisibility(View.VISIBLE);
			viewHolder.gauShalaName
					.setText(list.get(position).getGausalaname());

			viewHolder.address.setText(list.get(position).getAddress());
			viewHolder.pincode.setText(list.get(position).getPincode());
			viewHolder.district.setText(list.get(position).getCity());
			viewHolder.state.setText(list.get(position).getState());
			viewHolder.contactNo
					.setText(list.get(position).getContactNumber1());

			viewHolder.contactPersonName.setText(list.get(position)
					.getContactPerson());
			viewHolder.email.setText(list.get(position).getEmail());

		}
		return convertView;
	}

	/**
	 * Caches the row's child views once per inflated row, so getView reaches them through the tag
	 * instead of searching the view hierarchy.
	 */
	private class ViewHolder {
		TextView gauShalaName, address, pincode, district, contactPersonName,
				contactNo, email, website, admin, state;
		LinearLayout linearLayout;
		RelativeLayout relativeLayout, adressLayout, districtLayout,
				websiteLayout, pincodelayout, statelayout;

	}

}
