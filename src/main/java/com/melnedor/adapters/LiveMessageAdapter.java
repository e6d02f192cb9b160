/*
 * Renders a chat-style message list in which each ChatMsgEntity becomes a left-hand or right-hand
 * bubble with optional picture, video and voice parts. getView fills the text fields, loads images
 * through the FinalBitmap that initFinalPic sets up, and shows or hides each media part depending
 * on whether its URL is empty. Taps on the picture, the video or the voice button are forwarded to
 * the ListItemClickHelp callback with the row, the parent, the position and the tapped view's id.
 * Voice animation state is shared across rows through onClickId, if_play and play_stop, read
 * together with the global POQDConstant.MediaPlayer_play flag.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnedor.Interface.ListItemClickHelp;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.ChatMsgEntity;
import com.melnedor.utils.Player;
import com.qdxwModel.afinal.bitmap.FinalBitmap;
import com.ellero.activity.R;

import java.util.List;

public class LiveMessageAdapter extends BaseAdapter {
	private static final String TAG = "LiveMessageAdapter";
	private Context ctx;
	private ListItemClickHelp callback;
	private List<ChatMsgEntity> list_ChatMsgEntity;
	private View view;
	private LayoutInflater mInflater;
	private FinalBitmap finalBitmap;
	private int position;
	private Player player;
	/**
	 * Holds the position string of the row whose voice button was last tapped; the starting value
	 * never equals a position string, so no row matches it before the first tap.
	 */
	private String onClickId = "numberOne";
	/**
	 * Shared by all rows, so a tap on one row's button acts on the state that another row's tap
	 * left behind.
	 */
	private Boolean if_play = false;
	/**
	 * Set to 1 when a tap starts an animation; a later bind that sees 1 while nothing is playing
	 * resets the icon and sets it back to 0.
	 */
	private int play_stop = 0;
	AnimationDrawable animationDrawable ;

	/**
	 * Codes returned by getItemViewType: 0 when getMsgType is true, 1 otherwise.
	 */
	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}

	public LiveMessageAdapter(Context context, List<ChatMsgEntity> informationList, ListItemClickHelp callback) {
		this.ctx = context;
		this.list_ChatMsgEntity = informationList;
		this.callback = callback;
		this.mInflater = LayoutInflater.from(this.ctx);
	}

	public void setChatMsgEntity(List<ChatMsgEntity> informationList) {
		this.list_ChatMsgEntity = informationList;
	}

	public int getItemViewType(final int position) {
		ChatMsgEntity entity = list_ChatMsgEntity.get(position);
		if (entity.getMsgType()) {
			return IMsgViewType.IMVT_COM_MSG;
		} else {
			return IMsgViewType.IMVT_TO_MSG;
		}
	}

	public List<ChatMsgEntity> getlist_ChatMsgEntity() {
		return this.list_ChatMsgEntity;
	}

	@Override
	public int getCount() {
		return this.list_ChatMsgEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list_ChatMsgEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds the image loader with three loading threads, a disk cache in the app's files
	 * directory capped at 10 * 1024 * 1024 = 10485760 bytes, and pic_small_default shown while an
	 * image loads. finalBitmap is null until this runs, and getView calls it before any display.
	 */
	public void initFinalPic() {
		this.finalBitmap = FinalBitmap.create(this.ctx.getApplicationContext());
		this.finalBitmap.configBitmapLoadThreadSize(3);
		this.finalBitmap.configDiskCachePath(this.ctx.getApplicationContext().getFilesDir().toString());
		this.finalBitmap.configDiskCacheSize(10 * 1024 * 1024);
		this.finalBitmap.configLoadingImage(R.drawable.pic_small_default);
	}

	public View getView(final int position, View view,final ViewGroup parent) {
		ChatMsgEntity entity = list_ChatMsgEntity.get(position);
		final boolean isComMsg = entity.getMsgType();
		ViewHolder localViewHolder;

		// The left or right layout is chosen only when inflating; a recycled view keeps the layout
		// it was built with.
		if (view == null) {
			if (isComMsg) {
				view = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
			} else {
				view = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
			}

			localViewHolder = new ViewHolder();
			localViewHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_date);
			localViewHolder.tvUserName = (TextView) view.findViewById(R.id.tv_username);
			localViewHolder.tvContent = (TextView) view.findViewById(R.id.tv_chatcontent);
			localViewHolder.tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
			localViewHolder.iv_head = (ImageView) view.findViewById(R.id.iv_userhead);
			localViewHolder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
			localViewHolder.iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
			localViewHolder.skbProgress = (SeekBar) view.findViewById(R.id.skbProgress);
			localViewHolder.iv_video = (ImageView) view.findViewById(R.id.iv_video);
			// iv_master_pic and iv_head are both looked up by R.id.iv_userhead, so they refer to
			// the same view.
			localViewHolder.iv_master_pic = (ImageView) view.findViewById(R.id.iv_userhead);
			localViewHolder.videoPlayUrl = (TextView) view.findViewById(R.id.videoplayurl);
			localViewHolder.textview = (TextView) view.findViewById(R.id.bottom_face);
			localViewHolder.button = (Button) view.findViewById(R.id.button);
			localViewHolder.isComMsg = isComMsg;
			
			
			view.setTag(localViewHolder);
		} else {
			localViewHolder = (ViewHolder) view.getTag();
		}

		localViewHolder.tvSendTime.setText(entity.getDate());
		localViewHolder.tvUserName.setText(entity.getName());
		localViewHolder.tvContent.setText(entity.getText());
		localViewHolder.tv_nickname.setText(entity.getNickName());
		initFinalPic();

		// The header image is made visible in both branches; an empty URL only skips the load.
		if (!entity.getHimgurl().equals("")) {
			this.finalBitmap.display(localViewHolder.iv_master_pic, entity.getHimgurl());
			localViewHolder.iv_master_pic.setVisibility(View.VISIBLE);
		} else {
			localViewHolder.iv_master_pic.setVisibility(View.VISIBLE);
		}

		if (!entity.getRurl().equals("")) {
			this.finalBitmap.display(localViewHolder.iv_pic, entity.getRurl());
			localViewHolder.iv_pic.setVisibility(View.VISIBLE);
			// The row view is copied into a final so the listener can report it, the parent, the
			// position and the tapped child's id to callback.
			final View rowView = view;
			final int viewId = localViewHolder.iv_pic.getId();
			View.OnClickListener onClickListener = new View.OnClickListener() {

				public void onClick(View v) {
					callback.onClick(rowView, parent, position, viewId);

				}
			};
			localViewHolder.iv_pic.setOnClickListener(onClickListener);
		} else {
			localViewHolder.iv_pic.setVisibility(View.GONE);
		}

		if (!entity.getRvideo().equals("")) {
			localViewHolder.iv_video.setVisibility(View.VISIBLE);
			final View rowView = view;
			final int viewId = localViewHolder.iv_video.getId();
			View.OnClickListener onClickListener = new View.OnClickListener() {

				public void onClick(View v) {
					callback.onClick(rowView, parent, position, viewId);

				}
			};
			localViewHolder.iv_video.setOnClickListener(onClickListener);
		} else {
			localViewHolder.iv_video.setVisibility(View.GONE);
		}

		if (!entity.getRaudio().equals("")) {
			// Widths from 480 to 540 inclusive hide the voice icon, e.g. 520 hides it and 720
			// shows it; the button stays visible either way.
			if (POQDConstant.ScreenWidth >= 480 && POQDConstant.ScreenWidth <= 540) {
				localViewHolder.iv_voice.setVisibility(View.GONE);
			} else {
				localViewHolder.iv_voice.setVisibility(View.VISIBLE);
			}

			final View rowView = view;
			final int viewId = localViewHolder.button.getId();
			// getItemId returns the position itself, so position 4 gives "4", the form stored in
			// onClickId.
			final String str_position = String.valueOf(getItemId(position));
			localViewHolder.iv_voice.setImageResource(R.drawable.voice_animation1);
			localViewHolder.button.setVisibility(View.VISIBLE);
			final AnimationDrawable animationDrawable = (AnimationDrawable) localViewHolder.iv_voice.getDrawable();
			// If playback has stopped after a tap started an animation, the icon becomes voice4
			// and play_stop is cleared. While playing, only the row matching onClickId animates.
			// Every other case stops the animation.
			if(!POQDConstant.MediaPlayer_play && play_stop ==1){
				animationDrawable.stop();
				localViewHolder.iv_voice.setImageResource(R.drawable.voice4);
				play_stop =0;
			}else if(POQDConstant.MediaPlayer_play && onClickId.equals(str_position)){
				animationDrawable.start();
			}else if(POQDConstant.MediaPlayer_play && !onClickId.equals(str_position)){
					AnimationDrawable animationDrawable2 = (AnimationDrawable) localViewHolder.iv_voice.getDrawable();
					animationDrawable2.stop();
			}else if(!POQDConstant.MediaPlayer_play && onClickId.equals(str_position)){
					animationDrawable.stop();
			}else{
				animationDrawable.stop();
			}

			View.OnClickListener onClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					// The first tap (if_play false) starts the animation and records this row.
					// With if_play true, a tap restarts the animation when nothing is playing, or
					// stops it and clears both flags when something is. The flags are already
					// updated when the callback runs.
					if (if_play) {
						if (!POQDConstant.MediaPlayer_play) {
							animationDrawable.start();
							onClickId = String.valueOf(getItemId(position));
							if_play = true;
							play_stop = 1;
						} else {
							if (animationDrawable.isRunning()) {
								animationDrawable.stop();
							}
							animationDrawable.stop();
							if_play = false;
							play_stop = 0;
						}
					} else {
						animationDrawable.start();
						onClickId = String.valueOf(getItemId(position));
						if_play = true;
						play_stop = 1;
					}

					callback.onClick(rowView, parent, position, viewId);

				}
			};
			localViewHolder.button.setOnClickListener(onClickListener);
		} else {
			localViewHolder.iv_voice.setVisibility(View.GONE);
			localViewHolder.button.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Child views of one bubble row, kept as the row's tag; isComMsg records which side's layout
	 * was inflated.
	 */
	static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent;
		public TextView tv_nickname;
		public ImageView iv_head;
		public ImageView iv_pic;
		public ImageView iv_video;
		public ImageView iv_voice;
		public ImageView iv_master_pic;
		public SeekBar skbProgress;
		public TextView videoPlayUrl;
		public TextView textview;
		public Button button;
		public boolean isComMsg = true;
	}
}
