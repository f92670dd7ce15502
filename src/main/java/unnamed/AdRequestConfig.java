/*
 * Holds what a page preload needs to request an ad: a position id or a prepared SceneAdRequest,
 * plus worker params and a listener. The fields are set only through the nested Builder and read
 * through the getters.
 */
package unnamed;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 页面预加载广告的请求配置：广告位 id 与已备好的请求二选一
 */
public class AdRequestConfig {

    private String adPosition;
    private SceneAdRequest adRequest;
    private AdWorkerParams adWorkerParams;
    private IAdListener adListener;

    public String getAdPosition() {
        return adPosition;
    }

    public SceneAdRequest getAdRequest() {
        return adRequest;
    }

    public AdWorkerParams getAdWorkerParams() {
        return adWorkerParams;
    }

    public IAdListener getAdListener() {
        return adListener;
    }

    /**
     * Each setter writes straight into the one config created with the builder. A setter called
     * after build() therefore changes the object build() already returned.
     */
    public static class Builder {

        private final AdRequestConfig config = new AdRequestConfig();

        public Builder setAdPosition(String adPosition) {
            config.adPosition = adPosition;
            return this;
        }

        public Builder setAdRequest(SceneAdRequest adRequest) {
            config.adRequest = adRequest;
            return this;
        }

        public Builder setAdWorkerParams(AdWorkerParams adWorkerParams) {
            config.adWorkerParams = adWorkerParams;
            return this;
        }

        public Builder setAdListener(IAdListener adListener) {
            config.adListener = adListener;
            return this;
        }

        /**
         * Returns the builder's single instance rather than a copy, so repeated build() calls
         * return the same object.
         */
        public AdRequestConfig build() {
            return config;
        }
    }
}
