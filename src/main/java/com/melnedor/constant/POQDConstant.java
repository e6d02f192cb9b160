/*
 * Holds the app's shared settings as static members of one class: request URL pieces, field-name
 * lists, screen titles, and mutable process-wide state such as login details, page counters,
 * channel lists, adapters and views. It declares no methods and adds nothing to Activity's
 * behaviour; other code reads and writes the fields directly. Most URLs are prefixes ending in '='
 * or '?', so a value is appended, and the fragments that start with '&' chain further parameters
 * after it. Non-final fields start at their initializers, or null when there is none, so readers
 * must cope with those start values.
 */
package com.melnedor.constant;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDAddSubscribeListAdapter;
import com.melnedor.adapters.POQDEntertainListAdapter;
import com.melnedor.adapters.POQDEventsListAdapter;
import com.melnedor.adapters.POQDLiveListAdapter;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.adapters.POQDMyCollectAdapter;
import com.melnedor.adapters.POQDMyInformationAdapter;
import com.melnedor.adapters.POQDNewsPagerAdapter;
import com.melnedor.adapters.POQDPictureListAapter;
import com.melnedor.adapters.POQDRecommendedAdapter;
import com.melnedor.adapters.POQDSpecialTopicsAdapter;
import com.melnedor.adapters.POQDSubscribeAdapter;
import com.melnedor.adapters.POQDSubscribeListAdapter;
import com.melnedor.models.POQDLocalNewsModel;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.utils.POQDLocalMemory;
import com.qdxwModel.afinal.bitmap.FinalBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地的变量设置参数
 */
