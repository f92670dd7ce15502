/*
 * A one-argument function type from P1 to R that can be called with function-call syntax through
 * its operator invoke.
 */
package unnamed

interface Mapper<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
