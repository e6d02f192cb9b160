/*
 * Turns a two-level subscription model into one flat row list and binds a single row's views from
 * it. The constructor keeps the row's views and the model, then rebuilds the static list
 * getSubscribeModels. Each first-level entry yields a header row marked by the description
 * "订阅大标题", followed by one row per entry in its infolist.
 * SubscribeListAdapterLogicalInit(position) then reads that list by position and shows either the
 * header views or the item views, hiding the other group.
 */
package com.melnedor.logical;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDSubscribeOneLayerModel;
import com.melnedor.models.POQDSubscribeThreeLayerModel;
import com.melnedor.models.POQDSubscribeTwoLayerModel;

import java.util.ArrayList;
import java.util.List;

public class POQDSubscribeListAdapterLogical {
	/**
	 * The list is static, so all instances share one flattened list; building any instance clears
	 * and refills it for every other instance too.
	 */
	public static List<POQDSubscribeThreeLayerModel> getSubscribeModels = new ArrayList<POQDSubscribeThreeLayerModel>();
	LinearLayout listview_subscribe_interval_item_LinearLayout;
	RelativeLayout listview_subscribe_one_item_RelativeLayout;
	RelativeLayout listview_subscribe_item_layout;
	ImageView listview_subscribe_item_img;
	TextView listview_subscribe_item_title;
	TextView listview_subscribe_item_desc_title;
	ImageView listview_subscribe_one_item_ImageView;
	TextView listview_subscribe_one_item_TextView;
	POQDSubscribeOneLayerModel subscribeOneLayerModel;
	int one_item_count;
	int two_item_count;

	public POQDSubscribeListAdapterLogical(
			LinearLayout listview_subscribe_interval_item_LinearLayout,
			RelativeLayout listview_subscribe_one_item_RelativeLayout,
			RelativeLayout listview_subscribe_item_layout,
			ImageView listview_subscribe_item_img,
			TextView listview_subscribe_item_title,
			TextView listview_subscribe_item_desc_title,
			ImageView listview_subscribe_one_item_ImageView,
			POQDSubscribeOneLayerModel subscribeOneLayerModel,
			TextView listview_subscribe_one_item_TextView) {
		this.listview_subscribe_interval_item_LinearLayout = listview_subscribe_interval_item_LinearLayout;
		this.listview_subscribe_one_item_RelativeLayout = listview_subscribe_one_item_RelativeLayout;
		this.listview_subscribe_item_img = listview_subscribe_item_img;
		this.listview_subscribe_item_title = listview_subscribe_item_title;
		this.listview_subscribe_item_desc_title = listview_subscribe_item_desc_title;
		this.listview_subscribe_one_item_ImageView = listview_subscribe_one_item_ImageView;
		this.subscribeOneLayerModel = subscribeOneLayerModel;
		this.listview_subscribe_item_layout = listview_subscribe_item_layout;
		this.listview_subscribe_one_item_TextView = listview_subscribe_one_item_TextView;
		// The flat list is built here, so it reflects the model passed to the most recent
		// constructor call.
		getAllArrayList();
	}

	/**
	 * 整理获取所有的三级模型
	 */
	private void getAllArrayList() {
		// Example: two entries holding 3 and 1 infolist items give 6 rows in the order header,
		// item, item, item, header, item; an empty model leaves the list empty.
		getSubscribeModels.clear();
		int one_Layer_count = subscribeOneLayerModel.getList().size();
		for (int one = 0; one < one_Layer_count; one++) {
			POQDSubscribeThreeLayerModel poqdSubscribeThreeLayerModel = new POQDSubscribeThreeLayerModel();
			poqdSubscribeThreeLayerModel
					.setTitle(subscribeOneLayerModel.getList().get(one)
							.getRealname());
			poqdSubscribeThreeLayerModel.setId(subscribeOneLayerModel.getList()
					.get(one).getMid());
			// This fixed string is how rows are told apart later: SubscribeListAdapterLogicalInit
			// treats any row with this description as a header.
			poqdSubscribeThreeLayerModel.setDescription("订阅大标题");
			poqdSubscribeThreeLayerModel.setLitpic(subscribeOneLayerModel
					.getList().get(one).getPhoto());
			getSubscribeModels.add(poqdSubscribeThreeLayerModel);
			int two_Layer_count = subscribeOneLayerModel.getList().get(one)
					.getInfolist().size();
			for (int two = 0; two < two_Layer_count; two++) {
				POQDSubscribeThreeLayerModel threeLayerModel = new POQDSubscribeThreeLayerModel();
				threeLayerModel.setTitle(subscribeOneLayerModel.getList()
						.get(one).getInfolist().get(two).getTitle());
				threeLayerModel.setId(subscribeOneLayerModel.getList()
						.get(one).getInfolist().get(two).getId());
				threeLayerModel.setDescription(subscribeOneLayerModel.getList()
						.get(one).getInfolist().get(two).getDescription());
				threeLayerModel.setLitpic(subscribeOneLayerModel.getList()
						.get(one).getInfolist().get(two).getLitpic());
				threeLayerModel.setContype(subscribeOneLayerModel.getList()
						.get(one).getInfolist().get(two).getContype());
				getSubscribeModels.add(threeLayerModel);
			}
		}
	}

