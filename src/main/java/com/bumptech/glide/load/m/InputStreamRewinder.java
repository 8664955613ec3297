package com.bumptech.glide.load.m;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link DataRewinder} for {@link InputStream}s that buffers the stream so it can be reset.
 */
public final class InputStreamRewinder implements DataRewinder<InputStream> {
  private final com.bumptech.glide.load.p.c.n bufferedStream;

  InputStreamRewinder(InputStream is, com.bumptech.glide.load.n.a0.b_2 byteArrayPool) {
    // The mark covers 1024 * 1024 * 5 = 5,242,880 bytes read from the start of the stream.
    bufferedStream = new com.bumptech.glide.load.p.c.n(is, byteArrayPool);
    // Set a mark, so we can rewind the stream on the next load.
    bufferedStream.mark(1024 * 1024 * 5);
  }

  @Override
  public InputStream rewind() throws IOException {
    // Returns the same stream object each time, repositioned to the constructor's mark, so even
    // the first call goes back to the start.
    bufferedStream.reset();
    return bufferedStream;
  }

  @Override
  public void cleanup() {
    bufferedStream.c();
  }

  /**
   * Factory for producing {@link InputStreamRewinder InputStreamRewinders}
   * from {@link InputStream InputStreams}.
   */
  public static final class Factory implements DataRewinder.Factory<InputStream> {
    private final com.bumptech.glide.load.n.a0.b_2 byteArrayPool;

    public Factory(com.bumptech.glide.load.n.a0.b_2 byteArrayPool) {
      this.byteArrayPool = byteArrayPool;
    }

    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }

    @Override
    public DataRewinder<InputStream> build(InputStream data) {
      return new InputStreamRewinder(data, byteArrayPool);
    }
  }
}