public class POQDConstant extends Activity {
    /**
     * Has a leading and a trailing slash, so it fits between a storage root and a name such as
     * IMAGE_CACHE_PATH without adding separators.
     */
    public static final String CACHEPATH = "/Android/data/smzdm/cache/";
    public static final String IMAGE_CACHE_PATH = "ImageCache";
    /**
     * The request codes 0 and 1 differ so that a result callback can tell a camera result from an
     * album result.
     */
    public static final int TAKE_PICTURE = 0;// 用于上传相机
    public static final int CHOOSE_PICTURE = 1;// 用于相册
    /**
     * Ends with '1-24-', so a further category id is appended straight after the dash.
     */
    public static final String ClassifiedNewsUrl = "http://portal.example/api/cart.ashx?action=list&category=1-24-";// 分类
    public static final String SETTING_INFOS = "qdqss_info";
    public static final String USER_INFO = "qdqss";
    /**
     * Request code 1, with its expected result code 10 on the next line.
     */
    public static final int CHANNELREQUEST = 1;
    public static final int CHANNELRESULT = 10;
    public static final int MINVELOCITY = 1000;
    public static final int VERTICALMINDISTANCE = 200;
    public static String MySubscribeReload = "";// "1" while my subscriptions reload after a change
    /**
     * Static and null until assigned; once set, one FinalBitmap instance is shared by every
     * screen.
     */
    public static FinalBitmap finalBitmap;
    /**
     * A static Context stays referenced for as long as this class is loaded, which keeps the
     * stored object alive.
     */
    public static Context CONTEXT;
    /**
     * These four channel lists are plain ArrayLists that start empty and are not synchronized, so
     * access from several threads needs outside locking.
     */
    public static ArrayList<String> POQChanelList = new ArrayList<String>();
    public static ArrayList<String> POQChanelLists = new ArrayList<String>();
    public static ArrayList<String> POQDOtherChanelLists = new ArrayList<String>();
    public static ArrayList<String> POQDAllChanelLists = new ArrayList<String>();
    public static ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    // 保存订阅ID
    public static ArrayList<String> SUBIDLIST = new ArrayList<String>();
    public static  Map<String, Integer> ViewPagerCountMap = new HashMap<String, Integer>(); // 频道轮播广告个数
    public static  Map<String, String> ViewPagerCountPost_cartMap= new HashMap<String, String>(); // 频道轮播广告类型
    /**
     * Both ID arrays are null until assigned, so reading a length or an entry before then throws
     * NullPointerException.
     */
    public static String[] ADViewPagerNewsID;//频道图片获取"post_id"
    public static String[] ViewPagerNewsID;// 频道图片获取"post_id"
    /**
     * The size fields stay 0 until assigned, and integer division by them before then throws
     * ArithmeticException.
     */
    public static int ScreenWidth = 0;// 屏幕宽度
    public static int ScreenHeight = 0;// 屏幕高度
    public static int POQItemWidth = 0;//POQDMain POQHorizontalScrollView item宽度
    public static String ShareContent;// 分享的文本
    public static String ShareImageUrl;// 分享图片的地址
    public static String ShareTitleString;// 分享内容标题
    public static String ShareLinkUrl;// 分享网页
    public static String ColumnsNameString;// 新闻频道标题 动态设置栏目标题
    public static LinearLayout horizontalScrollView_item_LinearLayout;// item 标题
    /**
     * Starts as an empty string rather than null, so it can be compared or measured before any
     * result is stored.
     */
    public static String POQDHeadlinesResultString = "";//请求返回值
    /**
     * Final, so it cannot be switched at run time.
     */
    public static final boolean LOGPRINTLN = true;// 打印输出输出值
     //资讯
    public static final String POQDNewsListUrl = "http://portal.example/api/posts.ashx?action=list&per=20&page=";
    //直播ID直播ID
    public static final String POQDLiveActivityIDUrl = "&category=1800";
    //专题
    public static final String POQDSpecialTopicsUrl = "http://portal.example/api/posts.ashx?action=list&per=20&page=";
    // 直播URL
    public static final String POQDLiveActivityUrl = "http://portal.example/api/posts.ashx?action=list&per=20&page=";
    // 专题
    public static final String POQDSpecialTopics = "专题";
    // 直播回复列表
    public static final String LIVE_URL_FINAL = "http://portal.example/api/zhibo/reply.ashx?action=list&per=20&page=";
    /**
     * Ends in 'category=', so a live category id is appended to form the share address.
     */
    public static final String LIVE_SHARE_URL="http://portal.example/api/zhibo/zhibo.aspx?category=";
    /**
     * Fixes page 1 and 20 items per page, leaving only a category id to append.
     */
    public static final String NEWS_TUJI_URL="http://portal.example/api/posts_tuji.ashx?action=list&per=20&page=1&category=";
    /**
     * Five field names at indexes 0 to 4; the array itself is mutable, so an overwritten entry
     * changes it for all readers.
     */
    public static String[] PublicInterfaceLabel = {"error","data","datatype","datacontent","imgurl"};
    /**
     * A boxed Boolean: it starts false, but if set to null, using it in a condition throws
     * NullPointerException; the same holds for AdapterRefresh.
     */
    public static Boolean AsyncTaskRefresh = false;// 刷新手势
    /**
     * Created once when the class is initialized and shared by every reader.
     */
    public static POQDLocalMemory localMemory = new POQDLocalMemory();//POQDLocalMemory
    /**
     * Each adapter field from here on starts null and holds the instance last assigned, so one
     * screen's adapter can be reached from another.
     */
    public static POQDNewsPagerAdapter mAdapetr;
    public static POQDRecommendedAdapter POQDRecommendedAdapter;
    public static POQDSpecialTopicsAdapter POQDSpecialTopicsAdapter;
    public static POQDSubscribeAdapter POQDSubscribeAdapter;
    public static POQDLiveListAdapter LiveListAdapter;
    public static POQDEventsListAdapter EventsListAdapter;
    public static POQDEntertainListAdapter EntertainmentListAdapter;
    public static POQDPictureListAapter mPicsListAdapter;
    public static POQDMyCollectAdapter MyCollectListAdapter;
    public static POQDLocalListAdapter  mLocalListAdapetr;
    public static List<POQDLocalNewsModel> mLocalNewsModelList;
    public static POQDSubscribeListAdapter mSubscribeListAdapetr,rSubscribeListAdapter;
    public static POQDAddSubscribeListAdapter addSubscribeListAdapter;
    public static POQDLocalListAdapter  mLandListAdapter,mCarListAdapter;
    public static POQDMyInformationAdapter  myInformationAdapter;
    public static Boolean AdapterRefresh=false;
    /**
     * Starts empty; get on a key never put returns null, and unboxing that null into an int throws
     * NullPointerException.
     */
    public static Map<String, Integer> PageHashMap = new HashMap<String, Integer>();
    public static Map<String, Integer> MyCollectMap = new HashMap<String, Integer>();//频道与id对应
    public static   List<POQDLocalListAdapter>ListAdapter=new ArrayList<POQDLocalListAdapter>();
    /**
     * The first two label arrays share their entries at positions 0, 2, 3 and 4 and differ only at
     * position 1; the third lists nine names.
     */
    public static String[] POQDNewsADModelLabel ={"post_id","post_adimg","post_title","post_time","post_list_style"};
    public static String[] POQDNewsBaseModeLabel={"post_id","post_bnnerimg","post_title","post_time","post_list_style"};
    public static String[] POQDNewsListViewModeLabel ={"post_id","post_img","post_title","post_describe","post_time","post_list_style","post_type","post_tip","post_imgs"};
    /**
     * Null until assigned; its name differs only in case from post_cart below, which is
     * preallocated with 100 zeros.
     */
    public static int[] Post_cart ;
    public static HashMap<String, String> POQDSpecialTopicsMap= new HashMap<String, String>();
    public static String UmengPushValue = "";
    public static String UmengLivePushValue = "";
    /**
     * Static ints without an initializer start at 0.
     */
    public static int OneItemALLCount ;//记录观看的条数
    public static int TwoItemALLCount ;//记录收藏的条数
    /**
     * Static view references keep the views, and the Context they hold, reachable for as long as
     * this class is loaded.
     */
    public static Button FailueButton,LiveButton;
    /**
     * Both arrays are null until assigned.
     */
    public static String[] POQDAllChanelArray,POQDChanelArray;
    public static String POQDSpecialTopicsID="";
    public static String[] ClassifiedNewsLbel = {"id","cname","corder","isshow"};
    /**
     * Begins with '&' so it can follow a page number: POQDNewsListUrl + "2" + this + an id gives
     * '...page=2&category=' followed by the id.
     */
    public static String POQDNewsTwoPartUrl = "&category=";
    public static String POQDSUBCHANGE = "";//订阅改变的页面

