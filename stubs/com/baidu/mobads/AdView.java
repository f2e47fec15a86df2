/*
 * Stand-in for Baidu's ad SDK (an ad service, not rebuilt): a solid banner 50dp high that shows
 * the app sid it was given; a click on it reaches the listener's onAdClick.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
	static String appSid, appSec;

	public static void setAppSid(Context context, String sid) {
		appSid = sid;
	}

	public static void setAppSec(Context context, String sec) {
		appSec = sec;
	}

	public AdView(Context context) {
		super(context);
		setText(appSid);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xb4));
		setGravity(Gravity.CENTER);
		setHeight(com.ad.util.CommonUtil.dip2px(context, 50));
	}

	public void setListener(AdViewListener listener) {
		setOnClickListener(v -> listener.onAdClick(new JSONObject()));
	}
}
