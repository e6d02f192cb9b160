/*
 * Routes taps on the app's various lists to the right screen. Each instance wraps one list and a
 * key string, and the constructor registers the instance as that list's click listener.
 * onItemClick compares the key against fixed constants in order, and the first match decides the
 * branch. Several branches read text out of the clicked row's views, copy title, content, link and
 * image into the static share fields of POQDConstant, then open an activity through
 * POQDActivityMethod. The subscription branch reads
 * POQDSubscribeListAdapterLogical.getSubscribeModels instead, and the user menu branch matches on
 * the adapter item's string.
 */
package com.melnedor.listeners;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDSubscribeListAdapterLogical;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDBaseActivityTools;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.ellero.activity.LiveDetail;
import com.ellero.activity.LoginActivity;
import com.ellero.activity.POQDFeedBackActivity;
import com.ellero.activity.POQDMyCollectionActivity;
import com.ellero.activity.POQDMyInformationActivity;
import com.ellero.activity.POQDSpecialTopicsActivity;
import com.ellero.activity.POQDSubscribeWebViewActivity;
import com.ellero.activity.PicDetailActivity;
import com.ellero.activity.R;

public class POQDListViewSetOnItemClickListener implements AdapterView.OnItemClickListener {
  private final String TAG = "ListViewItemClick_zxl";
	/**
	 * 上下文环境
	 */
	private Context context;
	/**
	 * 刷新ListView
	 */
	private WalkCloudsRefreshListView refreshListView;
	/**
	 * 
	 * 
	 * 底层的listview
	 */
	ListView listView;
	/**
	 * 判断处在何种状态下的ListView
	 */
	private String listViewMessage;

	/**
	 * Wraps a plain ListView; refreshListView stays null. Because registration happens in the
	 * constructor, a caller can create the listener with new and drop the reference, as the
	 * fragments do.
	 */
	public POQDListViewSetOnItemClickListener(Context context,
			ListView listView, String listViewMessage) {
		this.context = context;
		this.listView = listView;
		this.listViewMessage = listViewMessage;
		this.listView.setOnItemClickListener(this);
	}

	/**
	 * Wraps a refresh list; listView stays null here.
	 */
	public POQDListViewSetOnItemClickListener(Context context,
			WalkCloudsRefreshListView refreshListView, String listViewMessage) {
		this.context = context;
		this.refreshListView = refreshListView;
		this.listViewMessage = listViewMessage;
		this.refreshListView.setOnItemClickListener(this);
	}

