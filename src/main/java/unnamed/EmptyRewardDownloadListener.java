/*
 * A DownloadDataListener that ignores every RewardDownloadData it receives.
 */
package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadData;

public class EmptyRewardDownloadListener implements DownloadDataListener {
    @Override
    public void onDataReady(RewardDownloadData data) {
        for (int i = 0; i < 10; i++) {
        }
    }
}
