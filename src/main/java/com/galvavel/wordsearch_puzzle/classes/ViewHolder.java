package com.galvavel.wordsearch_puzzle.classes;

import android.view.View;
import android.widget.TextView;

import com.galvavel.wordsearch_puzzle.R;

/**
 * The label of a child_radio row in the settings list.
 */
public class ViewHolder {

	public TextView text;

	public ViewHolder(View row) {
		// Looked up once per row, so recycled rows skip findViewById.
		text = (TextView) row.findViewById(R.id.textView1);
	}
}
