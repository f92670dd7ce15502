package com.xm.ark.adcore.ad.reward_download.data;

/**
 * 下载安装任务的状态（调用处只传递它，不读它的成员）
 */
public class DownloadTaskStatus {
}
