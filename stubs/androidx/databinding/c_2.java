/* Stand-in for the data-binding runtime: DataBinderMapper, under the names the mapper calls. */
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class c_2 {

    /** collectDependencies. */
    public abstract List<c_2> a();

    /** getDataBinder(component, view, layoutId). */
    public abstract ViewDataBinding b(d_2 bindingComponent, View view, int layoutId);

    /** getDataBinder(component, views, layoutId). */
    public abstract ViewDataBinding c(d_2 bindingComponent, View[] views, int layoutId);
}
