/*
 * Holds a parsed ad-impression reply: fastjson maps the "sdkToken" and "adImpInfo" JSON keys onto
 * public fields, and each list entry carries one ad position ID.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdImpResponse {

    /**
     * sdkToken
     */
    @JSONField(name = "sdkToken")
    public String sdkToken;
    /**
     * 广告展示信息列表
     */
    @JSONField(name = "adImpInfo")
    public List<AdImpInfo> adImpInfo;
    /**
     * 广告展示信息
     */
    public static class AdImpInfo {
        /**
         * 广告位ID
         */
        @JSONField(name = "posId")
        public String posId;

    }
}
