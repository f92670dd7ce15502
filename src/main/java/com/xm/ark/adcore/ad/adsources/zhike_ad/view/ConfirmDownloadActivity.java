/*
 * Shows a confirmation screen before an ad download starts. onCreate reads a serialized
 * CommonAdDownloadInfo from the launching intent, puts its app name into the tip text and wires
 * both buttons to this activity. The OK button hands the URL, app name, package name and notify
 * flag to ZhikeDownloadManager and closes the screen. Cancel only closes it.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.xm.ark.base.BaseActivity;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ZhikeDownloadManager;

/**
 * 下载确认界面
 */
public class ConfirmDownloadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which the launching intent must put a serializable CommonAdDownloadInfo; onCreate
     * reads the extra back with this same key.
     */
    public static final String DOWNLOAD_INFO_EXTRA = StringDecoder.decode("");

    /**
     * Set only in onCreate after the extra is found, before the button listeners are attached, so
     * onClick always sees it non-null.
     */
    private CommonAdDownloadInfo downloadInfo;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the screen close without an exit transition.
        overridePendingTransition(0, 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.ok_btn) {
            // Arguments go in the order URL, app name, package name, notify flag; finish follows
            // so the screen closes once the download is handed off.
            ZhikeDownloadManager.getInstance(this).startDownload(downloadInfo.getDownloadUrl(),
                    downloadInfo.getAppName(),downloadInfo.getPackageName(), downloadInfo.isNeedNotify());
            finish();
        }
        // Runs after either branch, so every click on a view using this listener reaches the
        // Sensors tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_activity_confirm_download);
        Intent intent = getIntent();
        // Closing and returning here leaves the buttons without listeners, which is what keeps
        // onClick from running with a null downloadInfo.
        if (null == intent || null == intent.getSerializableExtra(DOWNLOAD_INFO_EXTRA)) {
            finish();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        downloadInfo = (CommonAdDownloadInfo) intent.getSerializableExtra(DOWNLOAD_INFO_EXTRA);
        TextView downloadTipTv = (TextView) findViewById(R.id.download_tip);
        // The app name fills the placeholder of the format string for the tip text.
        downloadTipTv.setText(String.format(StringDecoder.decode(""), downloadInfo.getAppName()));
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        for (int x = 0; x < 10; x++){
        }
    }
}
