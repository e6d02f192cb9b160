/*
 * Declares final string constants for a region name and id, server addresses and query fragments,
 * with no state or methods.
 */
package com.melnedor.constant;

public class POQDOutputContants {
	public static final String PUSHMESSAGELISTID="85";//安徽的id
	public static final String ABOUTCITYNAME="安徽";
	public static final String NEWSDOMAINNAME="http://portal.example/api/";
	public static final String DETAIlSDOMAINNAME="http://portal.example/api/";
	/**
	 * Ends in 'page=', so a page number is appended, then POQDLIVEACTIVITYIDUrl.
	 */
	public static final String LIVELISTDOMAINNAME="http://portal.example/api/posts.ashx?action=list&per=20&page=";//直播列表地址
	public static final String POQDLIVEDETAILDOMAINNAME = "http://portal.example/api/zhibo/";//直播详情页面地址
	public static final String POQDLIVEDETAISHAREURL="http://portal.example/api/zhibo.aspx?category=";//直播分享
	public static final String SUBSCRIBEDOMAINNAME = "http://portal.example/api/";//订阅
	public static final String POQDLIVEACTIVITYIDUrl = "&category=1800";//直播活动id直播活动id
	/**
	 * Same value as POQDConstant.QDMBidUploadUrl, but final here.
	 */
	public static final String QDMBidUploadUrl = "http://portal.example/new2014/baoliao.ashx?user_id=428119";//爆料上传图片
	public static final String SERVER_APPID_SUBMITLOGIN = "YOUR_APP_ID";//安徽
}
