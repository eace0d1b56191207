/*
 * Streams the body of a GET to the given URL into the given File in 8 KB chunks, then closes both
 * streams and the connection whether the copy ends or fails.
 */
package com.jalrovik.addy.downloadpdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL into a file; the document lists use it to save their PDFs.
 */
public class FileDownloader {

	private static final int BUFFER_SIZE = 8192;

	public static void downloadFile(String fileUrl, File directory) {
		try {
			HttpURLConnection urlConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
			InputStream inputStream = urlConnection.getInputStream();
			OutputStream outputStream = new FileOutputStream(directory);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int len;
				while ((len = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, len);
				}
			} finally {
				outputStream.close();
				inputStream.close();
				urlConnection.disconnect();
			}
		} catch (IOException e) {
			// A failure is printed and not passed on, so the method returns normally either way.
			e.printStackTrace();
		}
	}
}
