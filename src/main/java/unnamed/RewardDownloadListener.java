/*
 * Single-method listener type; implementers receive each task status passed to onDownloadInfo.
 */
package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.DownloadTaskStatus;

public interface RewardDownloadListener {
    /**
     * 下载安装过程信息回调
     */
    void onDownloadInfo(DownloadTaskStatus downloadTaskStatus);
}
