// Stand-in for CameraX's UseCase: a bound use case is handed each frame the camera gives.
package androidx.camera.core;

public abstract class UseCase {

    public void onFrame(ImageProxy frame) {
    }
}
