/*
 * Reports the outcome of a promotion-link request as a success flag plus the link string.
 */
package com.xm.ark.support.functions.promote;

/**
 * 推广链接的获取结果
 */
public interface IPromoteCallback {

    void getLinkResult(boolean success, String link);
}
