/*
 * Fills a grid of application icons from a POQDAppInterfaceModel's data list, loading each icon
 * through the shared POQDConstant.finalBitmap loader. Each bind also builds
 * POQDViewSetOnClickListener objects for the icon, chosen by the entry's type and name.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.models.POQDAppInterfaceModel;
import com.melnedor.models.POQDApplicationModel;
import com.qdxwModel.afinal.bitmap.FinalBitmap;
import com.ellero.activity.R;

public class POQDApplicationAdapter extends BaseAdapter {
	public Context context;
	public POQDAppInterfaceModel appInterfaceModel;
	public FinalBitmap finalBitmap;
	public ViewHolder holder = null;

	public POQDApplicationAdapter(Context context,
			POQDAppInterfaceModel appInterfaceModel) {
		super();
		this.context = context;
		this.appInterfaceModel = appInterfaceModel;
	}

	@Override
	public int getCount() {
		return appInterfaceModel.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return appInterfaceModel.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_app_item, null);

			holder = new ViewHolder();
			convertView.setTag(holder);

			// The two line images are only held in the holder; getView does not change them.
			holder.gridview_app_item_image = (ImageView) convertView
					.findViewById(R.id.gridview_app_item_image);
			holder.gridview_app_item_horizontal_line_image = (ImageView) convertView
					.findViewById(R.id.gridview_app_item_horizontal_line_image);
			holder.gridview_app_item_vertical_line_image = (ImageView) convertView
					.findViewById(R.id.gridview_app_item_vertical_line_image);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any exception while binding, such as a null type or name, is printed and swallowed. The
		// cell is still returned with whatever was set before the failure.
		try {
			POQDConstant.finalBitmap.display(holder.gridview_app_item_image,
					appInterfaceModel.getData().get(position).getIcon());
			
			// These checks are separate ifs: types "1" and "2" each get their own target, and an
			// entry can also match the name check below, in which case more than one listener
			// object is built for the same icon.
			if(appInterfaceModel.getData().get(position).getType().equals("1")){
				new POQDViewSetOnClickListener(context,
						holder.gridview_app_item_image, "QRCode");
			}
			
			if(appInterfaceModel.getData().get(position).getType().equals("2")){
				new POQDViewSetOnClickListener(context,
						holder.gridview_app_item_image, "POQDBidActivity");
			}
			
			// An entry with this name gets a fixed web address; otherwise only type "0" uses the
			// entry's own reurl, waptype and name.
			if (appInterfaceModel.getData().get(position).getName().equals("旅游")) {
				new POQDViewSetOnClickListener(context,
						holder.gridview_app_item_image,
						"gridview_app_item_image",
						"http://lvyou.baidu.com/qingdao",
						appInterfaceModel.getData().get(position).getWaptype(),
						appInterfaceModel.getData().get(position).getName());
			} else if (appInterfaceModel.getData().get(position).getType()
					.equals("0")) {
				new POQDViewSetOnClickListener(context,
						holder.gridview_app_item_image,
						"gridview_app_item_image",
						appInterfaceModel.getData().get(position).getReurl(),
						appInterfaceModel.getData().get(position).getWaptype(),
						appInterfaceModel.getData().get(position).getName());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView gridview_app_item_image;
		public ImageView gridview_app_item_horizontal_line_image;
		public ImageView gridview_app_item_vertical_line_image;
	}
}
