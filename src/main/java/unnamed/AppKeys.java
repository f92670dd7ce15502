package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;

public interface AppKeys {
    String baseUrlKey = StringDecoder.decode("");
    String appIdKey = StringDecoder.decode("");
    String channelKey = StringDecoder.decode("");
    String userIdKey = StringDecoder.decode("");
    String deviceKey = StringDecoder.decode("");
    String sessionKey = StringDecoder.decode("");
    String tokenKey = StringDecoder.decode("");
    String versionKey = StringDecoder.decode("");
    String signKey = StringDecoder.decode("");
    String secretKey = StringDecoder.decode("");
    String packageKey = StringDecoder.decode("");
    String regionKey = StringDecoder.decode("");
    String languageKey = StringDecoder.decode("");
    String timezoneKey = StringDecoder.decode("");
    String osKey = StringDecoder.decode("");
    String modelKey = StringDecoder.decode("");
    String brandKey = StringDecoder.decode("");
    String carrierKey = StringDecoder.decode("");
    String networkKey = StringDecoder.decode("");
    String userAgentKey = StringDecoder.decode("") +
        com.obraren.tool.bucket.BucketManager.getInstance().getHost() + StringDecoder.decode("");
    String reportUrlKey = StringDecoder.decode("") +
        com.obraren.tool.bucket.BucketManager.getInstance().getHost() + StringDecoder.decode("");
    String logUrlKey = StringDecoder.decode("") +
        com.obraren.tool.bucket.BucketManager.getInstance().getHost() + StringDecoder.decode("");
    String cacheKey = StringDecoder.decode("") +
        com.obraren.tool.bucket.BucketManager.getInstance().getHost();
    String formattedKey = String.format(Locale.CHINA,
        StringDecoder.decode(""),
        com.obraren.tool.bucket.BucketManager.getInstance().getHost(),
        ChannelHelper.getChannel(Utils.getApp()));
    String formattedPathKey = String.format(Locale.CHINA,
        StringDecoder.decode(""),
        com.obraren.tool.bucket.BucketManager.getInstance().getHost(),
        ChannelHelper.getChannel(Utils.getApp()));
}
