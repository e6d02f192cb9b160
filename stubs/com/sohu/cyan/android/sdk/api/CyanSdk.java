/* Stand-in for the Changyan comment SDK: a small in-memory replacement written for this project's tests. */
package com.sohu.cyan.android.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * Keeps topics, comments and replies in memory for the life of the process (one shared instance).
 * A topic is made on first load of a source id (the news id); topic ids and comment ids count
 * from 1. Every answer is worked out when the call is made and handed to the listener later, on
 * the main thread. Top-level comments are listed newest first, replies oldest first. Only
 * top-level comments can be replied to.
 */
public class CyanSdk {
	private static CyanSdk sInstance;

	private static class Topic {
		long id;
		/** Top-level comments in the order they were made. */
		final ArrayList<Comment> comments = new ArrayList<Comment>();
		/** Replies of each top-level comment, by its id, in the order they were made. */
		final Map<Long, ArrayList<Comment>> replies = new HashMap<Long, ArrayList<Comment>>();
		int total;
	}

	private final Map<String, Topic> topicsBySource = new HashMap<String, Topic>();
	private final Map<Long, Topic> topicsById = new HashMap<Long, Topic>();
	private long lastTopicId;
	private long lastCommentId;

	private String userId;
	private String nickname;
	private String headImageUrl;

	private CyanSdk() {
	}

