package com.quavafen.stepaward.base.activity;

/**
 * 页面视图接口
 */
public interface BaseView {
}
