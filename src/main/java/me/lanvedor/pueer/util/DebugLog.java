/*
 * Sends debug messages to the Android log under the fixed tag "DebugLog".
 */
package me.lanvedor.pueer.util;

import android.util.Log;

public final class DebugLog {
	private static String tag = "DebugLog";
	
	public static void debug(String message) {
		Log.d(tag, message);
	}
}
