package androidx.annotation;

// Stand-in for androidx.annotation.RecentlyNonNull (absent from the served annotation 1.1.0), used by the ML Kit classes.
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
