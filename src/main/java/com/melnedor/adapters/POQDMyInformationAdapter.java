/*
 * List adapter for information entries from POQDMyInformationOneModel that inherits
 * POQDLocalListAdapter's context, holder field and ViewHolder but uses its own layout,
 * listview_information_layout. Each row shows an entry's post content and link. getItem is
 * inherited and reads the parent's oneLayerModel, which neither constructor here sets.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnedor.models.POQDMyInformationOneModel;
import com.ellero.activity.R;

public class POQDMyInformationAdapter extends POQDLocalListAdapter {
	POQDMyInformationOneModel informationOneModel;

	public POQDMyInformationOneModel getPOQDMyInformationOneModel() {
		return informationOneModel;
	}
	public POQDMyInformationAdapter(Context context) {
		super(context);

	}
	public POQDMyInformationAdapter(Context context,
			POQDMyInformationOneModel informationOneModel) {
		super(context);
		this.context = context;
		this.informationOneModel = informationOneModel;
	}
	/**
	 * Any exception, such as a null model or data list, is caught, so the count then stays 0.
	 */
	@Override
	public int getCount() {
		int count = 0;
		try{
			count = informationOneModel.getData().size();	
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return count;
		
}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only two fields of the inherited ViewHolder are filled for this layout; the others stay
		// null for these rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(	R.layout.listview_information_layout, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.listview_local_pic_item_title = (TextView) convertView
					.findViewById(R.id.listview_information_layout_title_desc);
			holder.listview_local_item_urlLink = (TextView) convertView
					.findViewById(R.id.listview_information_layout_link);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.listview_local_pic_item_title.setText(informationOneModel.getData()
				.get(position).getPost_content());
		holder.listview_local_item_urlLink.setText(informationOneModel.getData().get(position).getPost_link());

		return convertView;
	}


}
