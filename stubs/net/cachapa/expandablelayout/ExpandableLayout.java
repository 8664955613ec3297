/*
 * Stand-in for net.cachapa ExpandableLayout, which no registry here serves: a FrameLayout that
 * shows its children when expanded and hides them when collapsed (no animation). Starts collapsed unless app:el_expanded is true.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // app:el_expanded="true" starts it expanded, as in the library.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.garrilia.products.sp.R.styleable.ExpandableLayout);
        // Only el_expanded is read; the library also reads duration, parallax and orientation.
        expanded = a.getBoolean(com.garrilia.products.sp.R.styleable.ExpandableLayout_el_expanded, false);
        a.recycle();
        setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    public void expand() {
        expanded = true;
        setVisibility(View.VISIBLE);
    }

    public void collapse() {
        expanded = false;
        setVisibility(View.GONE);
    }
}
