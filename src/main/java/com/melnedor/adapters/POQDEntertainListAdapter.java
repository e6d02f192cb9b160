package com.melnedor.adapters;

import android.content.Context;

/**
 * The entertainment channel's list, bound like the news rows.
 */
public class POQDEntertainListAdapter extends POQDLocalListAdapter {

	public POQDEntertainListAdapter(Context context) {
		super(context);
	}
}
