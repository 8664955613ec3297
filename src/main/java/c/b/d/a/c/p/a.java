/*
 * Four named feature constants, carrying only their declaration order and names.
 */
package c.b.d.a.c.p;

import androidx.annotation.RecentlyNonNull;

public enum a {
    @RecentlyNonNull FACE_DETECTION,
    @RecentlyNonNull SMART_REPLY,
    @RecentlyNonNull TRANSLATE,
    @RecentlyNonNull ENTITY_EXTRACTION;
}
