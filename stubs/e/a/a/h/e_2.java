/*
 * Stand-in for the search dialog library's SearchResultListener: told which item was picked, at
 * which position of the list the dialog shows.
 */
package e.a.a.h;

public interface e_2<T extends f_2> {
    void onSelected(b_2 dialog, T item, int position);
}
