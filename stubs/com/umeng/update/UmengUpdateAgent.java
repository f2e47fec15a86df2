/*
 * Stand-in for Umeng's update SDK: there is no update server, so it only logs.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "update " + context.getPackageName());
	}
}
