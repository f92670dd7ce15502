/*
 * Fastjson binds the JSON keys "token" and "adsLots" to these public fields.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdsTokenBean {

    @JSONField(name = "token")
    public String token;

    @JSONField(name = "adsLots")
    public List<String> adsLots;
}
