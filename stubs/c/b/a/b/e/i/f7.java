// Stand-in for ML Kit's input-image telemetry: a(...) logs the image's details at debug level.
package c.b.a.b.e.i;

import android.util.Log;

public class f7 {

    public static void a(d7 logger, int format, int type, long startTime, int height, int width, int byteCount, int rotationDegrees) {
        Log.d(logger.name, "InputImage format=" + format + " type=" + type + " " + width + "x" + height
                + " bytes=" + byteCount + " rotation=" + rotationDegrees + " since=" + startTime);
    }
}
