/*
 * Lists subscriptions that can be added. onCreate requests the first page, built from
 * POQDAddSubscriptionUrl plus the inherited pager value, into the refresh list view, handing the
 * progress layout to POQDHttpUtils. It also records pager under the POQDAddSubscribe key in
 * PageHashMap. Refresh, item clicks and the back image are handled by helper listener objects
 * created with that same key. Pressing Back returns result code 1 with a "model" extra and clears
 * the shared addSubscribeListAdapter before finishing.
 */
package com.ellero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDAddSubscribeActivity extends POQDBaseActivity {

    @ViewInject(id = R.id.activity_title_layout_titlename)
    TextView activity_title_layout_titlename;
    @ViewInject(id = R.id.activity_title_layout_backimg)
    ImageView activity_title_layout_backimg;
    RelativeLayout fragment_local_layout_default_process;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsubscription_layout);
        ActivityManager.getInstance().addActivity(this);
        activity_title_layout_titlename.setText("添加订阅");
        activity_title_layout_backimg.setVisibility(View.VISIBLE);
        fragment_local_layout_default_process = (RelativeLayout) findViewById(R.id.activity_title_layout_default_process);
        POQDHttpUtils httpUtils = new POQDHttpUtils(
                fragment_local_layout_default_process);
        mRefreshListView = (WalkCloudsRefreshListView) findViewById(R.id.activity_addsubscription_layout_RefreshListView);
        String urlString = POQDConstant.POQDAddSubscriptionUrl+pager;
        httpUtils.asynGet(this, urlString, mRefreshListView,
                POQDConstant.POQDAddSubscribe);
        // The page recorded under the same key used for the request and the listeners, so later
        // loads can continue from it.
        POQDConstant.PageHashMap.put(POQDConstant.POQDAddSubscribe, pager);
        new POQDListViewSetOnRefreshListener(this, mRefreshListView,
                POQDConstant.POQDAddSubscribe);
        new POQDListViewSetOnItemClickListener(this, mRefreshListView,
                POQDConstant.POQDAddSubscribe);
        new POQDViewSetOnClickListener(this, activity_title_layout_backimg,
                "POQDAddSubscribeActivity");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnBoolean = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            Intent intent = new Intent();
            intent.putExtra("model", "刷新");
            // Result code 1 and "model" set to "刷新" (refresh) go back to the activity that started
            // this one for a result.
            setResult(1, intent);
            POQDConstant.addSubscribeListAdapter = null;
            finish();
            break;
        // Menu is consumed without action because the method returns true.
        case KeyEvent.KEYCODE_MENU:

            break;
        default:
            returnBoolean = super.onKeyDown(keyCode, event);
            break;
        }
        return returnBoolean;
    }
}
