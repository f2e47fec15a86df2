/*
 * Static helpers: a null-or-empty string test, and dp-to-pixel conversion where 50dp at density
 * 1.5 gives 75px.
 */
package com.ad.util;

import android.content.Context;

public final class CommonUtil {

	/* null 或 "" */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/* dp 转 px，按屏幕密度四舍五入 */
	public static int dip2px(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
