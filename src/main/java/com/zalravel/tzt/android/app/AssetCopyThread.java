/*
 * Copies the asset tree under "files" into the app's private files directory on a background
 * thread. For each copied file it also writes a "path=CRC" line through FileUtil.writeFile into
 * CrcMap.dat. run sets filesDirPath first, because copyAssets builds every target path from it,
 * and then starts the recursive copy only when the file named by config key tztajaxfiledir is not
 * yet there.
 */
package com.zalravel.tzt.android.app;

import android.content.Context;

import com.zalravel.tzt.android.common.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class AssetCopyThread extends Thread {
	String filesDirPath;
	final TztInitActivity activity;

	AssetCopyThread(TztInitActivity activity) {
		this.activity = activity;
	}

	/**
	 * Recurses over the asset tree, treating an entry with children as a directory and an entry
	 * with none as a file. The target drops the first path segment, so "files/a/b.txt" becomes
	 * filesDirPath + "/a/b.txt", and "files" alone maps to filesDirPath itself. IOException stops
	 * only the current branch and is printed.
	 */
	public void copyAssets(Context context, String assetDir) {
		InputStream is;
		try {
			String[] files = context.getAssets().list(assetDir);
			if (files.length > 0) {
				String targetFilePath = this.filesDirPath;
				if (assetDir.indexOf('/') >= 0) {
					targetFilePath += assetDir.substring(assetDir.indexOf('/'));
				}
				new File(targetFilePath).mkdirs();
				for (String name : files) {
					copyAssets(context, assetDir + "/" + name);
				}
			} else {
				is = context.getAssets().open(assetDir);
				String targetPath = this.filesDirPath;
				if (assetDir.indexOf('/') >= 0) {
					targetPath += assetDir.substring(assetDir.indexOf('/'));
				}
				// Keeps a full in-memory copy of the file so the CRC below can be computed after
				// the streams close.
				ByteArrayOutputStream copied = new ByteArrayOutputStream();
				try (is; FileOutputStream fos = new FileOutputStream(new File(targetPath))) {
					byte[] b = new byte[1024];
					while (true) {
	                    int count = is.read(b);
	                    if(count == -1)
	                        break;
	                    fos.write(b, 0, count);
	                    copied.write(b, 0, count);
	                }
				}
                try {
                	// The key is the asset path without its first segment, for example "/a/b.txt",
                	// and the line written is "/a/b.txt=<crc>\r\n". Any failure here is swallowed,
                	// so the copied file stays even without a CRC entry.
                	targetPath = assetDir.substring(assetDir.indexOf('/'));
                	// The CRC covers the whole copied file. It is masked to an unsigned 32-bit value.
                	long crc = TztNetWork.CrcUtil.calculate(copied.toByteArray(), 0, copied.size()) & 0xffffffffL;
        				FileUtil.writeFile(activity.getFilesDir().getAbsolutePath() + "/CrcMap.dat", (targetPath + '=' + crc + "\r\n").getBytes());
        		} catch (Exception e2) {
        		}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			// Must be set before copyAssets runs, since every target path starts from this
			// directory.
			this.filesDirPath = this.activity.getFilesDir().getAbsolutePath();
			String fileName = this.activity.appRecord.getConfig("tztajaxfiledir", 1);
			// The copy starts only for a non-null configured name whose file is absent from the
			// files directory.
			if (fileName != null && fileName.length() >= 0) {
				if (!new File(this.filesDirPath + "/" + fileName).exists()) {
					this.copyAssets(this.activity.getApplicationContext(),
							"files");
				}
			}
		} catch (Exception e) {

		}
	}
}
