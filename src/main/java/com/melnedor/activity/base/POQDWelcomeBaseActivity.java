/*
 * Base activity for the welcome flow that collects device and app facts into POQDConstant statics
 * and restores saved state from preferences. getDisplaySize stores the screen width and height in
 * pixels, which the tab setup in the fragment base reads. initWelcomeImageUrlParameters builds the
 * welcome-image request URL from the image size, phone model, device id, OS release and app
 * version. initCache picks a storage root, and cachePreferences either loads the saved channel
 * list or seeds it from the defaults. getLoginPreferences and getUserData restore login details,
 * while onResume and onPause report to MobclickAgent for session timing.
 */
package com.melnedor.activity.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.widget.Button;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDListPreferencesModel;
import com.melnedor.models.POQDPersonalInforModel;
import com.melnedor.models.POQDPreferencesModel;
import com.qdxwModel.afinal.activity.FinalActivity;
import com.qdxwModel.preferences.ComplexPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页的基类，用来获取手机的屏幕大小，设备，原程序的版本号
 */
public class POQDWelcomeBaseActivity extends FinalActivity {
	/**
	 * 获得原程序的版本
	 */
	String version;
	/**
	 * 标签的字体
	 */
	protected Typeface face;
	/**
	 * 存在title的左边按钮
	 */
	protected Button title_left_menu;
		/**
	 * 存在title的右边的按钮
	 */
	protected Button title_right_menu;
		/**
	 * 存在title的中间的按钮
	 */
	protected TextView title_middle_titlename;
	
