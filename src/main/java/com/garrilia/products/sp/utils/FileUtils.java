/*
 * Copies a picked image into an app-owned file, names new cache image files, resolves URIs to file
 * paths and wraps files in FileProvider URIs. saveImageFromUri chooses its route by URI authority.
 * For the photos provider it decodes the stream and re-encodes the image as JPEG. Otherwise it
 * looks up the MediaStore DATA column and copies the file named there with
 * FileChannel.transferFrom. Exceptions on that path are printed, not rethrown.
 */
package com.garrilia.products.sp.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class FileUtils {

	/**
	 * Copies the whole source in one transferFrom call, starting at target position 0. Opening the
	 * FileOutputStream truncates any existing target. The finally block closes both channels even
	 * when the copy throws.
	 */
	private static void copyFile(File source, File target) throws IOException {
		FileChannel in = null;
		FileChannel out = null;

		try {
			in = new FileInputStream(source).getChannel();
			out = new FileOutputStream(target).getChannel();
			out.transferFrom(in, 0, in.size());
		} finally {
			if (in != null) in.close();
			if (out != null) out.close();
		}

	}

	public static void saveImageFromUri(Context context, Uri uri, File imageFile) {
		try {
			// Google Photos content is decoded and re-encoded; other URIs are copied from their file path
			if (isGooglePhotosUri(uri)) {
				writeBitmapAsJpeg(context, uri, imageFile);
			} else {
				copyContentUriToFile(context, uri, imageFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Quality 100 is the highest JPEG setting. The whole encoded image is buffered in memory
	 * before it is written. If the stream is null, imageFile is left untouched.
	 */
	private static void writeBitmapAsJpeg(Context context, Uri uri, File imageFile) throws IOException {
		InputStream inputStream = context.getContentResolver().openInputStream(uri);
		if (inputStream != null) {
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			FileOutputStream fos = new FileOutputStream(imageFile);
			fos.write(baos.toByteArray());
			fos.close();
		}
	}

	/**
	 * Takes the file path from the DATA column of the first result row, then copies the file at
	 * that path byte for byte.
	 */
	private static void copyContentUriToFile(Context context, Uri uri, File imageFile) throws IOException {
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
		String picturePath = null;
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			picturePath = cursor.getString(columnIndex);
		}
		cursor.close();
		copyFile(new File(picturePath), imageFile);
	}

	public static void deleteFileIfExists(File file) {
		if (file != null) {
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * The name is the current time in milliseconds, so two calls in the same millisecond give the
	 * same path. createNewFile leaves an existing file as it is.
	 */
	public static File createTempImageFile(Context context, boolean createFile) {
		String imageFileName = System.currentTimeMillis() + ".jpg";
		File result = new File(context.getCacheDir() + File.separator + imageFileName);
		if (createFile) {
			try {
				result.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String getFilePathFromUri(Context context, Uri uri) {
		String filePath;
		Log.d("", "URI = " + uri);
		if (uri != null && "content".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] {
					android.provider.MediaStore.Images.ImageColumns.DATA
			}, null, null, null);
			cursor.moveToFirst();
			filePath = cursor.getString(0);
			cursor.close();
		} else {
			filePath = uri.getPath();
		}
		Log.d("", "Chosen path = " + filePath);
		return filePath;
	}

	/**
	 * The authority is the package name followed by .provider. FileProvider requires it to match a
	 * provider declared for the app.
	 */
	public static Uri getUriForFile(Context context, File file) {
		return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
	}

	private static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
	}
}
