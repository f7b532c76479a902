/*
 * Lists the visible entries of an SMB folder with jcifs and collects them as FileList entries that
 * can be sorted by name. getFolderContents appends to a list held by the instance and never clears
 * it, so repeated calls pile up entries. getArraylist sorts that same list and returns it. When
 * the address can't be parsed or the listing fails, an "Access Denied" entry is added instead of
 * an exception being thrown.
 */
package com.tordatra.tsfileexplorer.connection;

import com.tordatra.tsfileexplorer.FileList;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class ConnectionsActivity {

	SmbFile smbFile;
	List<FileList> fileList = new ArrayList<FileList>();

	public void getFolderContents(String username, String password, String url) {
		NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication("",
				username, password);

		try {
			smbFile = new SmbFile(url, auth);
		} catch (MalformedURLException e) {
			// An address that can't be parsed is a failed listing too.
			fileList.add(new FileList("Access Denied", "", 0));
			e.printStackTrace();
			return;
		}

		try {

			for (SmbFile sf2 : smbFile.listFiles()) {
				// Hidden entries are left out of the list.
				if (!sf2.isHidden()) {
					String originalName = sf2.getName();

					// Directory names end with a trailing slash
					if (originalName.endsWith("/"))
						originalName = originalName.substring(0,
								originalName.length() - 1);
					String type = null;
					if (sf2.isDirectory()) {
						type = "Directory";
					} else {
						type = "File";
					}
					// length() returns a long, which is widened here to double.
					double size = sf2.length();
					fileList.add(new FileList(originalName, type, size));
				}
			}
		} catch (SmbException e) {
			// Entries added before the failure stay in the list, and this marker follows them.
			fileList.add(new FileList("Access Denied", "", 0));
			e.printStackTrace();

		}

	}

	public List<FileList> getArraylist() {
		// Sorts the shared list in place and ignores case, so "b.txt" and "A.txt" come back as
		// "A.txt", "b.txt".
		Collections.sort(fileList, new Comparator<FileList>() {

			@Override
			public int compare(FileList s1, FileList s2) {
				return s1.getName().compareToIgnoreCase(s2.getName());

			}

		});
		return fileList;
	}

}
