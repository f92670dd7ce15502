/*
 * Handles only loaders whose position type is 5. It passes the loader's ecpm through
 * AdRevenueTracker.convertAndNotify and gives the callback the string form of the converted
 * BigDecimal. A null loader or any other position type returns without calling the callback.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;

/**
 * 将广告的ecpm换算后回调给调用方
 */

public class EcpmReporter implements AdLoaderContract {

    private static final String EVENT_KEY = StringDecoder.decode("");

    @Override
    public void loadAd(final AdLoader adLoader, final Callback callback) {

        if (adLoader == null) {
            return;
        }

        // 仅处理位置类型为5的广告
        if (adLoader.getPositionType() != 5) {
            return;
        }

        final String redisId = adLoader.getPositionId();

        AdRevenueTracker.getInstance().convertAndNotify(adLoader.getEcpm(), new AdRevenueTracker.DecimalCallback() {
            @Override
            public void onDecimal(BigDecimal bigDecimal) {
                String coinDataKey = StringDecoder.decode("") + redisId;
                String coinDataValue = StringDecoder.decode("") + bigDecimal.toString();
                // Runs inside the tracker's callback, so the result reaches the caller only when
                // convertAndNotify delivers a value.
                callback.onResult(bigDecimal.toString());
            }
        });
    }

    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    public void setCallback(Callback callback) {
    }
}
