/*
 * Supplies the media Image and planes read by a.f() and a.g().
 */
package c.b.d.b.b;

import android.media.Image;

final class b_2 {
    final Image a() {
        throw null;
    }

    final Image.Plane[] b() {
        throw null;
    }
}