	/**
	 * listViewMessage must be non-null, since each branch test calls equals on it. Branches that
	 * read row views assume the clicked row uses the layout whose ids they look up. A missing id
	 * gives null and a NullPointerException on getText.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/**
		 * 添加订阅,启动加载详情请求ID
		 */
		if (listViewMessage.equals(POQDConstant.POQDAddSubscribe)) {
			// Items of the add-subscribe list are Strings holding an id. The id is appended to the
			// channel list URL and passed along with the literal "false".
			String ID = (String) parent.getItemAtPosition(position);
			String urlString = POQDConstant.POQDAuthorChannelListUrl + ID;
			String titlename = "订阅标题";
			POQDActivityMethod.startActivityIntent(context,
					POQDSubscribeWebViewActivity.class, urlString, titlename,
					"false");

		} else if (listViewMessage.equals(POQDConstant.SubscribeListMessage[1])
				|| listViewMessage.equals(POQDConstant.SubscribeListMessage[0])) {
			// Both subscription lists share the flattened rows; binding the clicked row rebuilds
			// them from this list's adapter.
			parent.getAdapter().getView(position, view, parent);

			/**
			 * 判断是否是大标题(大标题进入频道列表,小标题进入详情界面)
			 */
			if (POQDSubscribeListAdapterLogical.getSubscribeModels
					.get(position - 1).getDescription().equals("订阅大标题")) {
				// The model index is position - 1, so a tap at list position 3 reads model 2. A
				// model whose description equals the literal marker opens its channel list with an
				// empty contype; any other model opens as an article.
				String urlString = POQDConstant.POQDAuthorChannelListUrl
						+ POQDSubscribeListAdapterLogical.getSubscribeModels
								.get(position - 1).getId();
				String titlename = "订阅标题";
				String contype = "";

				POQDActivityMethod.startSubscribebIntent(context,
						POQDSubscribeWebViewActivity.class, urlString,
						titlename, contype);
			}  else {

				// Article rows use the detail URL plus the model id and pass the model's contype
				// along. The share fields are filled from the same model before the web view
				// starts.
				String urlString = POQDConstant.POQDDetailsUrl
						+ POQDSubscribeListAdapterLogical.getSubscribeModels
								.get(position - 1).getId();
				String contype = POQDSubscribeListAdapterLogical.getSubscribeModels
						.get(position - 1).getContype();

				String titlename = "订阅内容";

				POQDConstant.ShareTitleString = POQDSubscribeListAdapterLogical.getSubscribeModels
						.get(position - 1).getTitle();
				POQDConstant.ShareContent = POQDSubscribeListAdapterLogical.getSubscribeModels
						.get(position - 1).getDescription();
				POQDConstant.ShareLinkUrl = urlString;
				POQDConstant.ShareImageUrl = POQDSubscribeListAdapterLogical.getSubscribeModels
						.get(position - 1).getLitpic();

				POQDActivityMethod.startSubscribebIntent(context,
						POQDSubscribeWebViewActivity.class, urlString,
						titlename, contype);

			}

		} else if (this.listViewMessage.equals(POQDConstant.POQDLiveName)) {
			TextView titleTextView = (TextView) view
					.findViewById(R.id.listview_local_item_title);
			TextView desc_titleTextView = (TextView) view
					.findViewById(R.id.listview_local_item_desc_title);
			TextView imgurlTextView = (TextView) view
					.findViewById(R.id.listview_local_item_img_url);
			TextView listview_live_item_id = (TextView) view.findViewById(R.id.listview_live_item_id);
			
					
			// 直播界面添加分享跳转到直播页面
			POQDConstant.ShareTitleString = titleTextView.getText().toString();
			POQDConstant.ShareContent = desc_titleTextView.getText().toString();
			// replaceAll treats "api" as a regex and replaces every occurrence in the base, then
			// the row's id text is appended. The same id is handed to LiveDetail.
			POQDConstant.ShareLinkUrl = "http://news.example/api/zhibo.aspx?category=".replaceAll("api", "m")+
										listview_live_item_id.getText();
			POQDConstant.ShareImageUrl = imgurlTextView.getText().toString();
			Log.d(TAG, "跳转直播页面-->直播模块列表)");
			POQDActivityMethod.startActivityIntent(context,
					LiveDetail.class, listview_live_item_id.getText().toString());
		//背景信息界面	
		} else if (this.listViewMessage
				.equals(POQDConstant.POQDMyListMessageItem[0])) {
			// The information list has only a title and a link, so the title doubles as share
			// content. The share link gets api replaced by m, but the web view is opened with the
			// unmodified link and the app name as title.
			TextView titleTextView = (TextView) view
					.findViewById(R.id.listview_information_layout_title_desc);
			TextView linkTextView = (TextView) view
					.findViewById(R.id.listview_information_layout_link);

			POQDConstant.ShareTitleString = titleTextView.getText().toString();
			POQDConstant.ShareContent = titleTextView.getText().toString();
			POQDConstant.ShareLinkUrl = linkTextView.getText().toString()
					.replaceAll("api", "m");
			POQDConstant.ShareImageUrl = "";

			POQDActivityMethod.startActivityIntent(context,
					POQDSubscribeWebViewActivity.class, linkTextView
							.getText().toString(),
					context.getText(com.qdxwView.R.string.app_name).toString());
		//我的详情信息界面	
		} else if (this.listViewMessage.equals("activity_user_layout_listview")) {
																		
			// Menu items are matched by separate if statements rather than else-if, so with
			// distinct item strings at most one fires. An item matching none does nothing.
			String itemName =  (String)parent.getItemAtPosition(position);
			if (itemName.equals(POQDConstant.POQDMyListMessageItem[0])) {
				POQDActivityMethod.doActivity(context,
						POQDMyInformationActivity.class);
			}
			if (itemName.equals(POQDConstant.POQDMyListMessageItem[1])) {

				// An empty LoginUserID counts as logged out and sends the user to login instead of
				// the collection screen.
				if (POQDConstant.LoginUserID.equals("")) {
					POQDActivityMethod.doActivity(context,
							LoginActivity.class);
				} else {
					POQDActivityMethod.doActivity(context,
							POQDMyCollectionActivity.class);
				}
			}
			if (itemName.equals(POQDConstant.POQDMyListMessageItem[2])) {

				// Clearing the cache deletes a fixed directory under external storage before
				// showing the confirmation toast.
				POQDBaseActivityTools.deleteDirectory(Environment
						.getExternalStorageDirectory()
						+ "/2131623947");

				Toast.makeText(context, "清除缓存成功", Toast.LENGTH_SHORT).show();
			}
			if (itemName.equals(POQDConstant.POQDMyListMessageItem[3])) {
				POQDActivityMethod.doActivity(context,
						POQDFeedBackActivity.class);
			}
			if (itemName.equals(POQDConstant.POQDMyListMessageItem[4])) {
				POQDActivityMethod.startActivityIntent(context,
						POQDSubscribeWebViewActivity.class,
						POQDConstant.POQDMyMessageUrlString,
						POQDConstant.POQDMyListMessageItem[4], "false");
			}
			// 专题(特别策划)
		} else if (this.listViewMessage.equals("专题")) {

			TextView titleTextView = (TextView) view
					.findViewById(R.id.listview_special_topics_layout_title);
			TextView desctitleTextView = (TextView) view
					.findViewById(R.id.listview_special_topics_layout_desc_content);
			TextView linkTextView = (TextView) view
					.findViewById(R.id.listview_special_topics_item_line);
	

			POQDConstant.ShareTitleString = titleTextView.getText().toString();
			POQDConstant.ShareContent = desctitleTextView.getText().toString();
			// The share link comes from POQDSpecialTopicsMap looked up by the row title, while the
			// activity opens the row's link text. The share image is cleared.
			POQDConstant.ShareLinkUrl = POQDConstant.POQDSpecialTopicsMap
					.get(titleTextView.getText().toString());
			Log.i("wan", "ShareTitleString " + POQDConstant.ShareTitleString);
			Log.i("wan", "ShareLinkUrlis " + POQDConstant.ShareLinkUrl);

			POQDConstant.ShareImageUrl = "";
			POQDActivityMethod.startActivityIntent(context,
					POQDSubscribeWebViewActivity.class, linkTextView
							.getText().toString(),
					context.getText(com.qdxwView.R.string.app_name).toString());

		} else {

			// Default branch for news rows. The picture views sit inside the
			// listview_local_pic_item container, so they are looked up through it; both are later
			// tested for visibility to detect gallery rows.
			ImageView listview_pic_item_left = (ImageView) view.findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_threepic_item_pic_left);
			TextView titleTextView = (TextView) view
					.findViewById(R.id.listview_local_item_title);
			TextView desc_titleTextView  = (TextView) view
					.findViewById(R.id.listview_local_item_desc_title);
			TextView urlLinkTextView = (TextView) view
					.findViewById(R.id.listview_local_item_urlLink);
			TextView imgurlTextView = (TextView) view
					.findViewById(R.id.listview_local_item_img_url);
			TextView listview_local_item_news_type = (TextView) view
					.findViewById(R.id.listview_local_item_news_type);
			ImageView listview_local_pic_item_imageView = (ImageView) view.
					findViewById(R.id.listview_local_pic_item).findViewById(R.id.listview_threepic_item_pic_item_img);
			
