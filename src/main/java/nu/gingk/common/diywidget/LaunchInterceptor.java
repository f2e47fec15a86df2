/*
 * One shared checker that treats an activity as a repeated launch whenever another activity sits
 * beneath it in the same task.
 */
package nu.gingk.common.diywidget;

import android.app.Activity;

/**
 * Tells a repeated launch apart: the launcher starting the screen again while the game's task runs.
 */
public final class LaunchInterceptor {
	private static final LaunchInterceptor instance = new LaunchInterceptor();

	public static LaunchInterceptor getInstance() {
		return instance;
	}

	/**
	 * True when the activity is not the root of its task.
	 */
	public boolean intercept(Activity activity) {
		return !activity.isTaskRoot();
	}
}
