/*
 * Stand-in for the search dialog library's OnPerformFilterListener: told when a filtering starts
 * and ends.
 */
package e.a.a.h;

public interface c_2 {
    void doBeforeFiltering();

    void doAfterFiltering();
}
