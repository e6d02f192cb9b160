/*
 * Opens the Umeng share panel as soon as an instance is built, offering Sina Weibo, QQ, WeChat and
 * WeChat Moments for a web link. The link's URL, title, description and thumbnail come from static
 * fields of POQDConstant; a non-empty ShareImageUrl supplies the thumbnail from the network,
 * otherwise a bundled drawable is used. The share callbacks make the given share icon visible
 * again on success, failure or cancel, with a toast for success and failure.
 */
package com.melnedor.logical;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnedor.constant.POQDConstant;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ellero.activity.R;

/**
 * umeng  分享公用类
 *
 */
public class POQDUmengSocializationLogical {

    //上下文对象
    public Context context;
    private ImageView mShareIV;

    private UMImage urlImage = null;
    
    /**
     * 构造函数
     *
     * @param context
     * @param shareLogoImg
     */
    public POQDUmengSocializationLogical(Context context, ImageView shareLogoImg) {
        this.context = context;
        this.mShareIV = shareLogoImg;

        // Sharing starts from the constructor, where the context is cast to Activity, so any other
        // context type throws ClassCastException.
        mUmengShare();
    }

    private void mUmengShare() {
    	//不为空通过网络加载图片；为空通过本地加载图片。
		if (!POQDConstant.ShareImageUrl.equals("")) {
			urlImage = new UMImage(context,POQDConstant.ShareImageUrl);// 网络图片
		}else {
			urlImage = new UMImage(context, R.drawable.share_logo);// 本地图片
		}
		
		//创建图文分享对象 
		UMWeb web = new UMWeb(POQDConstant.ShareLinkUrl);
		web.setTitle(POQDConstant.ShareTitleString);//标题
		web.setDescription(POQDConstant.ShareContent);//描述
		web.setThumb(urlImage);
		//友盟创建分享
		new ShareAction((Activity) context).withMedia(web)
		.setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
		.setCallback(new UMShareListener() {

			// Nothing happens on start, so the icon keeps the state the caller gave it until one
			// of the other callbacks runs.
			@Override
			public void onStart(SHARE_MEDIA platform) {
				
			}

			@Override
			public void onResult(SHARE_MEDIA platform) {
				showShareIV();

				Toast.makeText(context, "分享成功~", Toast.LENGTH_SHORT).show();	
			}

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
    			showShareIV();
                Toast.makeText(context, "分享失败~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
    			showShareIV();
            }
		})
		.open();
	}
    

    /**
     * 显示分享按钮
     */
    private void showShareIV() {
        // The icon may be passed as null, in which case nothing is shown.
        if (mShareIV != null) {
            mShareIV.setVisibility(View.VISIBLE);
        }
    }
}
