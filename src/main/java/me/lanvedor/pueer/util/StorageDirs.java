/*
 * Gives the external storage root only when it is fully mounted, so callers must handle null for
 * missing or read-only media.
 */
package me.lanvedor.pueer.util;

import android.os.Environment;

import java.io.File;

public final class StorageDirs {

	/**
	 * The external storage directory when it is mounted, else null.
	 */
	public static File get() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return Environment.getExternalStorageDirectory();
		return null;
	}
}
