package com.melnedor.adapters;

import android.content.Context;

import com.melnedor.models.POQDPicsInterfaceModel;

/**
 * The live tab's list: live posts bound like news rows, each carrying its live id.
 */
public class POQDLiveListAdapter extends POQDLocalListAdapter {

	public POQDLiveListAdapter(Context context, POQDPicsInterfaceModel oneLayerModel, String fragmentName) {
		super(context, oneLayerModel, fragmentName);
	}
}
