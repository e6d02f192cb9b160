/*
 * Runs one parse-and-show cycle for an application grid. The constructor stores the JSON text and
 * views, and doInBackground turns the text into appInterfaceModel. onPostExecute then hides the
 * progress layout, and either binds a new POQDApplicationAdapter and shows the grid, or hides the
 * grid when parsing produced nothing. No state is shared with other tasks; each run builds its own
 * adapter.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDApplicationAdapter;
import com.melnedor.models.POQDAppInterfaceModel;

/**
 * Parses the JSON string held in jsonData into appInterfaceModel on the worker thread, then shows it in
 * the grid.
 */
public class POQDApplicationAsyncTask  extends AsyncTask<Void, Void, String> {
	/**
	 * Stays null when jsonData is null or fails to parse; onPostExecute then hides the grid.
	 */
	public POQDAppInterfaceModel appInterfaceModel;
	/**
	 * 上下文
	 */
	protected Context context;
	/**
	 * json字符串
	 */
	protected String jsonData;
	/**
	 * gridview
	 */
	protected GridView gridView;
	/**
	 * 解析json
	 */
	public Gson gson=new Gson();
	/**
	 * Must be non-null, since both branches of onPostExecute call setVisibility on it.
	 */
	RelativeLayout activity_application_layout_default_process;
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param jsonData
	 * @param gridView
	 */
	public POQDApplicationAsyncTask(Context context, String jsonData, GridView gridView
			,RelativeLayout activity_application_layout_default_process) {
		this.context = context;
		this.jsonData = jsonData;
		this.gridView = gridView;
		this.activity_application_layout_default_process=activity_application_layout_default_process;
	}

	@Override
	protected String doInBackground(Void... params) {

		try {
			appInterfaceModel=gson.fromJson(jsonData, POQDAppInterfaceModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The raw text is returned unchanged, so result is null only when jsonData was null.
		return jsonData;

	}

	/**
	 * 覆盖改写postExecute
	 */
	@Override
	protected void onPostExecute(String result) {
		if (result != null && appInterfaceModel!=null) {
			activity_application_layout_default_process.setVisibility(View.GONE);
			POQDApplicationAdapter	appAdapter=new POQDApplicationAdapter(context,appInterfaceModel);
			gridView.setAdapter(appAdapter);
			gridView.setVisibility(View.VISIBLE);
		} else {
			activity_application_layout_default_process.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
		}
	}
}
