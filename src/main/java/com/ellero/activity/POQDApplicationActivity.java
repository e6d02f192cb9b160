/*
 * Shows the applications grid. onCreate fetches POQDApplicationUrl into the grid view through the
 * inherited httpUtils and passes it the progress layout. onResume fetches again only when both the
 * grid and the progress layout are GONE, first making the progress layout visible.
 */
package com.ellero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.ActivityManager;
import com.qdxwModel.afinal.annotation.view.ViewInject;

public class POQDApplicationActivity extends POQDBaseActivity {

    @ViewInject(id = R.id.activity_application_layout_gridview)
    GridView activity_title_layout_gridView;
    @ViewInject(id = R.id.activity_title_layout_default_process)
    RelativeLayout activity_application_layout_default_process;
    @ViewInject(id = R.id.activity_title_layout_titlename)
    TextView activity_title_layout_titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_layout);
        ActivityManager.getInstance().addActivity(this);
        activity_title_layout_titlename.setText("应用");
        httpUtils.asynGet(this, POQDConstant.POQDApplicationUrl,
                activity_title_layout_gridView,
                activity_application_layout_default_process);

    }

    @Override
    protected void onResume() {
        // Any other combination of visibilities skips the request, so resuming with the grid or
        // the progress layout still showing does not reload.
        if (activity_application_layout_default_process.getVisibility() == View.GONE
                && activity_title_layout_gridView.getVisibility() == View.GONE) {
            activity_application_layout_default_process
                    .setVisibility(View.VISIBLE);
            httpUtils.asynGet(this, POQDConstant.POQDApplicationUrl,
                    activity_title_layout_gridView,
                    activity_application_layout_default_process);
        }
        super.onResume();
    }


}
