/*
 * Lists the second-layer subscription entries of a POQDAddSubscribeOneLayerModel; each row shows a
 * photo, a name, a description and a subscribe button. The button's image comes from a preference
 * keyed by the entry's real name, where "1" means subscribed. Its click handling is set up by
 * building a POQDViewSetOnClickListener with the entry's name, its id and its current state.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.models.POQDAddSubscribeOneLayerModel;
import com.melnedor.models.POQDAddSubscribeTwoLayerModel;
import com.melnedor.utils.POQDPreferencesMethod;
import com.ellero.activity.R;

import java.util.ArrayList;

public class POQDAddSubscribeListAdapter extends BaseAdapter {
	public Context context;
	POQDAddSubscribeOneLayerModel subscribeOneLayerModel;
	ViewHolder holder = null;
	private ArrayList<POQDAddSubscribeTwoLayerModel> list = null;

	public POQDAddSubscribeListAdapter(Context context,
			POQDAddSubscribeOneLayerModel subscribeOneLayerModel) {
		super();
		this.context = context;
		this.subscribeOneLayerModel = subscribeOneLayerModel;
		// The list reference is taken once for getCount; getItem and getView read the model's list
		// again on each call.
		list = subscribeOneLayerModel.getList();
	}

	public POQDAddSubscribeOneLayerModel getPOQDAddSubscribeOneLayerModel() {
		return this.subscribeOneLayerModel;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (list != null) {
			count = list.size();
		} else {
			// When there is no list, a short toast appears every time the count is queried, and
			// the adapter reports zero rows.
			Toast.makeText(context, "没有相关数据", Toast.LENGTH_SHORT).show();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry's id string, not the entry model.
		String id = subscribeOneLayerModel.getList().get(position).getId();
		return id;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_addsubscription_item, null);

			holder = new ViewHolder();
			// The tag is set before the holder's fields are filled; this works because the tag
			// refers to the same holder object.
			convertView.setTag(holder);

			holder.listview_addsubscription_item_head_img = (ImageView) convertView
					.findViewById(R.id.listview_addsubscription_item_head_img);
			holder.listview_addsubscription_item_addsubscriptionimg = (ImageView) convertView
					.findViewById(R.id.listview_addsubscription_item_addsubscriptionimg);
			holder.listview_addsubscription_item_title = (TextView) convertView
					.findViewById(R.id.listview_addsubscription_item_title);
			holder.listview_addsubscription_item_desc_title = (TextView) convertView
					.findViewById(R.id.listview_addsubscription_item_desc_title);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String result_photo = subscribeOneLayerModel.getList().get(position)
				.getPhoto();
		// Every backslash is removed from the photo URL, e.g. a\/b.jpg becomes a/b.jpg.
		result_photo = result_photo.replace("\\", "");
		POQDConstant.finalBitmap.display(
				holder.listview_addsubscription_item_head_img, result_photo);
		holder.listview_addsubscription_item_title
				.setText(subscribeOneLayerModel.getList().get(position)
						.getRealname());
		holder.listview_addsubscription_item_desc_title
				.setText(subscribeOneLayerModel.getList().get(position)
						.getDescription());

		Boolean isClick = false;
		// A stored "1" under the real name shows the cancel image and sets isClick to true; any
		// other value shows the add image and leaves it false.
		if (POQDPreferencesMethod.getUserData(context, subscribeOneLayerModel
				.getList().get(position).getRealname()).equals("1")) {
			holder.listview_addsubscription_item_addsubscriptionimg
					.setBackgroundResource(R.drawable.listview_addsubscription_item_cancelsubscriptionimg);
			isClick = true;
		} else {
			holder.listview_addsubscription_item_addsubscriptionimg
					.setBackgroundResource(R.drawable.listview_addsubscription_item_addsubscriptionimg);
			isClick = false;
		}

		// A new listener object is built on every bind and not kept here; it receives the button,
		// the real name, the id, a fixed tag string and the subscribed flag.
		new POQDViewSetOnClickListener(
				context,
				holder.listview_addsubscription_item_addsubscriptionimg,
				subscribeOneLayerModel.getList().get(position).getRealname(),
				subscribeOneLayerModel.getList().get(position).getId(),
				"listview_addsubscription_item_head_img", isClick);
		return convertView;
	}

	static class ViewHolder {
		ImageView listview_addsubscription_item_head_img;
		ImageView listview_addsubscription_item_addsubscriptionimg;
		TextView listview_addsubscription_item_title;
		TextView listview_addsubscription_item_desc_title;
	}

}
