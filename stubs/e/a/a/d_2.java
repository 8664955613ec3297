/*
 * Stand-in for the search dialog library's SimpleSearchDialogCompat: a title, a search box whose
 * text goes through the filter, a progress bar while a search runs and the list of item titles; a
 * tapped row is handed to the listener.
 */
package e.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import e.a.a.h.b_2;
import e.a.a.h.c_2;
import e.a.a.h.e_2;
import e.a.a.h.f_2;

public class d_2<T extends f_2> extends b_2<T> {

    private final String title;
    private final String searchHint;
    private final e.a.a.g.a<T> adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private RecyclerView list;

    public d_2(Context context, String title, String searchHint, Filter filter, ArrayList<T> items, e_2<T> listener) {
        super(context);
        this.title = title;
        this.searchHint = searchHint;
        this.adapter = new e.a.a.g.a<>(items, this, listener);
        n(filter);
    }

    @Override
    public RecyclerView.Adapter e() {
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);

        EditText searchBox = new EditText(context);
        searchBox.setHint(searchHint);
        searchBox.setSingleLine(true);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getFilter() != null) {
                    getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        root.addView(searchBox);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);

        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (300 * context.getResources().getDisplayMetrics().density)));

        setContentView(root);

        if (getFilter() instanceof e.a.a.h.a) {
            ((e.a.a.h.a<?>) getFilter()).setOnPerformFilterListener(new Loading());
        }
    }

    /**
     * The filter runs its search on a worker thread, so the loading state is switched on the main
     * thread.
     */
    private class Loading implements c_2 {
        @Override
        public void doBeforeFiltering() {
            mainHandler.post(() -> setLoading(true));
        }

        @Override
        public void doAfterFiltering() {
            mainHandler.post(() -> setLoading(false));
        }
    }

    private void setLoading(boolean loading) {
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            list.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }
}
