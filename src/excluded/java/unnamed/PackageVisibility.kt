/*
 * Defines a singleton OO00o named "package" with a display string, a fixed ooO0OOO0 result, and a
 * comparison yielding 0, 1 or -1.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.OO00o
import kotlin.reflect.jvm.internal.impl.descriptors.oOOo0oOo

/**
 * Non-public "package" visibility, displayed as "public/*package*/".
 */
object PackageVisibility : OO00o("package", false) {

    override fun o0o00O0O(): String = "public/*package*/"

    override fun ooO0OOO0(): OO00o = oOOo0oOo.ooO0O0O.o000OO0O

    override fun o00o00oO(visibility: OO00o): Int? {
        // Identity is tested first, so comparing with itself returns 0 before the second check
        // runs.
        if (this === visibility) return 0
        if (oOOo0oOo.o00o00oO.o0o00O0O(visibility)) return 1
        return -1
    }
}
