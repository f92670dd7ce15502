package com.xm.ark.support.functions.coin.bean;

/**
 * 金币配置（服务端返回的 JSON）
 */
public class CoinConfig {
}
