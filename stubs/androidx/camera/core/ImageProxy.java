// Stand-in for CameraX's ImageProxy: one camera frame.
package androidx.camera.core;

import java.nio.ByteBuffer;

/**
 * Lacks getFormat and getCropRect, unlike CameraX's ImageProxy.
 */
public interface ImageProxy extends AutoCloseable {

    PlaneProxy[] getPlanes();

    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    @Override
    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
