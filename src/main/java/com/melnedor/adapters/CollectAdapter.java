/*
 * Supplies list rows for a collection of NewsBean items, each row showing the item's description
 * title. Rows are cached by position in a map, so each position's row is inflated and filled once,
 * and later calls return that same view.
 */
package com.melnedor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melnedor.models.NewsBean;
import com.ellero.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectAdapter extends ArrayAdapter<NewsBean>{
	private Context mContext;
	private TextView tite_desc;
	private Map<Integer,View> viewMap=new HashMap<Integer,View>();  
	public CollectAdapter(Context context, List<NewsBean> collectList, int item_width) {
		super(context, 0, collectList);
		mContext = context;
		
	}
public View getView(int position, View convertView, ViewGroup parent) {
	// convertView is not used; a cache hit returns the row built earlier for this position, with
	// the text it was given then.
	View rowView=viewMap.get(position);
	if (rowView == null) {
		rowView= ((Activity) getContext()).getLayoutInflater().inflate(
				R.layout.my_collect_item, null);
		NewsBean collect=getItem(position);
		tite_desc=(TextView)rowView.findViewById(R.id.comments_desc_title);
		tite_desc.setText(collect.getDescTitle());
		viewMap.put(position, rowView);
	}
	return rowView;
}
}
