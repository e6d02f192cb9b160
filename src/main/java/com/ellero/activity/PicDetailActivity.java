/*
 * Shows a set of pictures from a server in a swipeable pager and lets the user save the picture on
 * screen. onCreate reads the set's category and title from the intent extras, then starts a
 * background request whose JSON reply getData turns into a list of NewsBean held in a static
 * field. Back on the UI thread, the pager gets a ViewPagerAdapter that builds one page per entry,
 * with its picture, title and "n/total" label. Static fields tie the adapter to the activity, and
 * onDestroy clears them only when this instance still owns them. Create2DCode separately renders a
 * string as a 300 by 300 QR bitmap.
 */
package com.ellero.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.models.NewsBean;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.CommonUtils;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.views.NetImageView;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.qdxwModel.afinal.bitmap.FinalBitmap;
import com.qdxwModel.afinal.http.FinalHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicDetailActivity extends POQDBaseActivity {
	private ViewPager mViewPager;
	/**
	 * Set by the ViewPagerAdapter constructor. The adapter and the save button cast it back to
	 * this activity.
	 */
	private static Context mContext;
	@ViewInject(id = R.id.tv_share_imageView)
	ImageView tv_share_imageView;
	@ViewInject(id = R.id.tv_back_imageView)
	ImageView tv_back_imageView;
	static ImageView downloadImageView;
	private AnimationDrawable animationDrawable;
	/**
	 * Written on the background thread in loadData and read by the adapter on the UI thread. It is
	 * null until a load succeeds and again after onDestroy.
	 */
	private static List<NewsBean> list_pic_bean;
	private String json_str;
	/**
	 * Taken from the "urlValue" extra and appended as the category of the list request.
	 */
	private String post_tuji;
	private static TextView pageIndex;
	/**
	 * Written by onPageSelected, while the save button reads the pager's current item directly.
	 */
	private static int current_page;
	private static String titlename;
	private static Bitmap mBitmap;
	private static String TAG = "Alice";
	private static ImageView tv_save_imageView;
	static ImageView shareImageView;
	private static String error_tip;
	private static String imgUrl;
	private static NetImageView mNetImageView;
	private static FinalBitmap finalBitmap;
	// 保存图片部分
	private static String mSaveMessage;

	private static String mFileName; // 文件名
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/POQD/"; // 路径
	private static ProgressDialog mSaveDialog = null;
	private static FinalHttp finalHttp = new FinalHttp();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_detail);
		ActivityManager.getInstance().addActivity(this);
		// 获得传递过来的参数
		receiveParam();
		// 控件初始化
		findViewById();
		// 数据加载
		loadData();
		new POQDViewSetOnClickListener(this, tv_share_imageView, "activity_title_layout_more_share");
		new POQDViewSetOnClickListener(this, tv_back_imageView, "activity_title_layout_titlename");
	}

	private void findViewById() {
		mViewPager = (ViewPager) findViewById(R.id.vp_photo);
		// Static, because every page the adapter builds sets its click listener on this button.
		tv_save_imageView = (ImageView) findViewById(R.id.tv_save_imageView);
	}

	/*
	 * 加载数据
	 */
	private void loadData() {
		// Fetches only the first page of up to 20 pictures. If the request throws, the exception
		// is logged and list_pic_bean keeps whatever value it had before.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					json_str = POQDHttpUtils
							.getJsonData("http://news.example/api/posts_tuji.ashx?action=list&per=20&page=1&category="
									+ post_tuji);
					Log.i("Bob",
							"json_str:http://news.example/api/posts_tuji.ashx?action=list&per=20&page=1&category="
									+ post_tuji);
					// getData never returns null: a failed parse gives an empty list.
					list_pic_bean = getData(json_str);
				} catch (Exception e) {
					Log.i(TAG, "error info：" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// This runs on the UI thread after the background work, even when loading failed.
				// getCount then reports 0 pages, and the user is told.
				if (list_pic_bean == null || list_pic_bean.isEmpty()) {
					util.showToastS("连接服务器失败,请重试");
				}
				initViewPager();
			}
		}.execute();
	}

	/**
	 * 初始化ViewPager视图设置
	 */
	private void initViewPager() {
		// The adapter is created only after loading ends, so getCount already sees the final list.
		mViewPager.setAdapter(new ViewPagerAdapter(this));
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				current_page = position;
				Log.i(TAG, "当前位置:" + position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 接收参数
	 */
	private void receiveParam() {
		// The intent must carry extras, otherwise getExtras() returns null and this line throws.
		post_tuji = (String) (getIntent().getExtras().get("urlValue"));
		titlename = (String) (getIntent().getExtras().get("titleName"));
		Log.i(TAG, "图集的值为:" + post_tuji);
	}

	/**
	 * JSON解析
	 */
	public static List<NewsBean> getData(String json) {
		NewsBean newsBean;
		List<NewsBean> list_news_bean = new ArrayList<NewsBean>();
		try {
			JSONObject jsonOjb = new JSONObject(json);
			if (jsonOjb != null && jsonOjb.length() >= 1) {
				// A missing key in an item throws and ends the loop, but items added before it
				// stay in the list.
				JSONArray jarr = jsonOjb.getJSONArray("data");
				error_tip = jsonOjb.getString("error");
				if (error_tip.equals("0")) {
					for (int i = 0; jarr != null && i < jarr.length(); i++) {
						JSONObject jobj = jarr.getJSONObject(i);
						newsBean = new NewsBean();
						newsBean.setId("" + jobj.get("id"));
						newsBean.setImage("" + jobj.get("picurl"));
						newsBean.setTitle("" + jobj.get("title"));
						list_news_bean.add(newsBean);
					}
				} else {
					Log.i(TAG, "net error");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_news_bean;
	}

	/**
	 * 适配器
	 */
	static class ViewPagerAdapter extends PagerAdapter {

		public ViewPagerAdapter(Context mContext) {
			// The context is kept in a static field of the activity, until it is destroyed, and used
			// for inflating and image loading.
			PicDetailActivity.mContext = mContext;
		}

		@Override
		public int getCount() {
			// 数据加载失败时列表为空
			return list_pic_bean == null ? 0 : list_pic_bean.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so plain identity works
			// here.
			return view == object;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching, so a page is added to the container only if every step
			// below succeeds. On an exception it is returned unattached.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.pic_detail_item, container, false);
			try {
				NewsBean newsBean = list_pic_bean.get(position);
				ImageView photoView = (ImageView) view
						.findViewById(R.id.iv_pic_detail);
				TextView photoDesc = (TextView) view
						.findViewById(R.id.tv_pic_desc);
				mNetImageView = (NetImageView) view.findViewById(R.id.niv_test);
				pageIndex = (TextView) view.findViewById(R.id.tv_page_index);
				photoDesc.setMovementMethod(ScrollingMovementMethod
						.getInstance());
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Each page shows its own place: position 0 of 20 pictures shows "1/20".
				pageIndex.setText(position + 1 + "/" + list_pic_bean.size());
				// A new FinalBitmap is made and configured for each page: 3 loader threads, a disk
				// cache of 1024 * 1024 * 10 = 10,485,760 bytes in the app's files folder, and a
				// placeholder image.
				finalBitmap = FinalBitmap.create(mContext
						.getApplicationContext());
				finalBitmap.configBitmapLoadThreadSize(3);
				finalBitmap.configDiskCachePath(mContext
						.getApplicationContext().getFilesDir().toString());
				finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
				finalBitmap.configLoadingImage(R.drawable.pic_small_default);

				finalBitmap.display(photoView, newsBean.getImage());
				// imgUrl and mNetImageView are shared statics. The save button saves the picture
				// of the page the pager shows.
				imgUrl = newsBean.getImage();
				tv_save_imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the pager's current item rather than this page's position, so the
						// URL belongs to the page on screen even though the listener was set by
						// whichever page was built last.
						mNetImageView.setImageUrl(list_pic_bean.get(((PicDetailActivity) mContext).mViewPager.getCurrentItem()).getImage(), mContext);
					}
				});
				// The cache folder moves to the SD path only when external storage is mounted.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					finalBitmap.configDiskCachePath(CommonUtils.getSDPath()
							+ "qdqss_down_file");
				}
				photoDesc.setText(newsBean.getTitle());

				container.addView(view, ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The pager calls this for pages that leave its offscreen range. The view is dropped
			// and rebuilt by instantiateItem if the user swipes back.
			container.removeView((View) object);
		}
		

	}

	@Override
	protected void onDestroy() {
		// The pages' statics let go of this screen, its views and its pictures, unless a newer
		// picture set has taken them over.
		if (mContext == this) {
			// These statics otherwise keep this screen's views and data alive after it closes.
			mContext = null;
			pageIndex = null;
			mNetImageView = null;
			tv_save_imageView = null;
			list_pic_bean = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen, and Menu is consumed without action because result stays true.
		// Every other key goes to the base class.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 按下返回键
			this.finish();
			break;
		case KeyEvent.KEYCODE_MENU: // 按下MENU键

			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * 生成二维码
	 * 
	 * @param str
	 * @return
	 * @throws WriterException
	 */
	public Bitmap Create2DCode(String str) throws WriterException {
		// 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		MultiFormatWriter writer = new MultiFormatWriter();
		// The size is given at encode time, so the matrix already has the final 300 by 300 size
		// and is never scaled.
		BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, 300,
				300);
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// New int arrays are all 0, which is fully transparent, so unset modules stay transparent
		// rather than white.
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Row-major index: with width 300, the module at x=5, y=2 goes to 2 * 300 + 5
					// = 605, painted opaque black.
					pixels[y * width + x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// A stride equal to width matches the row-major layout of pixels.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
