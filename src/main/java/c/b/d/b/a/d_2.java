/*
 * Returns the b_2 produced through i_2 for the internal e_2 class.
 */
package c.b.d.b.a;

import c.b.d.a.c.i_2;

public class d_2 {

    public static b_2 a(){
        return i_2.c().a(com.google.mlkit.vision.barcode.internal.e_2.class).a();
    }

}
