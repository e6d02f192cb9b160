/*
 * Shows a list of Cyan SDK Comment replies, one row per comment, all from one layout. getView
 * recycles rows through a ViewHolder and gives row 0 a white background and later rows gray. It
 * shows the all-replies label only on row 1, then fills the avatar, nickname, content and a
 * formatted time from the comment at that position. A null list yields 0 rows.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.CommonUtils;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.umeng.common.message.Log;
import com.ellero.activity.R;

import java.util.ArrayList;

public class RepliesListAdapter extends BaseAdapter {
    /**
     * Log tag for the per-row debug line in getView.
     */
    private final String TAG = "ComRepliesAda_dev";
    private Context mContext;
    /**
     * Shared across calls; holds the holder of the last row bound.
     */
    private ViewHolder mHolder;//初始化缓存数据类
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private ArrayList<Comment> mReplies;
	public RepliesListAdapter(Context context, ArrayList<Comment> replies){
		mContext = context;
		mReplies = replies;
	}
	@Override
	public int getCount() {
		return mReplies != null ? mReplies.size():0;
	}
	@Override
	public Object getItem(int position) {
		return mReplies.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items shift.
		return position;
	}
	@Override
    public int getViewTypeCount() {
        // One view type, so any recycled row can be rebound to any position.
        return 1;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // Logs on every bind, including each one caused by scrolling.
	    Log.d(TAG, "position->" + position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_comment_reply_item, null);
			mHolder = new ViewHolder();
			//绑定参数
			mHolder.comment_reply_item = (LinearLayout) convertView.findViewById(R.id.comment_reply_item);
			mHolder.commen_all_replies = (TextView) convertView.findViewById(R.id.all_replies);
			mHolder.comment_reply_item_img = (ImageView) convertView.findViewById(R.id.listview_newcomment_item_img);
			mHolder.comment_reply_item_name = (TextView)convertView.findViewById(R.id.listview_newcomment_item_name);
			mHolder.comment_reply_item_content = (TextView)convertView.findViewById(R.id.listview_newcomment_item_content);
			mHolder.comment_reply_item_time = (TextView)convertView.findViewById(R.id.listview_newcomment_item_time);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		//设置回复背景为凹陷背景
		if(position==0){
		    // Every row gets a background set here, because recycled rows keep their previous
		    // color.
		    mHolder.comment_reply_item.setBackgroundColor(Color.WHITE);
		}else{
		    mHolder.comment_reply_item.setBackgroundColor(Color.parseColor("#e9e9e9"));
		}
		
		//控制所有回复
		if(position==1){
		    // Only row 1 shows the label. All other rows hide it, which also clears it from a
		    // recycled row that was row 1.
		    mHolder.commen_all_replies.setVisibility(View.VISIBLE);
		}else{
		    mHolder.commen_all_replies.setVisibility(View.GONE);
		}
		
		// Each comment needs a non-null passport, or reading img_url and nickname throws.
		String imgUrl = mReplies.get(position).passport.img_url;
        String nickName = mReplies.get(position).passport.nickname;
        String content = mReplies.get(position).content;
        long createTime = mReplies.get(position).create_time;
        String date = CommonUtils.formatDate(createTime, null);
		
        //显示评论数据
        POQDConstant.finalBitmap.display(mHolder.comment_reply_item_img,imgUrl);
        mHolder.comment_reply_item_name.setText(nickName);
        mHolder.comment_reply_item_content.setText(content);
        mHolder.comment_reply_item_time.setText(date);
		
		return convertView;
	}
	//数据缓存，减内存开销，加快变量查找
	class ViewHolder{
	    //回复条目
	    LinearLayout comment_reply_item;
	    //全部回复
	    TextView commen_all_replies;
	    //头像
	    ImageView comment_reply_item_img;
	    //昵称
	    TextView comment_reply_item_name;
	    //发布内容
        TextView comment_reply_item_content;
        //发布时间
        TextView comment_reply_item_time;
	}
}
