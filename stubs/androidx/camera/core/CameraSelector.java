// Stand-in for CameraX's CameraSelector (not served); c is the back camera, under the name the app calls.
package androidx.camera.core;

public final class CameraSelector {

    public static final CameraSelector c = new CameraSelector();

    private CameraSelector() {
    }
}
