// Stand-in for CameraX's CameraSelector (not served); it offers the back camera.
package androidx.camera.core;

public final class CameraSelector {

    /**
     * Carries no lens choice, unlike CameraX, where it requires the back-facing lens.
     */
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
