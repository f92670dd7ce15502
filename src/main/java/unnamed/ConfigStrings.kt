/*
 * Supplies four configuration strings, each chosen by the same rule: BucketChecker.isInBucket()
 * selects one of two encoded candidates, and StringDecoder.decode turns the chosen one into the
 * returned value.
 */
package unnamed

import android.os.Build
import com.quavafen.stepaward.base.utils.BucketChecker
import com.obraren.step_obraren.StringDecoder

object ConfigStrings {

    @JvmStatic
    fun getFirstString(): String {
        val str1 = ""
        val str2 = ""
        // The bucket check runs on every call, so the returned value can change if the bucket
        // result changes between calls.
        val result = StringDecoder.decode(if (BucketChecker.isInBucket()) str1 else str2)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }

    @JvmStatic
    fun getSecondString(): String {
        val str1 = ""
        val str2 = ""
        val result = StringDecoder.decode(if (BucketChecker.isInBucket()) str1 else str2)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }

    @JvmStatic
    fun getThirdString(): String {
        val str1 = ""
        val str2 = ""
        val result = StringDecoder.decode(if (BucketChecker.isInBucket()) str1 else str2)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }

    @JvmStatic
    fun getFourthString(): String {
        val str1 = ""
        val str2 = ""
        val result = StringDecoder.decode(if (BucketChecker.isInBucket()) str1 else str2)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }

}
