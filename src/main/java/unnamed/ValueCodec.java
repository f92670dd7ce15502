package unnamed;

/**
 * 缓存值的编码：广告源配置按原样（JSON）存放，AdConfigCache.getAdSourceMap 直接按 JSON 读回
 */
public class ValueCodec {

    public static String encode(String value) {
        return value;
    }
}
