/*
 * Static number helpers sharing one Random: a digits-only string test and a random pick from an
 * inclusive range.
 */
package com.ad.util;

import java.util.Random;

public final class NumberUtil {
	private static final Random random = new Random();

	/* 非空且全为数字；null 不是 */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("[0-9]+");
	}

	/* min 到 max 之间的随机数，两端都包含 */
	public static int randomInt(int min, int max) {
		// For min 1 and max 6 the bound is 6, so nextInt gives 0 to 5 and the result is 1 to 6; if
		// max is below min the bound is not positive and nextInt throws.
		return min + random.nextInt(max - min + 1);
	}
}