	public static synchronized CyanSdk getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new CyanSdk();
		}
		return sInstance;
	}

	/**
	 * Hands over the app's logged-in user, whose name and picture sign new comments. A null or
	 * empty userId logs out.
	 */
	public synchronized void setLoggedInUser(String userId, String nickname, String headImageUrl) {
		if (userId == null || userId.length() == 0) {
			this.userId = null;
			this.nickname = null;
			this.headImageUrl = null;
		} else {
			this.userId = userId;
			this.nickname = nickname;
			this.headImageUrl = headImageUrl;
		}
	}

	/** null while nobody is logged in, else a token made from the user id. */
	public synchronized String getAccessToken() {
		return userId == null ? null : "cyan-token-" + userId;
	}

	/**
	 * Finds the topic of topicSourceId, making it when new, and answers its id and comment sum.
	 * A null or empty source id fails. The other arguments are accepted and not used.
	 */
	public void loadTopic(String topicSourceId, String topicUrl, String topicTitle,
			String topicCategoryId, int pageSize, int hotSize, String orderBy, String style,
			int depth, int subSize, CyanRequestListener<TopicLoadResp> listener) {
		if (topicSourceId == null || topicSourceId.length() == 0) {
			fail(listener, "no topic source id");
			return;
		}
		TopicLoadResp resp = new TopicLoadResp();
		synchronized (this) {
			Topic topic = topicsBySource.get(topicSourceId);
			if (topic == null) {
				topic = new Topic();
				topic.id = ++lastTopicId;
				topicsBySource.put(topicSourceId, topic);
				topicsById.put(topic.id, topic);
			}
			resp.topic_id = topic.id;
			resp.cmt_sum = topic.total;
		}
		succeed(listener, resp);
	}

	/** Answers the number of comments (top-level plus replies) of topicId; only topicId is used. */
	public void getCommentCount(String topicUrl, String topicSourceId, long topicId,
			CyanRequestListener<TopicCountResp> listener) {
		TopicCountResp resp = new TopicCountResp();
		synchronized (this) {
			Topic topic = topicsById.get(topicId);
			if (topic == null) {
				fail(listener, "unknown topic " + topicId);
				return;
			}
			resp.count = topic.total;
		}
		succeed(listener, resp);
	}

	/** Answers page pageNo (from 1) of the topic's top-level comments, newest first. */
	public void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy,
			String style, int depth, int subSize, CyanRequestListener<TopicCommentsResp> listener) {
		TopicCommentsResp resp = new TopicCommentsResp();
		synchronized (this) {
			Topic topic = topicsById.get(topicId);
			if (topic == null) {
				fail(listener, "unknown topic " + topicId);
				return;
			}
			if (pageSize < 1 || pageNo < 1) {
				fail(listener, "bad page " + pageNo + " of size " + pageSize);
				return;
			}
			ArrayList<Comment> newestFirst = new ArrayList<Comment>();
			for (int i = topic.comments.size() - 1; i >= 0; i--) {
				newestFirst.add(topic.comments.get(i));
			}
			resp.comments = page(newestFirst, pageSize, pageNo);
		}
		succeed(listener, resp);
	}

	/** Answers page pageNo (from 1) of the replies of a top-level comment, oldest first. */
	public void commentReplies(long topicId, long commentId, int pageSize, int pageNo,
			String style, CyanRequestListener<CommentReplyResp> listener) {
		CommentReplyResp resp = new CommentReplyResp();
		synchronized (this) {
			Topic topic = topicsById.get(topicId);
			if (topic == null) {
				fail(listener, "unknown topic " + topicId);
				return;
			}
			ArrayList<Comment> replies = topic.replies.get(commentId);
			if (replies == null) {
				fail(listener, "unknown comment " + commentId);
				return;
			}
			if (pageSize < 1 || pageNo < 1) {
				fail(listener, "bad page " + pageNo + " of size " + pageSize);
				return;
			}
			resp.comments = page(replies, pageSize, pageNo);
		}
		succeed(listener, resp);
	}

	/**
	 * Stores a comment (replyId 0) or a reply to the top-level comment replyId, signed with the
	 * logged-in user, and answers its id. Throws at once when nobody is logged in; an unknown
	 * topic or comment reaches the listener as a failure. attachUrl, cmtSpSrc, score and metadata
	 * are accepted and not used.
	 */
	public void submitComment(long topicId, String content, long replyId, String attachUrl,
			int cmtSpSrc, float score, String metadata, CyanRequestListener<SubmitResp> listener)
			throws CyanException {
		SubmitResp resp = new SubmitResp();
		synchronized (this) {
			if (userId == null) {
				throw new CyanException("no user logged in");
			}
			Topic topic = topicsById.get(topicId);
			if (topic == null) {
				fail(listener, "unknown topic " + topicId);
				return;
			}
			Comment parent = null;
			if (replyId != 0) {
				for (Comment c : topic.comments) {
					if (c.comment_id == replyId) {
						parent = c;
					}
				}
				if (parent == null) {
					fail(listener, "unknown comment " + replyId);
					return;
				}
			}
			Comment comment = new Comment();
			comment.comment_id = ++lastCommentId;
			comment.content = content;
			comment.create_time = System.currentTimeMillis();
			comment.passport = new Comment.Passport();
			comment.passport.nickname = nickname == null ? "" : nickname;
			comment.passport.img_url = headImageUrl == null ? "" : headImageUrl;
			if (parent == null) {
				topic.comments.add(comment);
				topic.replies.put(comment.comment_id, new ArrayList<Comment>());
			} else {
				topic.replies.get(replyId).add(comment);
				parent.reply_count++;
			}
			topic.total++;
			resp.id = comment.comment_id;
		}
		succeed(listener, resp);
	}

	/** Copies of the items of one page; an empty list past the end. */
	private static ArrayList<Comment> page(List<Comment> all, int pageSize, int pageNo) {
		ArrayList<Comment> result = new ArrayList<Comment>();
		long from = (long) (pageNo - 1) * pageSize;
		for (long i = from; i < all.size() && i < from + pageSize; i++) {
			result.add(copy(all.get((int) i)));
		}
		return result;
	}

	private static Comment copy(Comment c) {
		Comment r = new Comment();
		r.comment_id = c.comment_id;
		r.content = c.content;
		r.create_time = c.create_time;
		r.reply_count = c.reply_count;
		r.passport = new Comment.Passport();
		r.passport.nickname = c.passport.nickname;
		r.passport.img_url = c.passport.img_url;
		return r;
	}

	private static <T> void succeed(final CyanRequestListener<T> listener, final T resp) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestSucceeded(resp);
			}
		});
	}

	private static void fail(final CyanRequestListener<?> listener, String message) {
		if (listener == null) {
			return;
		}
		final CyanException e = new CyanException(message);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestFailed(e);
			}
		});
	}
}
