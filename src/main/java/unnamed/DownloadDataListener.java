/*
 * Callback invoked with RewardDownloadData once that data is ready.
 */
package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadData;

public interface DownloadDataListener {

	void onDataReady(RewardDownloadData data);
}
