package com.melnedor.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the answers of the upload requests.
 */
public class POQDAnalyticalJson {

	/**
	 * The "data" text of a tip-off upload answer ("success" when it was stored, else the server's
	 * reason); an answer that is not JSON gives its own text.
	 */
	public static String getUploadResultsData(String json) {
		try {
			return new JSONObject(json).optString("data");
		} catch (JSONException e) {
			return String.valueOf(json);
		}
	}
}
