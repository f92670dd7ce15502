/*
 * Handles a launch request whose scheme string is a JSON object carrying an ad plan. canLaunch
 * parses it, checks a type field and then acts on the plan's download info. If the target package
 * is installed, it is opened and an event is reported. Otherwise the code either opens a market
 * page for the package or passes the plan to startDownloadOrConfirm, which downloads directly or
 * shows a confirmation screen. The boolean result says whether this handler claimed the request.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.adsources.mustang.MustangDownloadManager;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.DownloadUtils;
import com.xm.ark.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.xm.ark.base.utils.device.AppUtils;

import org.json.JSONObject;

public class AdJumpHandler extends ChainLaunchHandler {
    /**
     * Returns true once the type field matches, even when the plan has no download info and
     * nothing is launched; any other type, non-JSON input or exception returns false.
     */
    @Override
    public boolean canLaunch(Context context, String schemeUri) {
        try {
            // Malformed JSON throws here and is caught below, so the method gives false instead of
            // propagating the error.
            JSONObject jsonObject = new JSONObject(schemeUri);

            String type = jsonObject.optString(com.obraren.step_obraren.StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(com.obraren.step_obraren.StringDecoder.decode(""))) {
                String data = jsonObject.optString(com.obraren.step_obraren.StringDecoder.decode(""));
                // If parsing yields a null plan, the next line throws and the outer catch turns
                // that into false.
                AdPlanDto adPlanDto = JSON.parseObject(data, AdPlanDto.class);

                CommonAdDownloadInfo commonAdDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
                if (commonAdDownloadInfo != null) {
                    /*
                      启动下载的具体逻辑
                      1.跳转到应用市场
                      2.启动平台下载
                      3.弹窗提示是否需要下载
                     */
                    if (AppUtils.isAppInstall(context, commonAdDownloadInfo.getPackageName())) {
                        AppUtils.launchApp(context, commonAdDownloadInfo.getPackageName());
                        MustangDownloadManager.getInstance(context).reportDownloadEvent(com.obraren.step_obraren.StringDecoder.decode(""), commonAdDownloadInfo
                                .getPackageName());
                    } else {
                        if (commonAdDownloadInfo.isJumpMarket()) {
                            try {
                                Uri uri = Uri.parse(com.obraren.step_obraren.StringDecoder.decode("") + commonAdDownloadInfo.getPackageName());
                                Intent intent = new Intent(com.obraren.step_obraren.StringDecoder.decode(""), uri);
                                // NEW_TASK is added because the context passed in need not be an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                // If starting the market activity throws, for example when no
                                // activity resolves the intent, the code falls back to the
                                // download path.
                                startDownloadOrConfirm(context, adPlanDto);
                            }
                        } else {
                            startDownloadOrConfirm(context, adPlanDto);
                        }
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("");
                }
                return true;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("");
            }
            return false;
        } catch (Exception exception) {
            exception.printStackTrace();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("");
            }
            return false;
        }
    }

    /**
     * Chooses between an immediate download and a confirmation screen. Example: a URL already
     * downloaded, or info with needNotify false, downloads at once; needNotify true with nothing
     * downloaded opens ConfirmDownloadActivity; needNotify true while the URL is still downloading
     * does nothing, so no extra prompt opens during an active download.
     */
    private void startDownloadOrConfirm(Context context, AdPlanDto adPlanDto) {
        CommonAdDownloadInfo commonAdDownloadInfo = adPlanDto.getCommonAdDownloadInfo();

        boolean shouldDirectDownload = DownloadUtils.isDownloaded(commonAdDownloadInfo.getDownloadUrl()) ||
                !commonAdDownloadInfo.isNeedNotify();

        if (shouldDirectDownload) {
            MustangDownloadManager.getInstance(context).downloadAd(adPlanDto);
        } else if (!DownloadUtils.isDownloading(commonAdDownloadInfo.getDownloadUrl())) {
            Intent intent = new Intent();
            intent.setClass(context, ConfirmDownloadActivity.class);
            // The confirmation screen receives only the download info as an extra, not the whole
            // plan.
            intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), commonAdDownloadInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.startActivitySafely(context, intent);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }
}