    //频道头部的内容
    public static String[] POQHorizontalScrollViewTitle = {"头条","安徽","文旅","健康","炒股","办事","教育"};// item 标题
    public static Map<String, String> TitleMessageHashMap = new HashMap<String, String>();
    /**
     * Seven titles at indexes 0 to 6; final fixes the reference, but entries can still be
     * overwritten.
     */
    public static final String[] POQDAllTitle = {"头条","安徽","办事","图片","读书","炒股","视频"};
    /**
     * Eleven labels at indexes 0 to 10; any index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] QDMPOSTCART={"图集","专题","直播","视频","投票","广告","活动","调查","独家","维权","最新"};
    /**
     * Page counters start at 1, not 0, matching URLs that end in 'page='.
     */
    public static int NewsLocalpager=1;
    public static int LandNewsLandPage=1;
    public static int CarNewsLandPage=1;
    public static int PictureListPage=1;
    /**
     * One shared Gson instance; Gson keeps no per-call state, so reusing it across threads is
     * supported by the library.
     */
    public static Gson gson = new Gson();
    public static int adImgCount=0;
    /**
     * Built in two parts: this prefix, a user id, myCollectTwoPartUrlString, then an item id.
     */
    public static String myCollectOnePartUrlString = "http://portal.example/api/user_collection.ashx?action=add&user_id=";
    public static String myCollectTwoPartUrlString ="&inf_id=";
   //地址
   //图集ID
    public static String POQDPictureModuleIDUrl = "&category=677";
   //地址
    //活动ID
    public static String POQDEventsModuleIDUrl = "&category=675";
    //地址
    //娱乐ID
    public static String POQDEntertainmentModuleIDUrl = "&category=797";
    //体育赛事ID
    public static String POQDSportsModuleIDUrl = "&category=2103";
    //领取优惠券
    public static String POQDApplicationUrl = "http://portal.example/api/apply.ashx";
    //订阅文件
    public static String[] SubscribeListMessage = {"我的订阅","推荐订阅"};
   // 推荐订阅
    public static String POQDRecommendSubscriptionUrl="http://portal.example/api/subscribetj.ashx?pageSize=10&pageIndex=";
    // 我的订阅
    public static String POQDMySubscriptionUrl = "http://portal.example/api/mysubscribe.ashx?tenantId=";
    /**
     * Comes after a tenant id appended to POQDMySubscriptionUrl and is itself followed by the page
     * index.
     */
    public static String POQDMySubscriptionTwoPartUrl = "&pageSize=15&pageIndex=";
    //订阅增加
    public static int OneItemCount = 0;//一条条数
    public static int TwoItemCount = 0;//一条条数

