package c.b.d.b.a;

import androidx.annotation.RecentlyNonNull;
import androidx.lifecycle.j_2;
import androidx.lifecycle.s;

import c.b.a.b.h.l;

import java.io.Closeable;
import java.util.List;

public interface b_2 extends Closeable, j_2 {
    public l<List<a>> c0(@RecentlyNonNull c.b.d.b.b.a image);

    /**
     * Bound to the lifecycle ON_DESTROY event as well as Closeable.close().
     */
    @Override
    @s(androidx.lifecycle.e_2.b_2.ON_DESTROY)
    public void close();
}
