package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * 设备激活结果：归因信息，以及运营停止、账号注销等运营提示
 */
public class DeviceActivateBean extends PrejudgeNatureBean {
    public int status;
    public SecondaryAttribution secondaryAttribution;
    public List<String> customizeCodeList;
    public boolean isShowNotice;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public Long applyCancelTime;
    public String noticeTitle;
    public String noticeContent;
    public String winningIdea;

    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
