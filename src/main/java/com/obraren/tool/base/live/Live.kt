package com.obraren.tool.base.live

import androidx.lifecycle.MutableLiveData

/**
 * 页面可观察的数据：设置 value 后通知处于活跃状态的观察者
 */
open class Live<T> : MutableLiveData<T>()