	/**
	 * 初始化ListView布局等
	 */
	public void SubscribeListAdapterLogicalInit(int position) {
		try {
			// Index 0 is always a header when the list is non-empty, so the header branch below
			// repeats this same work for it.
			if (position == 0) {
				// The else branch below hides the header views, so they are shown again here
				// before use.
				if(listview_subscribe_interval_item_LinearLayout.getVisibility()==View.GONE){
					listview_subscribe_interval_item_LinearLayout.setVisibility(View.VISIBLE);
					listview_subscribe_one_item_RelativeLayout.setVisibility(View.VISIBLE);
				}
				listview_subscribe_one_item_TextView
						.setText(getSubscribeModels.get(position).getTitle());
				String urlString = getSubscribeModels.get(position).getLitpic();
				POQDConstant.finalBitmap.display(listview_subscribe_one_item_ImageView, urlString);
				listview_subscribe_item_layout.setVisibility(View.GONE);
			}

			// Any row whose description equals the marker is drawn as a header, including a
			// content row whose own description happens to match it.
			if (getSubscribeModels.get(position).getDescription()
					.equals("订阅大标题")) {
				if(listview_subscribe_interval_item_LinearLayout.getVisibility()==View.GONE){
					listview_subscribe_interval_item_LinearLayout.setVisibility(View.VISIBLE);
					listview_subscribe_one_item_RelativeLayout.setVisibility(View.VISIBLE);
				}
				listview_subscribe_one_item_TextView
						.setText(getSubscribeModels.get(position).getTitle());
				String urlString = getSubscribeModels.get(position).getLitpic();
				POQDConstant.finalBitmap.display(listview_subscribe_one_item_ImageView, urlString);
				listview_subscribe_item_layout.setVisibility(View.GONE);
			} else {
				// The item layout is shown when it is hidden or while the header block is still
				// showing, because these views are shared by both kinds of row.
				if (listview_subscribe_item_layout.getVisibility() == View.GONE
						|| listview_subscribe_interval_item_LinearLayout
								.getVisibility() == View.VISIBLE) {
					listview_subscribe_item_layout.setVisibility(View.VISIBLE);
					listview_subscribe_interval_item_LinearLayout
							.setVisibility(View.GONE);
					listview_subscribe_one_item_RelativeLayout
							.setVisibility(View.GONE);
				}
				String urlString = getSubscribeModels.get(position).getLitpic();
				// An empty picture URL hides the image instead of loading it; a null one throws
				// and is caught below.
				if (urlString.equals("")) {
					listview_subscribe_item_img.setVisibility(View.GONE);
				} else {
					listview_subscribe_item_img.setVisibility(View.VISIBLE);
					POQDConstant.finalBitmap.display(listview_subscribe_item_img, urlString);
				}
				listview_subscribe_item_title.setText(getSubscribeModels
						.get(position).getTitle());
				listview_subscribe_item_desc_title.setText(getSubscribeModels
						.get(position).getDescription());
			}
		} catch (Exception e) {
			// Any failure, such as a position past the end of the list or a null field, is only
			// printed, so the steps after it are skipped and those views keep their earlier
			// content.
			e.printStackTrace();
		}
	}
}
