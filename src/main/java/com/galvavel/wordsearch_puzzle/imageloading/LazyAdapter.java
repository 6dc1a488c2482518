/*
 * Feeds a list view from a list of string maps keyed by SettingHomeScreen's TAG constants. getView
 * reuses a recycled row or inflates list_item, then fills the name and description in the given
 * typeface. It hands the icon URL to the universal image loader's shared instance, which loads the
 * image into the row's icon view.
 */
package com.galvavel.wordsearch_puzzle.imageloading;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavel.wordsearch_puzzle.R;
import com.galvavel.wordsearch_puzzle.SettingHomeScreen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the new apps list: name, description and an icon fetched by the image loader.
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Held as given, not copied; getCount and getView read it each time they run.
	 */
	private ArrayList<HashMap<String, String>> apps;
	private Typeface face;

	public LazyAdapter(Activity activity, ArrayList<HashMap<String, String>> apps, Typeface face) {
		this.activity = activity;
		this.apps = apps;
		this.face = face;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Inflating with the parent but attach false gives the row the parent's layout params
		// without adding it to the list yet.
		if (row == null)
			row = activity.getLayoutInflater().inflate(R.layout.list_item, parent, false);
		HashMap<String, String> app = apps.get(position);

		TextView name = (TextView) row.findViewById(R.id.name);
		name.setText(app.get(SettingHomeScreen.TAG_NAME));
		// Set on every bind, recycled rows included.
		name.setTypeface(face);
		TextView description = (TextView) row.findViewById(R.id.description);
		description.setText(app.get(SettingHomeScreen.TAG_DESCRIPTION));
		description.setTypeface(face);
		// The image loader must have been initialised with a configuration before the first row is
		// bound.
		ImageLoader.getInstance().displayImage(app.get(SettingHomeScreen.TAG_ICON_URL),
				(ImageView) row.findViewById(R.id.icon));
		return row;
	}
}
