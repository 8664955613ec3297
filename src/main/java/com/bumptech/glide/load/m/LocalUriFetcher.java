package com.bumptech.glide.load.m;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Base for fetchers that open a content Uri. Subclasses supply open and close, and loadData is
 * final so the failure handling here always applies.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  private static final String TAG = "LocalUriFetcher";
  private final android.net.Uri uri;
  private final android.content.ContentResolver contentResolver;
  private T data;

  public LocalUriFetcher(
      android.content.ContentResolver contentResolver, android.net.Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public final void loadData(
      c.a.a.g_2 priority, DataCallback<? super T> callback) {
    try {
      data = open(uri, contentResolver);
      callback.onDataReady(data);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to open Uri", e);
      }
      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    // data is assigned only when open returns, so a failed load leaves nothing to close. Close
    // errors are ignored.
    if (data != null) {
      try {
        close(data);
      } catch (IOException e) {
        // Ignored.
      }
    }
  }

  /**
   * Nothing to interrupt, since open runs synchronously inside loadData.
   */
  @Override
  public void cancel() {
    // Do nothing.
  }

  /**
   * Opens the {@link Uri} using the {@link ContentResolver} to return the
   * resource.
   *
   * @param uri             The uri to load.
   * @param contentResolver Used to load the uri.
   * @throws FileNotFoundException Thrown if the uri cannot be opened.
   */
  protected abstract T open(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  /**
   * Closes the data.
   *
   * @param data the data to be closed.
   */
  protected abstract void close(T data) throws IOException;

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
