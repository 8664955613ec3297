package androidx.camera.core;

// Stand-in for CameraX's ImageInfo.
public interface ImageInfo {

    int getRotationDegrees();
}
