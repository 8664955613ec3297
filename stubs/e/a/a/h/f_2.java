package e.a.a.h;

/**
 * Stand-in for the search dialog library's Searchable: an item listed by its title.
 */
public interface f_2 {
    String getTitle();
}
