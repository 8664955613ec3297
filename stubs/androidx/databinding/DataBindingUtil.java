/* Stand-in for the data-binding runtime: inflates and hands the root to the app's mapper. */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            // Only the last child; the library binds each child a merge adds.
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) new com.garrilia.products.sp.DataBinderMapperImpl().b(null, root, layoutId);
    }
}
