package com.ellero.activity.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**微信API接口回调类。*/
public class WXEntryActivity extends WXCallbackActivity{
}
