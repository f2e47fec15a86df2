/*
 * Looks ad ids up by name among the app's string resources; init must run first, because context
 * is null until then.
 */
package nu.gingk.ad.config;

import android.content.Context;

/**
 * Ad ids kept as string resources of the app.
 */
public final class AdIdConfig {
	private static Context context;

	public static void init(Context ct) {
		context = ct.getApplicationContext();
	}

	/**
	 * The string resource of that name, "" when there is none.
	 */
	public static String getValue(String name) {
		// getIdentifier returns 0 when no string has that name.
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}
}
