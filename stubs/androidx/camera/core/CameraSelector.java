package androidx.camera.core;

// Stand-in for CameraX's CameraSelector (not served); c is the back camera, under the name the app calls.
public final class CameraSelector {

    public static final CameraSelector c = new CameraSelector();

    private CameraSelector() {
    }
}
