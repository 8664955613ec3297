/* Stand-in for the androidx data-binding runtime (not served here): only the members the
 * generated classes in com.garrilia.products.sp.databinding call, under the names they call. */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    /** IncludedLayouts; no layout here includes another. */
    public static class d_2 {
    }

    private final View mRoot;

    /**
     * Ignores the component and field count; the library keeps both.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    /** executeBindings. */
    protected abstract void h();

    /** hasPendingBindings. */
    public abstract boolean o();

    /** notifyPropertyChanged: nothing observes the bindings. */
    protected void a(int fieldId) {
    }

    /** requestRebind: runs the bindings at once. */
    protected void u() {
        // The library defers the rebind to the next frame instead.
        h();
    }

    /** setRootTag. */
    protected void w(View root) {
    }

    /** safeUnbox. */
    protected static boolean v(Boolean value) {
        return value != null && value;
    }

    /** mapBindings: slot 0 is the root tagged "layout/..", "binding_N" tags slot N, then ids. */
    protected static Object[] r(androidx.databinding.d_2 bindingComponent, View root, int numBindings, d_2 includes,
                                SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            bindings[0] = view;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            bindings[Integer.parseInt(((String) tag).substring("binding_".length()))] = view;
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
