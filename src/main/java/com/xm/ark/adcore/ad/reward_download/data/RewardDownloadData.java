package com.xm.ark.adcore.ad.reward_download.data;

/**
 * 激励下载的数据（调用处只传递它，不读它的成员）
 */
public class RewardDownloadData {
}
