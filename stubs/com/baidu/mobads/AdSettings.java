/*
 * Stand-in for Baidu's ad SDK (an ad service, not rebuilt): keeps the keys it is given.
 */
package com.baidu.mobads;

public class AdSettings {
	static String[] keys;

	public static void setKey(String[] k) {
		keys = k;
	}
}
