package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

public class InterstitialEcpmReporter implements AdLoaderContract {

    private static final String logTag = StringDecoder.decode("");

    @Override
    public void loadAd(AdLoader adLoader, Callback mEcpmCallback) {
        if (adLoader == null) {
            return;
        }

        // 只有类型为 6 或 4 的广告位才上报 ecpm
        int positionType = adLoader.getPositionType();
        if (positionType != 6 && positionType != 4) {
            return;
        }

        AdRevenueTracker.getInstance().convertAndNotify(adLoader.getEcpm(), ecpmResult -> {
            String positionId = adLoader.getPositionId();
            String positionMessage = StringDecoder.decode("") + positionId;
            String ecpmMessage = StringDecoder.decode("") + ecpmResult.toString();
            mEcpmCallback.onResult(ecpmResult.toString());
        });
    }

    @Override
    public int getPriority() {
        return 7;
    }

    @Override
    public void setCallback(Callback mEcpmCallback) {
    }
}
