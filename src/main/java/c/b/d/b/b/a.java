/*
 * Wraps a raw image ByteBuffer with its width, height, rotation and format code, created only
 * through the static factory a(), which validates the input, builds the instance and then reports
 * the call's parameters and start time to f7.a. The values come back through single-letter
 * getters; the Bitmap and media Image accessors return what the volatile fields a and c_4 hold or
 * yield.
 */
package c.b.d.b.b;

import android.graphics.Bitmap;
import android.media.Image;
import android.os.SystemClock;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import c.b.a.b.e.i.d7;
import c.b.a.b.e.i.f7;
import c.b.d.a.c.h_2;

import com.google.android.gms.common.internal.Preconditions;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.annotation.concurrent.Immutable;

@Immutable
public class a implements h_2 {

    private volatile Bitmap a;
    private volatile ByteBuffer b;
    private final int g;
    private final int f;
    private final int e;
    private final int d;

    private volatile b_2 c_4;

    /**
     * Only the two format codes tested here are accepted, and that test runs before the null check
     * on buffer. Rewinding sets the buffer's position to 0, which also changes the caller's buffer
     * since the same object is kept.
     */
    private a(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
        Preconditions.checkArgument(format == 842094169 || format == 17);
        Preconditions.checkNotNull(buffer);
        this.b = buffer;
        ((Buffer) buffer).rewind();
        this.d = width;
        this.e = height;
        this.f = rotationDegrees;
        this.g = format;
    }

    public static a a(
            @RecentlyNonNull ByteBuffer buffer,
            int width,
            int height,
            int rotationDegrees,
            int format) {
        // The timestamp is taken before construction so the reported start time covers validation;
        // j takes height before width, which matches the argument order here.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        a image = new a(buffer, width, height,
                rotationDegrees, format);
        j(format, 3,elapsedRealtime,height,width,buffer.limit(),rotationDegrees);
        return image;
    }

    private static void j(int format, int type, long startTime, int height, int width, int byteCount, int rotationDegrees) {
        f7.a(d7.a("vision-common"), format, type, startTime, height, width, byteCount, rotationDegrees);
    }

    @RecentlyNullable
    public Bitmap b() {
        return this.a;
    }

    @RecentlyNullable
    public ByteBuffer c() {
        return this.b;
    }

    public int d() {
        return this.g;
    }

    public int e() {
        return this.e;
    }

    @RecentlyNullable
    public Image f() {
        return this.c_4 == null ? null : this.c_4.a();
    }

    @RecentlyNullable
    public Image.Plane[] g() {
        return this.c_4 == null ? null : this.c_4.b();
    }

    public int h() {
        return this.f;
    }

    public int i() {
        return this.d;
    }

}
