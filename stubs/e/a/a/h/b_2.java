/*
 * Stand-in for the search dialog library's BaseSearchDialogCompat: a dialog that filters through
 * the filter set with n() and lists the results through the adapter e() returns.
 */
package e.a.a.h;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

public abstract class b_2<T extends f_2> extends AppCompatDialog implements Filterable {

    private Filter filter;

    protected b_2(Context context) {
        super(context);
    }

    public b_2<T> n(Filter filter) {
        this.filter = filter;
        return this;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public abstract RecyclerView.Adapter e();
}
