package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.Pair

/**
 * 一行拼接代码传入 Fragment 的 Arguments 的包装，避免多行逐个传入导致代码冗余
 * <pre>
 *     val testFragment = TestFragment()
 *         .withPairArguments(
 *             TestFragment.KEY to "hello",
 *             TestFragment.TYPE to 123
 *         ) as TestFragment
 * </pre>
 * @return Fragment 可以将参数之后的Fragment返回
 */
fun Fragment.withPairArguments(vararg pairs: Pair<String, Any?>): Fragment {
    // 1. 创建Bundle对象
    val extraBundle = Bundle()
    // 2. 将具体的数据一股脑放在Bundle中
    pairs.forEach {
        extraBundle.putPair(it)
    }

    // 3. 将Bundle设置为Fragment的arguments
    arguments = extraBundle

    return this
}
