/*
 * Receives a list of reward-download data once it has been loaded.
 */
package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadData;

import java.util.List;

public interface DataCallback {

    public void onDataLoaded(List<RewardDownloadData> list);
}