			// The id view feeds both LoginNewsID, which is set on every tap here, and the live
			// link below.
			TextView listview_live_item_id = (TextView) view.findViewById(R.id.listview_live_item_id);
			//点赞id
			POQDConstant.LoginNewsID = listview_live_item_id.getText().toString();
			//专题等参数
			TextView zhuanTiTextView = (TextView) view
					.findViewById(R.id.listview_local_item_zhuanti);

			// 保存分享字符/分享链接
			POQDConstant.ShareTitleString = titleTextView.getText().toString();
			// Share fields are first set for a plain article; the live and gallery branches
			// overwrite only the fields that differ.
			POQDConstant.ShareContent = desc_titleTextView.getText().toString();
			POQDConstant.ShareLinkUrl = urlLinkTextView.getText().toString()
					.replaceAll("api", "m");
			POQDConstant.ShareImageUrl = imgurlTextView.getText().toString();
			
			TextView listview_pic_item_record_item_post_tuji = (TextView) view.findViewById(R.id.
					listview_pic_item_record_item_post_tuji);
			
			//直播跳转
			if(listview_local_item_news_type.getText().toString().equals("  ")){
				// A news type of exactly two spaces marks a live item. The share link is rebuilt
				// the same way as in the live list, and LiveDetail opens with the row id.
				POQDConstant.ShareLinkUrl = "http://news.example/api/zhibo.aspx?category=".replaceAll("api", "m")+
						listview_live_item_id.getText(); 
				Log.d(TAG, "跳转直播页面-->头条新闻内跳转");
				POQDActivityMethod.startActivityIntent(context,LiveDetail.class, listview_live_item_id.getText().toString());
			//图集跳转
			}else if(listview_local_pic_item_imageView.getVisibility()==View.VISIBLE ||
					listview_pic_item_left.getVisibility() == View.VISIBLE){
				// A row counts as a gallery when either the single or the left picture is visible.
				// The share title and content both become the three-picture title, and
				// PicDetailActivity gets the post text.
				TextView urlLin = (TextView) view
						.findViewById(R.id.listview_local_item_urlLink);
				POQDConstant.ShareLinkUrl = urlLin.getText().toString()
						.replaceAll("api", "m");
				TextView titleTextPicView = (TextView) view
						.findViewById(R.id.listview_threepic_item_pic_item_title);
				POQDConstant.ShareTitleString = titleTextPicView.getText().toString();
				POQDConstant.ShareContent  = POQDConstant.ShareTitleString;
				
				POQDActivityMethod.startActivityIntent(context,
						PicDetailActivity.class, listview_pic_item_record_item_post_tuji.getText().toString(),
						titleTextPicView.getText().toString()
						);
			}else{
				/**
				 * 专题界面
				 */
				if (listview_local_item_news_type.getText().toString()
						.equals("   ")) {
					// A news type of exactly three spaces marks a special topic. Its id is stored
					// in the static POQDSpecialTopicsID rather than passed with the intent.
					POQDConstant.POQDSpecialTopicsID = zhuanTiTextView
							.getText().toString();
					POQDActivityMethod.doActivity(context,
							POQDSpecialTopicsActivity.class);
					
				} else {
					// 跳转类型不同
					if (this.listViewMessage
							.equals(POQDConstant.POQDMyListMessageItem[1])) {

						// In the collection list the web view opens through
						// startCollectActivityIntent with the extra flag "1". Every other list
						// uses the plain intent with the app name as title.
						POQDActivityMethod.startCollectActivityIntent(context,
								POQDSubscribeWebViewActivity.class,
								urlLinkTextView.getText().toString(),
								context.getString(com.qdxwView.R.string.app_name), "1");
					} else {
						Log.d(TAG, "onItemClick: 跳转WebViewactivty");
						POQDActivityMethod.startActivityIntent(context,POQDSubscribeWebViewActivity.class,
								urlLinkTextView.getText().toString(),context.getString(com.qdxwView.R.string.app_name));
					}
				}
			}
		}

	}

}
