// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import android.os.Environment;

public class FileUtils {

	/** The file name in folder under external storage; the folder is made if missing. */
	public static File getSaveFile(String folderPath, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), folderPath);
		dir.mkdirs();
		return new File(dir, fileName);
	}

	public static void closeIO(Closeable... closeables) {
		for (Closeable c : closeables) {
			if (c == null)
				continue;
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
