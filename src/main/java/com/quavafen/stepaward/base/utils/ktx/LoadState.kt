package com.quavafen.stepaward.base.utils.ktx

/**
 * 加载状态：回调、延迟、更新时间与重试次数由 ViewModelExtKt 的扩展方法读取
 */
class LoadState
