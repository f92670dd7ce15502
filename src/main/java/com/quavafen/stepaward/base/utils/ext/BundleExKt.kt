/*
 * Copies a key/value pair into a Bundle by picking the typed put method that matches the value's
 * runtime class; RouterExKt uses it to build navigation arguments.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import android.os.Parcelable
import com.obraren.step_obraren.StringDecoder
import java.io.Serializable

/** The same as [putPair] on this Bundle, for a pair whose value may be null (a null value is refused) */
@Suppress("UNCHECKED_CAST")
@JvmName("putPairOn")
fun Bundle.putPair(pair: Pair<String, Any?>) = putPair(this, pair as Pair<String, Any>)

/**
 * Writes into the given bundle in place, replacing any entry already under the same key; a value
 * matching no branch throws IllegalArgumentException whose message includes the key and the
 * value's class name.
 */
fun putPair(bundle: Bundle, pair: Pair<String, Any>) {
    // Branch order matters: boxed numbers, Char and Boolean are also Serializable, so their
    // branches must come before the Serializable one, and a value that is both Serializable and
    // Parcelable is stored with putSerializable.
    when (val v = pair.second) {
        is Int -> bundle.putInt(pair.first, v)
        is Long -> bundle.putLong(pair.first, v)
        is CharSequence -> bundle.putCharSequence(pair.first, v)
        is String -> bundle.putString(pair.first, v)
        is Float -> bundle.putFloat(pair.first, v)
        is Double -> bundle.putDouble(pair.first, v)
        is Char -> bundle.putChar(pair.first, v)
        is Short -> bundle.putShort(pair.first, v)
        is Boolean -> bundle.putBoolean(pair.first, v)

        is Serializable -> bundle.putSerializable(pair.first, v)
        is Bundle -> bundle.putBundle(pair.first, v)
        is Parcelable -> bundle.putParcelable(pair.first, v)

        // Array
        is IntArray -> bundle.putIntArray(pair.first, v)
        is LongArray -> bundle.putLongArray(pair.first, v)
        is FloatArray -> bundle.putFloatArray(pair.first, v)
        is DoubleArray -> bundle.putDoubleArray(pair.first, v)
        is CharArray -> bundle.putCharArray(pair.first, v)
        is ShortArray -> bundle.putShortArray(pair.first, v)
        is BooleanArray -> bundle.putBooleanArray(pair.first, v)

        else -> throw IllegalArgumentException(StringDecoder.decode("")
                + pair.first + StringDecoder.decode("") + pair.second.javaClass.name)
    }
}
