package com.quavafen.stepaward.base.utils.ext

import android.content.Intent
import android.os.Bundle
import kotlin.Pair

/**
 * 一行拼接代码传入 Intent 的包装，避免多行逐个传入导致代码冗余
 *
 * <pre>
 *     private fun openPage1() {
 *         val intent = Intent(this, Page1Activity::class.java)
 *             .putPairs(
 *                 TestFragment.KEY to "hello",
 *                 TestFragment.TYPE to 123
 *             )
 *
 *         startActivity(intent)
 *     }
 *
 * </pre>
 */
fun Intent.putPairs(vararg pairs: Pair<String, Any?>): Intent {
    // 1. 创建Bundle对象
    val extraBundle = Bundle()
    // 2. 将具体的数据一股脑放在Bundle中
    pairs.forEach {
        extraBundle.putPair(it)
    }

    // 3. 将Bundle封装到Intent中
    putExtras(extraBundle)

    return this
}
