package me.lanvedor.pueer.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceExtractor {
	public static String charset = "UTF-8";

	/**
	 * Copies the classpath resource "/assets/" plus the file's name into the file. Returns true
	 * when the file already exists. Returns false if any exception occurs during the copy,
	 * including a missing resource, and then deletes the empty or partial file.
	 */
	public static boolean extractResource(File file) {
		boolean success = true;
		if (!file.exists()) {

			InputStream is = null;
			OutputStream os = null;
			try {
				is = ResourceExtractor.class.getResourceAsStream("/assets/" + file.getName());
				os = new FileOutputStream(file);
				byte[] buffer = new byte[8*1024];
				int len = 0;
				// read returns -1 at end of stream, which ends the loop.
				while ((len = is.read(buffer)) > 0) {
					os.write(buffer, 0, len);
				}
			} catch (Exception e) {
				success = false;
				DebugLog.debug("Failed to extract " + file.getPath());
			} finally {
				try {
					if (os != null)
						os.close();
					if (is != null)
						is.close();
				} catch (IOException ex) {
					DebugLog.debug("Failed to close stream after extraction");
				}
			}
			if (!success)
				file.delete();
		} else {
			DebugLog.debug(file.getPath() + " already exist - skipped");
		}
		return success;
	}
}
