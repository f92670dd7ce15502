/*
 * A Kotlin function type that takes no arguments and returns R.
 */
package unnamed

interface VoidCallback<R> : Function<R> {
    operator fun invoke(): R
}
