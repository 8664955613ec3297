/*
 * Opens one asset through a subclass's open hook, passes it to the callback, and later releases it
 * through the close hook. loadData runs synchronously and ignores priority, and cleanup closes
 * only what loadData stored. An IOException from open is logged at debug level and passed to
 * onLoadFailed rather than thrown.
 */
package com.bumptech.glide.load.m;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.load.DataSource;

import java.io.IOException;

/**
 * Base class for {@link DataFetcher DataFetchers} that load data from an Android asset path.
 *
 * @param <T> The type of data that will be fetched.
 */
public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
  private static final String TAG = "AssetPathFetcher";
  private final String assetPath;
  private final AssetManager assetManager;
  private T data;

  public AssetPathFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public void loadData(
      c.a.a.g_2 priority, DataCallback<? super T> callback) {
    try {
      // The opened data is kept in a field so that cleanup can close it after the caller is done
      // with it.
      data = open(assetManager, assetPath);
      callback.onDataReady(data);
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to load data from asset manager", e);
      }
      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    // If open threw or loadData never ran, data is still null and there is nothing to close.
    if (data == null) {
      return;
    }

    try {
      close(data);
    } catch (IOException e) {
      // Ignored.
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  protected abstract T open(AssetManager assetManager, String path)
      throws IOException;

  protected abstract void close(T data) throws IOException;

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