    //添加订阅
    public static String POQDAddSubscriptionUrl = "http://portal.example/api/subscribelist.ashx?pageSize=15&pageIndex=";
    public static String POQDAddSubscribe = "添加订阅";
    /**
     * Three labels; index 0 has the same text as POQDAddSubscribe.
     */
    public static String[] POQDPreferencesSubscribeMessage = {"添加订阅","添加订阅条目","添加订阅列表"};
    //授权频道列表
    public static String POQDAuthorChannelListUrl ="http://portal.example/api/subscribe/sublist.aspx?id=";
    /**
     * Ends in 'id=', like the channel list URL above it, so an id is appended.
     */
    public static String POQDDetailsUrl ="http://portal.example/api/subscribe/subcontent.aspx?id=";
    /**
     * Preallocated with 100 null slots; valid indexes are 0 to 99 and unfilled slots stay null.
     */
    public static String[] picDetailsTitleStrings = new String[100];
    public static String[] picDetailsTujiStrings = new String[100];
    /**
     * Unlike the two arrays above, these start null.
     */
    public static String[] POQDPIcDetailsTitleStrings;
    public static String[] POQDPIcDetailsTujiStrings;
    /**
     * One hundred ints, all 0 until written.
     */
    public static int[] post_cart = new int[100];
    public static String POQDLiveName="直播";
    //图集
    public static HashMap<String, String[]> PIcDetailStrings;
    //添加直播的运行
    public static Boolean MediaPlayer_play=false;
    /**
     * Five menu labels at indexes 0 to 4.
     */
    public static String[] POQDMyListMessageItem = {"我的消息","我的收藏","清除缓存","意见反馈","关于我们"};
    public static String POQDWeatherUrlString = "http://portal.example/api/weather/weather.ashx?action=list";
    public static String POQDMyMessageUrlString = "http://portal.example/api/pub/about.ashx?db=安徽";
    public static String POQDMyPushMessageUrlString="http://push.example/api/list.ashx?action=list&per=20&page=";
    /**
     * A page number follows this prefix, then POQDMyCollectionUrlStringTwoPart and a user id.
     */
    public static String POQDMyCollectionUrlStringOnePart = "http://portal.example/api/user_collection.ashx?per=20&action=list&page=";
    public static String POQDMyCollectionUrlStringTwoPart = "&user_id=";
    /**
     * A phone number follows this prefix, then POQDFeedBackUrlStringTwoPart and the text; query
     * values containing '&', '=' or spaces must be URL-encoded to stay one parameter.
     */
    public static String POQDFeedBackUrlStringOnePart = "http://portal.example/api/feedback.ashx?action=add&tel=";
    public static String POQDFeedBackUrlStringTwoPart = "&con=";
    //用户签到
    public static String POQDSignUrlString = "http://portal.example/api/user.ashx?action=sign&user_id=";
    public static String[] RecommendedMessage = {"推广员","我的推广"};
    public static String POQDVerificationCodeUrlString = "http://portal.example/api/tuiguang.ashx?action=sms&tel=";//获取验证码
    //推广提交信息
    public static String POQDRecommendedSaveOnePartUrlString = "http://portal.example/api/tuiguang.ashx?action=add_user&i=85&tel=";
    /**
     * Follows a phone number appended to POQDRecommendedSaveOnePartUrlString and is itself
     * followed by a token.
     */
    public static String POQDRecommendedSaveTwoPartUrlString = "&token=";
    //添加推广手机号
    public static String POQDMyRecommendedSaveOnePartUrlString = "http://portal.example/api/tuiguang.ashx?action=add_tgr&tel=";
    //添加推广验证码
    public static String POQDMyRecommendedSaveTwoPartUrlString = "&code=";
    //获取用户的推广数
    public static String POQDGetUserRecommendedNum = "http://portal.example/api/tuiguang.ashx?i=85&action=n_tgr&tel=";
    public static String RecommendedNum = "";//用户的推广数
    /**
     * The device fields start as empty strings, so string calls on them work before any value is
     * stored.
     */
    public static String DEVICE_ID = "";
    public static String VERSION = "";
    public static String DEVICE_HAVE = "";
    /**
     * Ends in 'token=', so a token is appended.
     */
    public static String POQDDEVICE_IDJudgeUrl="http://portal.example/api/tuiguang.ashx?action=token&token=";
    /**
     * Four parts joined in order: this, a token, POQDUpdateUrlThreePartString, an app version,
     * POQDUpdateUrlFourPartString, a version, ending as '...&token=t&appversion=a&version=v'.
     */
    public static String POQDUpdateUrlOnePartString = "http://push.example/apns.ashx?appid=YOUR_APP_ID";
    public static String POQDUpdateUrlTwoPartString = "&token=";
    public static String POQDUpdateUrlThreePartString = "&appversion=";
    public static String POQDUpdateUrlFourPartString = "&version=";
    public static String POQDRecommendedUrlString = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ellero.activity";
    /**
     * Ends in '?', and User_Pass and User_Email start with '&', so a first parameter without '&'
     * comes before them.
     */
    public static String USER_REGISTER_URL = "http://portal.example/api/login.ashx?";
    /**
     * Comment content follows this prefix, then USER_COMMENTTWOPART with a post id and
     * USER_COMMENTHREEPART with a user id.
     */
    public static String USER_COMMENTONEPART = "http://portal.example/api/comments.ashx?action=add&comment_content=";//添加评论URL地址
    public static String USER_COMMENTTWOPART = "&post_id=";
    public static String USER_COMMENTHREEPART = "&user_id=";
    /**
     * A page number follows this prefix.
     */
    public static String  NEWSCOMMENTLISTURLString="http://portal.example/api/comments.ashx?action=list&per=20&page=";//获取评论列表
    public static String IMG_URl="";
    public static boolean isMove=false;
    public static String[]QDMBidMessage={"提交按钮","添加图片"};
    /**
     * Four labels at indexes 0 to 3.
     */
    public static  String[]QDMBidPopupwindow={"相册",
		"拍照",
		"取消",
		"爆料图片"};
    public static PopupWindow  popuwindows;
    public static String LoginNewsID = "";
    /**
     * Null until assigned.
     */
    public static POQDPicsInterfaceModel oneLayerModel;
    // 欢迎界面网址
    public static String WelcomelInterfaceUrl = "";
    // 欢迎界面图片请求地址
    public static String WelcomeImageUrl = "http://portal.example/api/ad_start.ashx";
    // 欢迎界面图片请求的标签
    public static String[] WelcomeImageUrlLabel = {"pictype=","&phoneno=","&phoneguid=","&phoneverson=","&appverson="};
    /**
     * Static image fields stay reachable while the class is loaded; the Bitmap's pixel memory is
     * held until the field is cleared or replaced.
     */
    public static ImageView BidImageView;
    public static Bitmap BidBitmap;//爆料界面图片保存
    // 存放保存文件路径
    public static String SaveFile = "";
    /**
     * A separate field from VERSION, which starts empty; the two names differ only by case.
     */
    public static String Version = "4.0.0";
    // 欢迎界面图片的相应的标签
    public static String[] WelcomeInterfaceReturnLabel = {"startpic","ischange","updatestate","updatetitle","updatecontent","zipurl"};
    public static String[] QDMSubscribeListMessage = {"本地","资讯","时事","教育","直播","掌上市情"};////订阅页面的标题
    /**
     * Login details live only in static fields, so they last only as long as the process.
     */
    public static String LoginPass="";//登录后的用户密码
   
    public static String  LoginHeadUrl="";
    public static String Integral="";//用户的积分
    /**
     * Login state is a String, not a boolean, so tests compare text with equals; == compares
     * references.
     */
    public static String LoginBoolean="false";//判断用户是否登录
    public static String LoginUserName="";//登录后的用户名
    public static String LoginUserID="";//登录后的用户id
    public static String[] WelcomeImageMessage ={"320_320"};
    /**
     * Same text as USER_REGISTER_URL.
     */
    public static String LoginUrl="http://portal.example/api/login.ashx?";//登录接口
    /**
     * Null until assigned, unlike the empty-string login fields.
     */
    public static String MAllLoginUrl;
    /**
     * Both begin with '&', so they follow another parameter after LoginUrl's '?'.
     */
    public static String  User_Pass="&user_pass=";
    public static String  User_Email="&user_email=";
    //爆料
    public static String QDMBidUploadUrl = "http://portal.example/new2014/baoliao.ashx?user_id=428119";
    //设置推送接收
    public static String SlideSwitchPushValueString ="";
    /**
     * Static WebView reference, null until assigned.
     */
    public static WebView web_news;
}
