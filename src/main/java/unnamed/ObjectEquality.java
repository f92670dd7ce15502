/*
 * Null-safe equality: true for the same reference or both null, otherwise decided by a.equals(b).
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ObjectEquality {
    public static boolean isEqual(@Nullable Object a, @Nullable Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
