package com.garrilia.products.sp.base;

import androidx.appcompat.widget.SearchView;

/**
 * Retrieves query observable for a search view
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SearchQueries {

    /**
     * Retrieves a rx observable that sends query when text changes
     *
     * @param searchView the search view instance
     * @return the observable
     */
    public static io.reactivex.Observable<String> queryObservable(final SearchView searchView) {
        final io.reactivex.subjects.PublishSubject<String> subject = io.reactivex.subjects.PublishSubject.create();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change is forwarded, including the empty text left after clearing the
                // field.
                subject.onNext(newText);
                // Returning false leaves SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                subject.onComplete();
                // Focus is cleared after submit so the field stops receiving input.
                searchView.clearFocus();
                return false;
            }
        });

        return subject;
    }
}