	@Override
	public void onResume() {
		super.onResume();
		//统计时长
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);  //统计时长
	}
	
	/**
	 * 创建缓存的文件路径
	 */
	public void initCache(){
		
		// Without mounted external storage, SaveFile points at the app's private files directory;
		// otherwise it points at the external storage root.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			POQDConstant.SaveFile=getFilesDir().getPath();
		}else{
			POQDConstant.SaveFile=Environment.getExternalStorageDirectory().getAbsolutePath();
		}
	}

		/**
	 * 加载接口的数据设置
	 */
	public void initWelcomeImageUrlParameters(){
		//判断后选是哪的标签,这里的变量单指只指单个的设置，例如如果有多种大小则需要再写一种大小
		String size=judgeImageDisplayParameters();
		//os：获取手机的型号
		String os=android.os.Build.MODEL;
		//获取系统版本号
		String release=android.os.Build.VERSION.RELEASE;
		POQDConstant.VERSION=release;
		//获取设备信息：设备id
		TelephonyManager  tel = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId may return null on devices without telephony, and string concatenation then
		// puts the text "null" into the URL.
		String deviceid =tel.getDeviceId();
		POQDConstant.DEVICE_ID=deviceid;
		//获取应用程序版本号
		PackageManager packageManager = getPackageManager();
		// If the package lookup fails, POQDConstant.Version is used so the URL still gets a
		// version value.
		try {
			PackageInfo  packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version=packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version=POQDConstant.Version;
		}
		// The labels and values alternate in a fixed order: label 0, size, label 1, model, label
		// 2, device id, label 3, release, label 4, version.
		POQDConstant.WelcomelInterfaceUrl=POQDConstant.WelcomeImageUrl+POQDConstant.WelcomeImageUrlLabel[0]
											+size+POQDConstant.WelcomeImageUrlLabel[1]+os+POQDConstant.WelcomeImageUrlLabel[2]
											+deviceid+POQDConstant.WelcomeImageUrlLabel[3]+release+POQDConstant.WelcomeImageUrlLabel[4]
											+version;
		// Only spaces are escaped; for example, a model "Pixel 3 XL" becomes "Pixel%203%20XL", and
		// all other characters are left as they are.
		POQDConstant.WelcomelInterfaceUrl=POQDConstant.WelcomelInterfaceUrl.replace(" ", "%20");
	}
	
		/**
	 * 获取手机屏幕的大小和高度
	 */
		@SuppressWarnings("deprecation")
		public void getDisplaySize(){
		Display display = getWindowManager().getDefaultDisplay(); 
		// The values are raw pixels, not dp, so the width bands used elsewhere (480, 540, 720,
		// 1080) are compared against pixel counts.
		int width = display.getWidth();
		int height = display.getHeight();
		POQDConstant.ScreenWidth=width;
		POQDConstant.ScreenHeight=height;
	}
	
	/**
		 * 判断后台图片的分辨率的大小
		 * @return
		 */
 		public String judgeImageDisplayParameters(){
			// Every branch returns WelcomeImageMessage[0], so any width, whether 1080 or 320,
			// yields the same size label.
			if(POQDConstant.ScreenWidth>=1080){
				return POQDConstant.WelcomeImageMessage[0];
			}else if(POQDConstant.ScreenWidth>=720&&POQDConstant.ScreenWidth<=1080){
				return POQDConstant.WelcomeImageMessage[0];
			}else if(POQDConstant.ScreenWidth>=480&&POQDConstant.ScreenWidth<=720){
				return POQDConstant.WelcomeImageMessage[0];
			}else{
				return POQDConstant.WelcomeImageMessage[0];
			}
		}
		
	public void cachePreferences(){
		ComplexPreferences  complexPreferences = ComplexPreferences.getComplexPreferences(this, "myPrefs", POQDWelcomeBaseActivity.MODE_PRIVATE);
		POQDPreferencesModel qpm =  complexPreferences.getObject("user", POQDPreferencesModel.class);
		// A stored "user" entry marks that the channel list was saved before. The saved "list"
		// then replaces the default QDMSubscribeListMessage, copied title by title into a new
		// array of the same length.
		if(qpm!=null){
			POQDListPreferencesModel	complexObject = complexPreferences.getObject("list", POQDListPreferencesModel.class);
			POQDConstant.QDMSubscribeListMessage=new String[complexObject.pm.size()];
			//读取更多频道的缓存里面的数据
			int i=0;
			for(POQDPreferencesModel item:complexObject.pm){
				POQDConstant.QDMSubscribeListMessage[i]=item.getTitleName();
				i++;
			}
		}else{
			//存储模块名称数据库的缓存
			POQDPreferencesModel pm = new POQDPreferencesModel();
			pm.setValue("true");
			List<POQDPreferencesModel> pms = new ArrayList<POQDPreferencesModel>();
			for(int i=0;i<POQDConstant.QDMSubscribeListMessage.length;i++){
				POQDPreferencesModel qdpm=new POQDPreferencesModel();
				qdpm.setTitleName(POQDConstant.QDMSubscribeListMessage[i]);
				pms.add(qdpm);
			}
			POQDListPreferencesModel complexObject = new POQDListPreferencesModel();
			complexObject.pm=pms;
			ComplexPreferences complexPrefenreces = ComplexPreferences.getComplexPreferences(
					getBaseContext(), "myPrefs", POQDWelcomeBaseActivity.MODE_PRIVATE);
			complexPrefenreces.putObject("user", pm);
			complexPrefenreces.putObject("list", complexObject);
			complexPrefenreces.commit();
		}
	}
	
	public void getLoginPreferences(){
		//判断是否登录过
		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(
				POQDWelcomeBaseActivity.this, "PersonalInfor", POQDWelcomeBaseActivity.MODE_PRIVATE);
		POQDPersonalInforModel  qpm = complexPreferences.getObject("userId", POQDPersonalInforModel.class);
		// The "userId" entry only marks that a login was saved; the fields themselves come from
		// the "person" entry.
		if(qpm!=null){
			POQDPersonalInforModel	complexObject = complexPreferences.getObject("person", POQDPersonalInforModel.class);
			POQDConstant.LoginUserID=complexObject.getId();
			POQDConstant.LoginUserName=complexObject.getName();
			POQDConstant.Integral=complexObject.getJf();
			POQDConstant.LoginHeadUrl=complexObject.getHeadImageUrl();
		}else{
			// With no saved login, only the user name is reset to empty; the ID, points and avatar
			// URL statics keep their previous values.
			POQDConstant.LoginUserName="";
		}
	}
	
	/**
	 * 获取登录存储了的信息
	 */
	protected void getUserData(){
		//获取登陆的缓存信息
		String userID =getSharedPreferences("USERPASS", Context.MODE_PRIVATE).
				getString("UserID", "");
		// This reads the separate "USERPASS" file and overwrites LoginUserID, with an empty string
		// when no "UserID" was stored, so calling it after getLoginPreferences replaces that ID.
		POQDConstant.LoginUserID=userID;
	}
}
