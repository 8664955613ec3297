// Stand-in for CameraX's PreviewView: a black frame that is the preview's surface provider.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout implements Preview.SurfaceProvider {

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Gives the black view itself; CameraX's provider draws camera frames.
     */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return this;
    }
}
