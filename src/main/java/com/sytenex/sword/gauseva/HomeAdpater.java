/*
 * Shows a list of strings, one text row each, and colours the first five rows from a fixed palette
 * by position. Recycled rows reuse the TextView cached in their tag.
 */
package com.sytenex.sword.gauseva;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class HomeAdpater extends BaseAdapter {
	Context context;
	ArrayList<String> list;
	boolean adminList = false;
	/**
	 * Colour resource ids indexed by row position; positions 0 to 4 each get their own colour.
	 */
	int textcolor[]={R.color.blue,R.color.red,R.color.yellow,R.color.green,R.color.gray};
	public HomeAdpater(Context con, ArrayList<String> addList) {
		context = con;
		list = addList;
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

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.homefeedadapter, null);
			viewHolder = new ViewHolder();
			viewHolder.textfeed=(TextView)convertView.findViewById(R.id.newstext);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Text is set on every call because a recycled row still holds the previous entry's
		// string.
		viewHolder.textfeed.setText(list.get(position));
		// rows past the colour table fall back to the first colour
		if(position>=textcolor.length){
			// Position 7, for example, lands here and is drawn in R.color.blue.
			viewHolder.textfeed.setTextColor(context.getResources().getColor(textcolor[0]));
		}else if(position<textcolor.length){
			// Position 2, for example, takes R.color.yellow.
			viewHolder.textfeed.setTextColor(context.getResources().getColor(textcolor[position]));
		}
		
		return convertView;
	}

	private class ViewHolder {
		TextView textfeed;
	}

}
