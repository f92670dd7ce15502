/*
 * A range of characters from start to endInclusive, built on CharStepProgression with step 1 so
 * that start and endInclusive read back the progression's first and last. Every empty range counts
 * as equal to every other, and the hash code follows that rule.
 */
package unnamed

class CharRange(start: Char, endInclusive: Char) :
        CharStepProgression(start, endInclusive, 1), BoundedRange<Char> {

    override val start: Char
        get() = first

    override val endInclusive: Char
        get() = last

    override fun equals(other: Any?): Boolean {
        if (other is CharRange) {
            // Two empty ranges are equal whatever their bounds, so 'b'..'a' equals 'z'..'y';
            // non-empty ranges must match on both bounds.
            return isEmpty() && other.isEmpty() ||
                    start == other.start && endInclusive == other.endInclusive
        }
        return false
    }

    override fun hashCode(): Int {
        // Empty ranges all hash to -1, which keeps hashCode consistent with equals.
        return if (isEmpty()) -1 else (31 * start.hashCode() + endInclusive.hashCode())
    }

    override fun toString(): String = "$start..$endInclusive"

    companion object {
        /** An empty range of values of type Char. */
        private val EMPTY = CharRange(1.toChar(), 0.toChar())

    }

    fun isEmpty(): Boolean {
        return start > endInclusive
    }
}
