package com.zensaza.traffic.bean;

/**
 * 悬浮窗的显示数据
 */
public class FloatViewBean {
}
