/*
 * Binds Comment entries to list rows showing avatar, nickname, content, formatted time and reply
 * count. Each row keeps its child views in a ViewHolder stored as the view's tag. One click
 * listener per bind serves three children: tapping the content or the count opens
 * NewCommentRepliesActivity for that comment, and tapping reply passes the comment's id and author
 * nickname to the hosting context through CommentReplyCallBack. The topic id given at construction
 * is sent with every replies intent.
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
import com.melnedor.utils.CommonUtils;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.ellero.activity.NewCommentRepliesActivity;
import com.ellero.activity.R;
import com.ellero.activity.callback.CommentReplyCallBack;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Comment> mCommentList = new ArrayList<Comment>();
    private final String TAG = "CommentAdapter_zxl";
    /**
     * Points at the holder of the row currently being bound; each getView call reassigns it, so it
     * only has meaning inside that call.
     */
    private ViewHolder mHolder;
    private CommentReplyCallBack mReplyCallBack;
    private long mTopicId;

    public CommentListAdapter(Context context, ArrayList<Comment> list, long topicId) {
        mContext = context;
        // The context must implement CommentReplyCallBack; any other context makes this cast throw
        // ClassCastException at construction.
        mReplyCallBack = (CommentReplyCallBack) context;
        mCommentList = list;
        mTopicId = topicId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows instead of an exception.
        return mCommentList != null ? mCommentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the comment itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a freshly inflated row looks up its children; a recycled row gets them back from
        // the tag set on this path.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_newcomment_item, null);
            mHolder = new ViewHolder();
            mHolder.listview_newcomment_item_img = (ImageView) convertView.findViewById(R.id.listview_newcomment_item_img);
            mHolder.listview_newcomment_item_name = (TextView) convertView.findViewById(R.id.listview_newcomment_item_name);
            mHolder.listview_newcomment_item_content = (TextView) convertView.findViewById(R.id.listview_newcomment_item_content);
            mHolder.listview_newcomment_item_time = (TextView) convertView.findViewById(R.id.listview_newcomment_item_time);
            mHolder.listview_newcomment_item_reply = (TextView) convertView.findViewById(R.id.listview_newcomment_item_reply);
            mHolder.listview_newcomment_item_count = (TextView) convertView.findViewById(R.id.listview_newcomment_item_count);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        String imgUrl = mCommentList.get(position).passport.img_url;
        String nickName = mCommentList.get(position).passport.nickname;
        String content = mCommentList.get(position).content;
        String date = CommonUtils.formatDate(mCommentList.get(position).create_time, null);

        POQDConstant.finalBitmap.display(mHolder.listview_newcomment_item_img, imgUrl);
        mHolder.listview_newcomment_item_name.setText(nickName);
        mHolder.listview_newcomment_item_content.setText(content);
        mHolder.listview_newcomment_item_time.setText(date);
        // The comment's reply count is the format argument of the allreplies string resource.
        mHolder.listview_newcomment_item_count.setText(mContext.getString(R.string.allreplies, mCommentList.get(position).reply_count));

        // Listeners are rebuilt on every bind so that the captured position matches the comment
        // now shown in a recycled row.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.listview_newcomment_item_content:
                case R.id.listview_newcomment_item_count:

                    Intent intent = new Intent(mContext, NewCommentRepliesActivity.class);
                    intent.putExtra("comment_id", mCommentList.get(position).comment_id);
                    intent.putExtra("topic_id", mTopicId);
                    // The comment is cast to Serializable for the intent, so a Comment that is not
                    // serializable throws ClassCastException here.
                    intent.putExtra("comment", (Serializable) mCommentList.get(position));
                    mContext.startActivity(intent);
                    break;
                case R.id.listview_newcomment_item_reply:
                    mReplyCallBack.setReplyId(mCommentList.get(position).comment_id, mCommentList.get(position).passport.nickname);
                    break;
                }
            }
        };
        mHolder.listview_newcomment_item_content.setOnClickListener(listener);
        mHolder.listview_newcomment_item_count.setOnClickListener(listener);
        mHolder.listview_newcomment_item_reply.setOnClickListener(listener);
        return convertView;
    }

    class ViewHolder {
        ImageView listview_newcomment_item_img;
        TextView listview_newcomment_item_name;
        TextView listview_newcomment_item_content;
        TextView listview_newcomment_item_time;
        TextView listview_newcomment_item_reply;
        TextView listview_newcomment_item_count;
    }

}
