// Stand-in for androidx.annotation.RecentlyNullable (absent from the served annotation 1.1.0), used by the ML Kit classes.
package androidx.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
