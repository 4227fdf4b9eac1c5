/*
 * Reads a whole file or input stream into one in-memory byte array, copying in 1024-byte chunks
 * until end of stream; an empty stream gives an empty array.
 */
package com.huawei.hedexmobile.image.show.core.player;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	public static byte[] readFile(File file) throws IOException {
		return readStream(new FileInputStream(file));
	}

	public static byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];
		try {
			int len;
			while ((len = is.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
		} finally {
			// Runs even when read throws, so the stream is always closed; a failure while closing
			// is only logged, so it neither replaces a read error nor drops the bytes already
			// read.
			if (is != null)
				try {
					is.close();
				} catch (IOException ex) {
					Log.e("gifutils", ex.getMessage());
				}
		}
		return bytes.toByteArray();
	}
}
