/*
 * Wraps a non-null k and exposes three values read from it, normalizing the first so that unusable
 * results come back as -1.
 */
package c.b.d.b.a;

import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.vision.barcode.internal.k;

public class a {

    private final k a;

    public a(k barcode) {
        Preconditions.checkNotNull(barcode);
        this.a = barcode;
    }

    /**
     * Example: zza() of 0 or 5000 returns -1, and 32 returns 32; negative values pass through
     * unchanged.
     */
    public int a() {
        int value = a.zza();
        // 0 and values above 4096 are reported as -1
        if (value <= 4096) {
            if (value == 0) {
                return -1;
            }
        } else {
            value = -1;
        }
        return value;
    }

    @RecentlyNullable
    public String b() {
        return a.l();
    }

    public int c() {
        return a.zzb();
    }

}
