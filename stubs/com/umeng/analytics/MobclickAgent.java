/*
 * Stand-in for Umeng's analytics SDK, which no registry serves with online parameters. The online
 * parameters that Umeng's server would send are kept in the app's SharedPreferences file
 * "umeng_online_config"; the other calls only log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static final String PREFS = "umeng_online_config";

	public static void updateOnlineConfig(Context context) {
		Log.d("MobclickAgent", "updateOnlineConfig");
	}

	/** The stored online parameter, "" when there is none. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void onResume(Context context) {
		Log.d("MobclickAgent", "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "onPause " + context.getClass().getName());
	}
}
