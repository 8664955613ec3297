package androidx.camera.core;

// Stand-in for CameraX's UseCase: a bound use case is handed each frame the camera gives.
public abstract class UseCase {

    public void onFrame(ImageProxy frame) {
    }
}
