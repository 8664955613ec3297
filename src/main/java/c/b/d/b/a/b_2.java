/*
 * Contract for an object that takes a c.b.d.b.b.a image and returns a Task holding a list of a
 * results; once added as a lifecycle observer, close() also runs when that lifecycle reaches
 * ON_DESTROY.
 */
package c.b.d.b.a;

import androidx.annotation.RecentlyNonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.util.List;

public interface b_2 extends Closeable, LifecycleObserver {
    public Task<List<a>> c0(@RecentlyNonNull c.b.d.b.b.a image);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void close();
}
