// Stand-in for CameraX's ImageAnalysis use case: each frame goes to the analyzer on its executor.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {

    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    public void onFrame(ImageProxy frame) {
        // Every frame is sent, even if the last one is not closed, unlike CameraX, which waits for
        // close.
        if (analyzer != null) {
            Analyzer target = analyzer;
            executor.execute(() -> target.analyze(frame));
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
