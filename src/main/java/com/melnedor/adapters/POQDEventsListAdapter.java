/*
 * Android list adapter that turns each entry of the comment model's data list into one row showing
 * avatar, author, text, a relative time label and a reply button. getView inflates
 * listview_newcomment_item only when no recycled view is given, caches its child views in a
 * ViewHolder kept as the view's tag, then fills them from the entry at position. The time label
 * comes from comparing the current time, cut to whole seconds, with the entry's comment date
 * string.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDCommentOneModel;
import com.ellero.activity.NewCommentRepliesActivity;
import com.ellero.activity.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows one row per comment (POQDCommentTwoModel) in oneLayerModel's data.
 */
public class POQDEventsListAdapter extends BaseAdapter {
   

    public Context context;
    public POQDCommentOneModel oneLayerModel;
	/**
	 * Overwritten on every getView call, so it points only at the holder of the most recently
	 * bound row.
	 */
	public ViewHolder holder = null;
	public int count = 0;
	public String fragmentName;
	private static final String TAG = "EventsListAdapter_zxl";

	public POQDEventsListAdapter(Context context,
			POQDCommentOneModel oneLayerModel, String fragmentName) {
		this.context = context;
		this.oneLayerModel = oneLayerModel;
		this.fragmentName = fragmentName;
		
	}

	/**
	 * One row per data entry; oneLayerModel and its data list must be non-null or this throws.
	 */
	@Override
	public int getCount() {
		
			return oneLayerModel.getData().size();
		
	}

	public POQDCommentOneModel getPOQDCommentOneLayerModel() {
		return oneLayerModel;
	}

	/**
	 * Returns the entry's approval value rather than the entry itself.
	 */
	@Override
	public Object getItem(int position) {
		return oneLayerModel.getData().get(position).getComment_approved();
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflating and the findViewById lookups happen once per new view; recycled views reuse
		// the holder stored by setTag below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_newcomment_item, null);
			holder = new ViewHolder();
			holder.listview_newcomment_item_img = (ImageView) convertView
					.findViewById(R.id.listview_newcomment_item_img);
			holder.listview_newcomment_item_name = (TextView) convertView
					.findViewById(R.id.listview_newcomment_item_name);
			holder.listview_newcomment_item_content = (TextView) convertView
					.findViewById(R.id.listview_newcomment_item_content);
			holder.listview_newcomment_item_time = (TextView) convertView
					.findViewById(R.id.listview_newcomment_item_time);
			holder.listview_newcomment_item_reply = (TextView) convertView
					.findViewById(R.id.listview_newcomment_item_reply);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Avatar loading goes through the shared bitmap loader held in POQDConstant.
		POQDConstant.finalBitmap.display(holder.listview_newcomment_item_img,
				oneLayerModel.getData().get(position).getUser_head());

		holder.listview_newcomment_item_name.setText(oneLayerModel.getData()
				.get(position).getComment_author());
		holder.listview_newcomment_item_content.setText(oneLayerModel.getData()
				.get(position).getComment_content());
		
		// A new listener is attached on every bind, replacing the one a recycled view held. The
		// intent carries no extras.
		holder.listview_newcomment_item_reply
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(context,
								NewCommentRepliesActivity.class);
						context.startActivity(intent);
					}
				});
		
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		Date sysDate = new Date(System.currentTimeMillis());// 当前时间
		
		try {
			
			// Formatting then parsing drops the milliseconds, so currentDate has the same
			// whole-second precision as the parsed comment date, and both are read in the default
			// time zone.
			Date currentDate = df.parse(df.format(sysDate));
			// The comment date must match "yyyy/MM/dd HH:mm:ss". If parsing fails, the catch runs
			// and the time view shows the date as it came.
			Date commentDate = df.parse(oneLayerModel.getData().get(position)
					.getComment_date());
			long diff = currentDate.getTime() - commentDate.getTime();// 相差毫秒
			
			// 24*60*60*1000 is 86,400,000 ms. At a day or more the label shows Date.toString() of
			// the comment date instead of a relative time.
			if (diff >= 24 * 60 * 60 * 1000) {
				holder.listview_newcomment_item_time.setText(commentDate
						.toString());
				
			} else if (diff >= 60 * 60 * 1000 && diff < 24 * 60 * 60 * 1000) {
				
				// Integer division gives whole hours: a diff of 9,000,000 ms (2.5 h) shows 2
				// followed by the hours-ago suffix.
				holder.listview_newcomment_item_time.setText(diff / 3600000
						+ "小时前");
			}

			else if (diff < 60 * 60 * 1000 && diff >= 60 * 1000) {
				
				// Whole minutes: a diff of 150,000 ms shows 2 followed by the minutes-ago suffix.
				holder.listview_newcomment_item_time.setText(diff / 60000
						+ "分钟前");
			} else {
				// Reached for anything under a minute, including a negative diff when the comment
				// date lies after the current time.
				holder.listview_newcomment_item_time.setText("刚刚");
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			holder.listview_newcomment_item_time.setText(oneLayerModel.getData().get(position)
					.getComment_date());
		}

		return convertView;
	}

	/**
	 * Caches the five child views of one row so getView avoids repeated findViewById calls.
	 */
	class ViewHolder {
		ImageView listview_newcomment_item_img;
		TextView listview_newcomment_item_name;
		TextView listview_newcomment_item_content;
		TextView listview_newcomment_item_time;
		TextView listview_newcomment_item_reply;
		
	}
}
