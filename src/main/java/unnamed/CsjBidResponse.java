/*
 * Fastjson maps a bid response's JSON keys onto these public fields through the @JSONField names.
 * Price and status code are kept as strings.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CsjBidResponse {
    /**
     * 竞价成功后调用的win_notice地址
     */
    @JSONField(name = "win_notice_url")
    public List<String> winNoticeUrls;

    /**
     * 广告素材数据
     */
    @JSONField(name = "adm")
    public String adMarkup;

    /**
     * Status code and description are taken from the response as raw strings.
     */
    @JSONField(name = "status_code")
    public String statusCode;
    @JSONField(name = "desc")
    public String description;
    /**
     * 媒体报价
     */
    @JSONField(name = "price")
    public String price;


    @JSONField(name = "reason")
    public String reason; //竞价失败的原因

    @JSONField(name = "loss_notice_url")
    public List<String> lossNoticeUrls;


}
