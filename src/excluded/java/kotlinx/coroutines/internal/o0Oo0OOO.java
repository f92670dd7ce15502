package kotlinx.coroutines.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class o0Oo0OOO {
    public static final long o000OO0O(@NotNull String key, long defaultValue, long minValue, long maxValue) {
        return OO0o0O.o0o00O0O(key, defaultValue, minValue, maxValue);
    }

    public static final int o00o00oO() {
        return o00oO0O.o00o00oO();
    }

    // Default-argument variant: the mask marks which arguments were omitted
    public static int o0O0o000(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return OO0o0O.ooO0OOO0(key, defaultValue, minValue, maxValue, mask, marker);
    }

    public static final int o0o00O0O(@NotNull String key, int defaultValue, int minValue, int maxValue) {
        return OO0o0O.o00o00oO(key, defaultValue, minValue, maxValue);
    }

    // Default-argument variant: the mask marks which arguments were omitted
    public static long ooO0O0O(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return OO0o0O.ooO0OO(key, defaultValue, minValue, maxValue, mask, marker);
    }

    public static final boolean ooO0OO(@NotNull String key, boolean defaultValue) {
        return OO0o0O.o000OO0O(key, defaultValue);
    }

    @Nullable
    public static final String ooO0OOO0(@NotNull String key) {
        return o00oO0O.o0o00O0O(key);
    }
}
