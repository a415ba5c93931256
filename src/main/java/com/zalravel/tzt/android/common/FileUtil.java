package com.zalravel.tzt.android.common;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/** Appends data to the file at path, creating it when missing. */
	public static void writeFile(String path, byte[] data) throws IOException {
		// true appends; the stream is closed even when the write fails.
		FileOutputStream out = new FileOutputStream(path, true);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
