package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class KsBidResponse {

    @JSONField(name = "requestId")
    public String requestId;

    @JSONField(name = "ksOriginResponse")
    public KsResponse ksResponse; // 快手的原生返回

    public static class KsResponse {

        @JSONField(name = "result")
        public String result;

        @JSONField(name = "errorMsg")
        public String errorMsg;

        @JSONField(name = "adBids")
        public List<AdBid> adBids; // 快手的竞价信息

        @JSONField(name = "impAdInfo")
        public String impAdInfo; // 快手的曝光日志

        @JSONField(name = "llsid")
        public String llsid;

        @JSONField(name = "egid")
        public String egid;

        @JSONField(name = "cookie")
        public String cookie;

        @JSONField(name = "extra")
        public String extra;

        // 快手的竞价信息
        public static class AdBid {
            @JSONField(name = "bidEcpm")
            public String bidEcpm;

            @JSONField(name = "ecpm")
            public String ecpm; // 快手的bid价格

            @JSONField(name = "winNoticeUrl")
            public String winNoticeUrl; // 快手的竞胜通知URL

            @JSONField(name = "creativeId")
            public String creativeId;
        }
    }
}
