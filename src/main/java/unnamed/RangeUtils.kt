package unnamed

/**
 * 整数区间
 */
object RangeUtils {

    /** 从 [start] 到 [end]（含）的区间 */
    @JvmStatic
    fun range(start: Int, end: Int): IntRange = start..end
}
