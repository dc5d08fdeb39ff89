/*
 * Collects action metadata as a JSON object: each setter stores its string under a fixed
 * display-name key through putField, so the result can be passed anywhere a JSONObject is
 * accepted.
 */
package com.dorderia;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DorderiaActionMetaData extends JSONObject {

	public static final String KEY_ACTION_TYPE = "Action Type";
	public static final String KEY_ACTION_DETAILS = "Action Details";
	public static final String KEY_ACTION_METRIC = "Action Metric";
	public static final String KEY_ACTION_LENGTH = "Action Length";
	
	/**
	 * putOpt stores only when both key and value are non-null, so a null value leaves any earlier
	 * entry for that key in place.
	 */
	public final void putField(String key, String value) {
		try {
			this.putOpt(key, value);
		} catch (JSONException e) {
			Log.e("MKTO", "Value for Field " + key  + " is a non-finite number.");
		}
	}

	public void setActionType(String actionType) {
		putField(KEY_ACTION_TYPE, actionType);
	}
	
	public void setActionDetails(String actionDetails) {
		putField(KEY_ACTION_DETAILS, actionDetails);
	}
	
	public void setActionMetric(String actionMetric) {
		putField(KEY_ACTION_METRIC, actionMetric);
	}

	public void setActionLength(String actionLength) {
		putField(KEY_ACTION_LENGTH, actionLength);
	}
	
}
