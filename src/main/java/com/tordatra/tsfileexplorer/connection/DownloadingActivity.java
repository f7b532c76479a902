/*
 * Copies one remote SMB file to local storage in 8 KB chunks, logging in with the given user name
 * and password and no domain.
 */
package com.tordatra.tsfileexplorer.connection;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

/**
 * Copies one file from an SMB server to external storage + folderName + fileName.
 */
public class DownloadingActivity {

	public void downloadFile(String url, String fileName, String userName,
			String password, String folderName) throws IOException {
		NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(null,
				userName, password);
		// folderName is appended by plain string concatenation, so it needs a leading separator:
		// "/x" gives the storage root followed by /x.
		File folder = new File(Environment.getExternalStorageDirectory() + folderName);
		folder.mkdirs();
		// The remote stream opens before the local file is created, so a failed open leaves no
		// empty local file.
		InputStream in = new SmbFileInputStream(new SmbFile(url, auth));
		try {
			OutputStream out = new FileOutputStream(new File(folder, fileName));
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
