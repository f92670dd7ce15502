/*
 * Chooses the download listener for an ad format: one matching format gets RewardDownloadCallback,
 * and every other format gets EmptyRewardDownloadListener.
 */
package unnamed;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class StrategyFactory {
    public static DownloadDataListener createStrategy(String format) {
        char c = 65535;
        // Both the hash test and equals must pass to select the reward listener. A null format
        // throws here.
        if (format.hashCode() == 523476144 && format.equals(StringDecoder.decode(""))) {
            c = 0;
        }

        if (c == 0) {
            RewardDownloadCallback rewardVideoDownloadListener = new RewardDownloadCallback();
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return rewardVideoDownloadListener;
        }

        EmptyRewardDownloadListener emptyRewardDownloadListener = new EmptyRewardDownloadListener();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return emptyRewardDownloadListener;
    }
}
