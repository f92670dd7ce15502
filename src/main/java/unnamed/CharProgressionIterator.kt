/*
 * Walks the characters of a progression by repeatedly adding step to a character code until it
 * reaches the last value the progression can actually reach.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * A [CharIterator] that returns the characters from `first` to `last` with the given `step`.
 */
class CharProgressionIterator(first: Char, last: Char, private val step: Int) :
        kotlin.collections.CharIterator() {
    /**
     * fromClosedRange snaps the end to the last reachable value, so 'a' to 'e' with step 3 gives
     * 'd'; this makes the equality check in nextChar meet exactly, and a step of 0 is rejected
     * there.
     */
    private val last = CharProgression.fromClosedRange(first, last, step).last.code
    private var next = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(
            last) >= 0
    private var nextValue = if (next) first.code else last.code

    override fun hasNext(): Boolean {
        return next
    }

    override fun nextChar(): Char {
        val value = nextValue
        // Reaching the last value clears the flag, so the next call throws NoSuchElementException
        // instead of stepping past the end.
        if (value == last) {
            if (!next) throw NoSuchElementException()
            next = false
        } else {
            nextValue += step
        }
        return value.toChar()
    }
}
