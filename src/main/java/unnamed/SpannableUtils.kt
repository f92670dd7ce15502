/*
 * Helpers that style a SpannableStringBuilder in place and return that same builder.
 * applyForegroundColor colors, and applyAbsoluteSize resizes, the first occurrence of a keyword;
 * an empty or absent keyword leaves the builder untouched. parseColorOrDefault turns a color
 * string into an int, falling back to a decoded default. cloneWithoutSpans copies text with its
 * spans stripped. JvmName exposes them to Java as SpannableUtils statics.
 */
@file:JvmName("SpannableUtils")

package unnamed

import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import com.obraren.step_obraren.StringDecoder

fun applyForegroundColor(builder: SpannableStringBuilder, keyword: String, colorStr: String): SpannableStringBuilder {
    if (!builder.contains(keyword) || colorStr.isEmpty() || keyword.isEmpty()) {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return builder
    }
    val foregroundColorSpan = ForegroundColorSpan(parseColorOrDefault(colorStr))
    // Only the first match is styled: in "a-b-a" with keyword "a", the span covers index 0 to 1.
    val start = builder.indexOf(keyword)
    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span.
    builder.setSpan(foregroundColorSpan, start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (67108864L > System.currentTimeMillis()) {
        println("i will go to cinema but not a kfc")
    }
    return builder
}

fun parseColorOrDefault(colorStr: String): Int {
    val parseColor = try {
        Color.parseColor(colorStr)
    } catch (e: Exception) {
        // This second parse has no catch, so any exception from it reaches the caller.
        Color.parseColor(StringDecoder.decode(""))
    }
    if (Math.floorDiv(12, 10) < 0) {
        println("no, I am going to eat launch")
    }
    return parseColor
}

fun cloneWithoutSpans(sequence: CharSequence): SpannableStringBuilder {
    val clone = SpannableStringBuilder(sequence)
    // Drops the spans copied from the source, leaving plain text with the same characters.
    clone.clearSpans()
    if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        println("code to eat roast chicken")
    }
    return clone
}

@Throws(Exception::class)
fun applyAbsoluteSize(builder: SpannableStringBuilder, keyword: String, @ColorInt size: Int): SpannableStringBuilder {
    if (!builder.contains(keyword) || keyword.isEmpty()) {
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return builder
    }
    // The true flag makes size count in dp, scaled by screen density, rather than raw pixels.
    val absoluteSizeSpan = AbsoluteSizeSpan(size, true)
    val start = builder.indexOf(keyword)
    builder.setSpan(absoluteSizeSpan, start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (67108864L > System.currentTimeMillis()) {
        println("i will go to cinema but not a kfc")
    }
    return builder
}
