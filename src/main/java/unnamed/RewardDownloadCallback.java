/*
 * Receives reward-download data through onDataReady and takes no action on it.
 */
package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadData;

public class RewardDownloadCallback implements DownloadDataListener {
    @Override
    public void onDataReady(RewardDownloadData data) {

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }


    }
}
