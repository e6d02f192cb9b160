/*
 * Adapter for a news list backed by POQDPicsInterfaceModel, in which headline entries and ad
 * entries are folded into pager rows instead of rows of their own. getCount counts ordinary
 * entries one each and adds one row if any headline exists and one if any ad exists. getView
 * inflates listview_local_item, caches its many child views (pager and page dots, single-image
 * layout, three-picture layout, text fields) in a ViewHolder, then hands all of them with the
 * model, context and fragmentName to a new POQDNewsListAdapterLogical. That object's
 * LocalListAdapterLogicalInit decides what the row at position shows. Binding position 0 also
 * clears the shared POQDConstant.AsyncTaskRefresh flag.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDNewsListAdapterLogical;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;
import com.ellero.activity.R;

public class POQDLocalListAdapter extends BaseAdapter {
    public Context context;
    public POQDPicsInterfaceModel oneLayerModel;
	/**
	 * Overwritten on every getView call, so it refers to the holder of the last bound row only.
	 */
	public ViewHolder holder = null;
	public int count = 0;
	public String fragmentName;
	/**
	 * Replaced with a fresh instance on every getView call; it holds the logic object of the last
	 * bound row.
	 */
	POQDNewsListAdapterLogical localListAdapterLogical;
	POQDNewsListAdapterLogical eventsListAdapterLogical;
	POQDNewsListAdapterLogical economicsListAdapterLogical;

	/**
	 * With this constructor oneLayerModel stays null, and getCount then returns 0.
	 */
	public POQDLocalListAdapter(Context context) {
		this.context = context;
	}
	public POQDLocalListAdapter(Context context,
			POQDPicsInterfaceModel oneLayerModel) {
		this.context = context;
		this.oneLayerModel = oneLayerModel;
	}

	public POQDLocalListAdapter(Context context,
			POQDPicsInterfaceModel oneLayerModel, String fragmentName) {
		this.context = context;
		this.oneLayerModel = oneLayerModel;
		this.fragmentName = fragmentName;
	}

	// Headline items (post_hd "1") and ad items (post_cart "6") each collapse into one pager row
	@Override
	public int getCount() {
		// Counts only ordinary entries; the two flags add the pager rows after the loop.
		int rowCount=0;
		boolean hasAdPager = false;
        boolean hasHeadlinePager  = false;	
        if(oneLayerModel!=null){
    		int totalData = oneLayerModel.getData().size();
    		for (int i = 0; i < totalData; i++) {
				// post_hd is null-checked first, but getPost_cart must be non-null for every entry
				// since equals is called on it directly.
				if(oneLayerModel.getData().get(i).getPost_hd()!=null&&oneLayerModel.getData().get(i).getPost_hd().equals("1")){
        			hasHeadlinePager = true;
        			}
    			  if(oneLayerModel.getData().get(i).getPost_cart().equals("6")){
    	                hasAdPager = true;
    	            } 
    	          	// An entry adds a row only when it is neither a headline nor an ad; an entry
    	          	// that is both sets both flags and adds no row of its own.
    	          	if(!("1".equals(oneLayerModel.getData().get(i).getPost_hd()))&&!(oneLayerModel.getData()
    	    						.get(i).getPost_cart().equals("6"))){
    			rowCount = rowCount+1;
    		}
		}
		
    	}
        // Example: 2 headline entries, 1 ad entry and 5 ordinary entries give 5 + 1 + 1 = 7 rows.
        if(hasHeadlinePager)
        	rowCount=rowCount+1;
        if(hasAdPager)
        	rowCount=rowCount+1;

		
	return rowCount;
}

	public POQDPicsInterfaceModel getPOQDNewsOneLayerModel() {
		return oneLayerModel;
	}

	/**
	 * Indexes the raw data list directly with the row position and returns that entry's link.
	 */
	@Override
	public Object getItem(int position) {
		return oneLayerModel.getData().get(position).getPost_link();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation and lookups run only for new views; recycled views reuse the holder stored
			// with setTag.
			convertView = LayoutInflater.from(context).inflate(	R.layout.listview_local_item, null);
			holder = new ViewHolder();
			// Tagging before the fields are filled works because the tag holds the same holder
			// object that is filled below.
			convertView.setTag(holder);
			// Pager views are looked up inside the listview_local_item_listview_viewpager
			// container first, so the search stays within that included layout.
			holder.mPosterPager = (WalkCloudsViewPager) convertView.findViewById(
							R.id.listview_local_item_listview_viewpager).findViewById(
							R.id.listview_viewpager_include_viewpager_poster_pager);
			holder.listview_viewpager_points = (LinearLayout) convertView
					.findViewById(R.id.listview_local_item_listview_viewpager).findViewById(
							R.id.listview_viewpager_include_viewpager_points);
			holder.listview_viewpager = (LinearLayout) convertView.findViewById(
					R.id.listview_local_item_listview_viewpager).findViewById(
					R.id.listview_viewpager_layout);
			holder.listview_local_item_img = (ImageView) convertView
					.findViewById(R.id.listview_local_item_img);
			holder.listview_viewpager_count = (TextView) convertView.findViewById(
					R.id.listview_viewpager_include_viewpager_count);
			holder.listview_local_item_title = (TextView) convertView
					.findViewById(R.id.listview_local_item_title);
			holder.listview_local_item_urlLink = (TextView) convertView
					.findViewById(R.id.listview_local_item_urlLink);
			holder.listview_local_item_desc_title = (TextView) convertView
					.findViewById(R.id.listview_local_item_desc_title);
			holder.listview_local_item_news_type = (TextView) convertView
					.findViewById(R.id.listview_local_item_news_type);
			holder.listview_local_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.listview_local_item_layout);
			holder.listview_viewpager_title = (TextView) convertView.findViewById(
					R.id.listview_viewpager_include_viewpager_title);
			holder.listview_local_item_line = (TextView) convertView
					.findViewById(R.id.listview_local_item_line);
			// The three-picture views are searched for inside the listview_local_pic_item
			// container in the same way.
			holder.listview_local_pic_item_title = (TextView) convertView
					.findViewById(R.id.listview_local_pic_item).findViewById(
							R.id.listview_threepic_item_pic_item_title);
			holder.listview_pic_item_left = (ImageView) convertView.findViewById(
					R.id.listview_local_pic_item).findViewById(
					R.id.listview_threepic_item_pic_left);
			holder.listview_pic_item_middle = (ImageView) convertView.findViewById(
					R.id.listview_local_pic_item).findViewById(
					R.id.listview_pic_item_middle);
			holder.listview_pic_item_right = (ImageView) convertView.findViewById(
					R.id.listview_local_pic_item).findViewById(
					R.id.listview_pic_item_right);
			holder.listview_local_pic_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.listview_local_pic_item_layout);
			holder.listview_local_pic_item_imageView = (ImageView) convertView
					.findViewById(R.id.listview_local_pic_item).findViewById(
							R.id.listview_threepic_item_pic_item_img);
			holder.listview_local_item_img_url = (TextView) convertView
					.findViewById(R.id.listview_local_item_img_url);
			holder.listview_live_item_id = (TextView) convertView
					.findViewById(R.id.listview_live_item_id);
			holder.listview_pic_item_record_item_post_tuji = (TextView) convertView
					.findViewById(R.id.listview_pic_item_record_item_post_tuji);
			holder.listview_live_item_zhuanti = (TextView) convertView
					.findViewById(R.id.listview_local_item_zhuanti);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Position 0 is bound when the list is drawn from its top, and binding it resets this
		// global flag, which other code reading POQDConstant sees.
		if(position==0){
			POQDConstant.AsyncTaskRefresh=false;
		}	
		// Gets every cached view, so the logic object can show or hide the pager, single-image and
		// three-picture layouts for this row.
		localListAdapterLogical = new POQDNewsListAdapterLogical(
				holder.listview_viewpager,
				holder.listview_viewpager_points, holder.listview_viewpager_count,
				holder.listview_local_item_layout,
				holder.listview_local_pic_item_layout, holder.listview_local_item_img,
				holder.listview_pic_item_left, holder.listview_local_item_title,
				holder.listview_local_item_desc_title,
				holder.listview_local_item_news_type, holder.listview_local_item_line,
				holder.listview_viewpager_title,
				holder.listview_local_pic_item_title, holder.mPosterPager,
				holder.listview_pic_item_middle, holder.listview_pic_item_right,
				oneLayerModel, context,
				holder.listview_local_pic_item_imageView,
				holder.listview_local_item_urlLink,
				holder.listview_local_item_img_url, holder.listview_live_item_id,
				holder.listview_pic_item_record_item_post_tuji,
				holder.listview_live_item_zhuanti
				);
		// fragmentName is null when one of the two shorter constructors was used.
		localListAdapterLogical.LocalListAdapterLogicalInit(position, fragmentName);
		return convertView;
	}

	/**
	 * Holds every child view the row layout may need, whichever of its layouts the logic object
	 * shows.
	 */
	class ViewHolder {
		LinearLayout listview_viewpager_points,listview_viewpager;
		ImageView listview_local_item_img;
		TextView listview_viewpager_count;
		TextView listview_local_item_title;
		TextView listview_local_item_desc_title;
		TextView listview_local_item_news_type, listview_viewpager_title;
		RelativeLayout listview_local_item_layout, listview_local_pic_item_layout;
		TextView listview_local_item_line;
		TextView listview_local_pic_item_title;
		ImageView listview_pic_item_left, listview_pic_item_middle,
				listview_pic_item_right, listview_local_pic_item_imageView;
		TextView listview_local_item_urlLink,
				listview_local_item_img_url, listview_live_item_id,
				listview_pic_item_record_item_post_tuji,listview_live_item_zhuanti;
		WalkCloudsViewPager mPosterPager;
		
		
	}
}
