/*
 * Parses the weather answer off the main thread and fills the header views on it. doInBackground
 * keeps only the "data" object, and onPostExecute copies its fields into the text views and loads
 * its two picture URLs through POQDConstant.finalBitmap.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;

import org.json.JSONObject;

/**
 * Fills the Me tab's weather header from the weather answer: text, temperature, PM2.5, icon and
 * background picture.
 */
public class POQDWeatherAsyncTask extends AsyncTask<Void, Void, JSONObject> {
	private final Context context;
	private final String json;
	private final ImageView weatherImage;
	private final TextView messageText;
	private final TextView temperatureText;
	private final TextView pm25Text;
	private final ImageView backgroundImage;

	public POQDWeatherAsyncTask(Context context, String json, ImageView weatherImage, TextView messageText,
			TextView temperatureText, TextView pm25Text, ImageView backgroundImage) {
		this.context = context;
		this.json = json;
		this.weatherImage = weatherImage;
		this.messageText = messageText;
		this.temperatureText = temperatureText;
		this.pm25Text = pm25Text;
		this.backgroundImage = backgroundImage;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			// getJSONObject throws when "data" is missing, so any malformed or incomplete answer
			// ends up as null here.
			return new JSONObject(json).getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject weather) {
		// A null result leaves every header view as it was.
		if (weather == null) {
			return;
		}
		// optString gives "" for a missing key, so an absent field shows blank; for PM2.5 the
		// label stays, giving "PM2.5 ".
		messageText.setText(weather.optString("weather"));
		temperatureText.setText(weather.optString("temperature"));
		pm25Text.setText("PM2.5 " + weather.optString("pm25"));
		// The "img" value goes to the weather icon and "bg" to the background view.
		POQDConstant.finalBitmap.display(weatherImage, weather.optString("img"));
		POQDConstant.finalBitmap.display(backgroundImage, weather.optString("bg"));
	}
}
