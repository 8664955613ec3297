/*
 * Value object holding an int and an optional Executor, built by the nested class a, with equality
 * and hashing defined over both fields so two instances with the same int and the same Executor
 * compare equal.
 */
package c.b.d.b.a;

import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.Objects;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class c_2 {

    @Nullable
    private final Executor b;

    private final int a;

    public final int a(){
        return a;
    }

    @RecentlyNullable
    public final Executor b(){
        return b;
    }

    /**
     * The third argument is not used.
     */
    c_2(int format, Executor executor, e_2 unused) {
        this.a = format;
        this.b = executor;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other == this){
            return true;
        }
        if (!(other instanceof c_2)) {
            return false;
        }
        c_2 options = (c_2) other;
        return this.a == options.a && Objects.equal(this.b, options.b);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.a, this.b);
    }

    public static class a {

        private int a = 0;

        @Nullable
        private Executor b;

        /**
         * Builds from the builder's current fields, which start at 0 and null.
         */
        public c_2 a() {
            return new c_2(this.a, this.b,null);
        }

    }

}
