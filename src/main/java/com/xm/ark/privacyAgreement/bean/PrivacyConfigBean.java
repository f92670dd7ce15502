/*
 * Plain public-field holder for one privacy-dialog service text and its two category values.
 */
package com.xm.ark.privacyAgreement.bean;

/**
 * 隐私弹窗业务分类对应的服务说明
 */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
