/*
 * Stand-in for the search dialog library's BaseFilter: a Filter whose b() and a() tell the dialog
 * that a search started (b) or ended (a).
 */
package e.a.a.h;

import android.widget.Filter;

public abstract class a<T> extends Filter {

    private c_2 listener;

    public void setOnPerformFilterListener(c_2 listener) {
        this.listener = listener;
    }

    public void b() {
        if (listener != null) {
            listener.doBeforeFiltering();
        }
    }

    public void a() {
        if (listener != null) {
            listener.doAfterFiltering();
        }
    }
}
