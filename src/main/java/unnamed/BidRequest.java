/*
 * Plain data model that fastjson maps to and from JSON. The @JSONField name on each public field
 * sets its JSON key, so renaming a Java field leaves the wire format unchanged. The root object
 * holds the impression list, app, device and extension objects as nested static classes with no
 * behaviour. Fields marked @Nullable may be left unset.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * Root object; imp is a list, so one request can carry several Impression entries.
 */
public class BidRequest {

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "imp")
    public List<Impression> imp;

    /**
     * May stay null. With fastjson's default settings a null field is left out of the written
     * JSON.
     */
    @JSONField(name = "cur")
    @Nullable
    public List<String> cur;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    @JSONField(name = "ext")
    public BidExtension ext;

    /**
     * The primitive int fields height, width and connectionType read as 0 when never set, whereas
     * unset String and object fields stay null.
     */
    public static class Device {

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * Unlike the other strings, this one starts from the result of a decode call rather than
         * null, so it has a value even when never assigned.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecoder.decode("");

        @JSONField(name = "osv")
        @Nullable
        public String osv;

        /**
         * Key h maps to height and key w maps to width; keep this pairing when editing.
         */
        @JSONField(name = "h")
        public int height;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "ip")
        public String ip;
        /**
         * IPv6 address
         */
        @JSONField(name = "ipv6")
        public String ipv6;
        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "language")
        @Nullable
        public String language;

        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        @JSONField(name = "geo")
        @Nullable
        public Geo geo;

        /**
         * This is the device's own ext object, separate from the root-level ext.
         */
        @JSONField(name = "ext")
        public DeviceExt ext;

        /**
         * Coordinates are held as strings, so any number formatting is left to whoever fills them;
         * key long maps to longitude.
         */
        public static class Geo {

            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "long")
            public String longitude;

            @JSONField(name = "country")
            public String country;
        }

        public static class DeviceExt {
            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }
    }


    public static class App {

        @JSONField(name = "id")
        public String id;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "name")
        @Nullable
        public String name;
    }

    /**
     * video stays null unless set, so code reading it must check for null.
     */
    public static class Impression {

        @JSONField(name = "id")
        public String id;

        @JSONField(name = "tagid")
        public String tagId;

        @JSONField(name = "video")
        @Nullable
        public Video video;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        public static class Video {

            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;

            /**
             * Integer rather than int, so an unset bound stays null instead of becoming 0.
             */
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;

            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
        }
    }

    /**
     * Boolean wrappers let each flag be true, false or left null.
     */
    public static class BidExtension {
        @JSONField(name = "buyer_id")
        public String buyerId;

        @JSONField(name = "opensdk_ver")
        @Nullable
        public String opensdkVer;

        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomout;

        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;

        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;
    }
}
