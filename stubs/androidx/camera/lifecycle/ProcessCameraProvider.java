// Stand-in for CameraX's ProcessCameraProvider. There is no camera device here: deliverFrame
// stands for the sensor and hands an NV21 frame to every use case bound to a started lifecycle.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();

    /**
     * Always returns a completed future; listeners run at once on their executor, unlike CameraX's
     * asynchronous startup.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return INSTANCE;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    /**
     * Ignores the selector, returns no Camera, and silently moves a use case to a new owner,
     * unlike CameraX, which returns a Camera and throws when the use case is bound to another
     * lifecycle.
     */
    public synchronized void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            bound.put(useCase, owner);
        }
    }

    public synchronized void unbindAll() {
        bound.clear();
    }

    public static void deliverFrame(byte[] nv21, int width, int height, int rotationDegrees) {
        ImageProxy frame = new Frame(nv21, width, height, rotationDegrees);
        Map<UseCase, LifecycleOwner> targets;
        synchronized (INSTANCE) {
            targets = new LinkedHashMap<>(INSTANCE.bound);
        }
        for (Map.Entry<UseCase, LifecycleOwner> target : targets.entrySet()) {
            // Bindings stay after the owner is destroyed; only the STARTED check filters frames
            // here, unlike CameraX, which unbinds on destroy.
            if (target.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                target.getKey().onFrame(frame);
            }
        }
    }

    private static final class Frame implements ImageProxy {
        private final byte[] nv21;
        private final int width;
        private final int height;
        private final int rotationDegrees;

        Frame(byte[] nv21, int width, int height, int rotationDegrees) {
            this.nv21 = nv21;
            this.width = width;
            this.height = height;
            this.rotationDegrees = rotationDegrees;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{() -> ByteBuffer.wrap(nv21)};
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public ImageInfo getImageInfo() {
            return () -> rotationDegrees;
        }

        @Override
        public void close() {
        }
    }
}
