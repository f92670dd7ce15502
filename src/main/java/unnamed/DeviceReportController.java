/*
 * Builds a bid-style report from the current app, screen, network and device identifiers and posts
 * it as JSON to the ad server, passing the parsed reply to a caller's listener. One lazily created
 * instance, bound to the SDK's application context, is reached through getInstance. reportDevice
 * fills nested BidRequest objects and serializes them with fastjson. It then re-wraps the text as
 * an org.json object for the secure request builder and, on success, parses the response into
 * BidResponse.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceReportController extends BaseNetController {

    /**
     * The holder class is loaded only on the first call, so class loading creates the instance
     * lazily and thread-safely, and the SdkBootstrap application lookup in the constructor waits
     * until then.
     */
    public static DeviceReportController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final DeviceReportController INSTANCE = new DeviceReportController();
    }


    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * description :   上报设备信息
     */
    public final void reportDevice(String appId,
                                   String adId,
                                   String advertId,
                                   ICommonRequestListener<BidResponse> listener) {
        final BidRequest bidRequest = new BidRequest();

        // Exactly one impression is sent, tagged with adId, with its video size taken from the
        // app's visible screen area.
        BidRequest.Impression imp = new BidRequest.Impression();
        imp.bidFloorCurrency = StringDecoder.decode("");
        BidRequest.Impression.Video video = new BidRequest.Impression.Video();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        imp.tagId = adId;
        List<BidRequest.Impression> impressionList = new ArrayList<>();
        impressionList.add(imp);
        bidRequest.imp = impressionList;

        // The app block pairs the caller's appId with this process's package name and label.
        BidRequest.App app = new BidRequest.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        bidRequest.app = app;

        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        // Maps the network type to OpenRTB-style connection codes: ethernet 1, wifi 2, 2G 4, 3G 5,
        // 4G 6. Every other type, including no connection, falls to 0, and 3 is never produced.
        NetworkUtils.NetworkType netWorkState = NetworkUtils.getNetworkType();
        if (netWorkState == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (netWorkState == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (netWorkState == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (netWorkState == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (netWorkState == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        // The three identifiers (ifa, oaid, androidId) come from the SDK's device helpers and are
        // placed in the request exactly as those helpers return them.
        device.ifa = Machine.getIMEI(SdkBootstrap.getApplication());
        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osv = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode("");
        device.language = StringDecoder.decode("");
        BidRequest.Device.DeviceExt ext = new BidRequest.Device.DeviceExt();
        ext.oaid = SdkBootstrap.getDeviceIds().getOaid();
        ext.androidId = NetSeverUtils.getAndroidId(SdkBootstrap.getApplication());
        device.ext = ext;
        bidRequest.device = device;

        // advertId is used only here, as the buyer id in the request extension.
        BidRequest.BidExtension bidExtension = new BidRequest.BidExtension();
        bidExtension.buyerId = advertId;
        bidRequest.ext = bidExtension;

        String url = NetSeverUtils.getUrl(NetSeverUtils.getAdServerHost(), StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            // fastjson writes the object tree as text, and org.json re-parses it because the
            // request builder takes a JSONObject. A JSONException here ends the call with no
            // request sent and no listener callback.
            JSONObject configJsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(configJsonObject)
                    .Method(1)
                    .Success(response -> {
                        // On success the response's text form is mapped onto BidResponse fields;
                        // on failure only the error's message reaches listener.onFail.
                        BidResponse bidResponse = JSON.parseObject(response.toString(), BidResponse.class);
                        listener.onSuccess(bidResponse);
                    })
                    .Fail(error -> {
                        listener.onFail(error.getMessage());
                    })
                    .build())
                    .request();
        } catch (JSONException e) {
        }
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain the controller.
     */
    private DeviceReportController() {
        super(SdkBootstrap.getApplication());
    }
}
