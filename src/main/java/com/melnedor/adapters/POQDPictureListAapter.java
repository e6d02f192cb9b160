/*
 * Renders picture posts from a POQDPicsInterfaceModel, building on POQDLocalListAdapter's context,
 * holder and ViewHolder. The row count is the size of the model's data list, so the model must be
 * set through the two-argument constructor before the list asks for it. In getView, an item with a
 * non-empty pics string hides the single image view and loads pictures split from that string into
 * the left, middle and right views. An item with an empty pics string does the reverse and loads
 * its small picture. Both paths then write the title and link, and every row gets its post_tuji
 * text.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.ellero.activity.R;

public class POQDPictureListAapter extends POQDLocalListAdapter {
   /**
    * Public and set only by the two-argument constructor; getPOQDPicsInterfaceModel returns the
    * same reference.
    */
   public POQDPicsInterfaceModel mPicsInterfaceModel;
	public POQDPicsInterfaceModel getPOQDPicsInterfaceModel() {
		return mPicsInterfaceModel;
	}
	public POQDPictureListAapter(Context context) {
		super(context);
	}

	public POQDPictureListAapter(Context context,POQDPicsInterfaceModel mPicsInterfaceModel) {
		super(context);
		this.context = context;
		this.mPicsInterfaceModel = mPicsInterfaceModel;
	}

	@Override
	public int getCount() {
      return mPicsInterfaceModel.getData().size();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_pic_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			// Every view except the post_tuji text is looked up inside the listview_pic_item_id
			// container rather than directly on the row.
			holder.listview_local_pic_item_title = (TextView) convertView
					.findViewById(R.id.listview_pic_item_id)
					.findViewById(R.id.listview_threepic_item_pic_item_title);
			holder.listview_pic_item_left = (ImageView) convertView
					.findViewById(R.id.listview_pic_item_id).findViewById(R.id.listview_threepic_item_pic_left);
			holder.listview_local_pic_item_imageView = (ImageView) convertView
					.findViewById(R.id.listview_pic_item_id).findViewById(R.id.listview_threepic_item_pic_item_img);
			holder.listview_pic_item_middle = (ImageView) convertView
					.findViewById(R.id.listview_pic_item_id).findViewById(R.id.listview_pic_item_middle);
			holder.listview_pic_item_right = (ImageView) convertView
					.findViewById(R.id.listview_pic_item_id).findViewById(R.id.listview_pic_item_right);
			
			holder.listview_local_item_urlLink = (TextView) convertView
					.findViewById(R.id.listview_pic_item_id).findViewById(R.id.listview_threepic_item_pic_item_urlLink);
		    // Looked up on the row itself, outside that container.
		    holder.listview_live_item_id = (TextView) convertView
		    		.findViewById(R.id.listview_pic_item_record_post_tuji);  //所占图集
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
	     
		 //左中右接口
		 if(!mPicsInterfaceModel.getData().get(position).getPics().equals("")){	  
			 // Both branches set the visibility of all four image views, since a recycled row may
			 // carry the other branch's state.
			 holder.listview_local_pic_item_imageView.setVisibility(View.GONE);
			 holder.listview_pic_item_left.setVisibility(View.VISIBLE);
			 holder.listview_pic_item_middle.setVisibility(View.VISIBLE);
			 holder.listview_pic_item_right.setVisibility(View.VISIBLE);
				   
				   String str = mPicsInterfaceModel.getData().get(position).getPics();    
				   // split takes a regex, so "a|b|c" gives ["a", "b", "c"]; with fewer parts the
				   // missing pictures are shown empty.
				   String[] tmp = str.split("\\|");     //注意使用在字符串范围里面的字符需要进行转义
                 
				   // Only Error subclasses are caught here; an Exception thrown inside still
				   // propagates out of getView. After a caught Error, the title and link below are
				   // still written.
				   try {
			
					   POQDConstant.finalBitmap.display(holder.listview_pic_item_left,tmp[0]);
					   // Example: pics "a|b" gives tmp of length 2, so left shows a, middle shows
					   // b and right is passed an empty string.
					   POQDConstant.finalBitmap.display(holder.listview_pic_item_middle,tmp.length > 1 ? tmp[1] : "");
					   POQDConstant.finalBitmap.display(holder.listview_pic_item_right,tmp.length > 2 ? tmp[2] : "");
			      } catch (Error e) {
				     e.printStackTrace();
				} 
				   holder.listview_local_pic_item_title.setText(mPicsInterfaceModel.getData().get(position).getPost_title());
				   holder.listview_local_item_urlLink.setText(mPicsInterfaceModel.getData().get(position).getPost_link());
	  }else{
		    // Single-picture path: the three slots are hidden and the one image view shows the
		    // item's small picture.
		    holder.listview_pic_item_left.setVisibility(View.GONE);
			holder.listview_pic_item_middle.setVisibility(View.GONE);
			holder.listview_pic_item_right.setVisibility(View.GONE);
			holder.listview_local_pic_item_imageView.setVisibility(View.VISIBLE);
		   //单图接口
		    POQDConstant.finalBitmap.display(holder.listview_local_pic_item_imageView,mPicsInterfaceModel.getData().get(position).getItem_small_pic());
		    holder.listview_local_pic_item_title.setText(mPicsInterfaceModel.getData().get(position).getPost_title());
		    holder.listview_local_item_urlLink.setText(mPicsInterfaceModel.getData().get(position).getPost_link());
	  }
		 // Written after either branch, so every row shows its post_tuji text.
		 holder.listview_live_item_id.setText(mPicsInterfaceModel.getData().get(position).getPost_tuji());
		return convertView;
		
	}

}
