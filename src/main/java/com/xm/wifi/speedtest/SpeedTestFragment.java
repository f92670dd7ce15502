/*
 * Runs the WiFi speed test screen: it binds six views, mirrors the speed, download, upload and
 * result LiveData of SpeedInitViewModel into text views, and lets one button start or stop the
 * test. A testing flag decides what the next tap does and which label the button shows. The
 * button, the failure stream and the finish listener each change that flag. Ads load in lazyLoad,
 * which, like initListeners, needs initData to have created the view model first.
 */
package com.xm.wifi.speedtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.step_obraren.StringDecoder;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.fragment.AbstractFragment;
import com.xm.wifi.speedtest.speedinit.SpeedInitViewModel;

import unnamed.ShortcutNotifier;

/**
 * WiFi 测速页
 */
@Route(path = "/wifi/SpeedTestFragment")
public class SpeedTestFragment extends AbstractFragment {

    /**
     * 为 true 时，下一次返回跳过 ShortcutNotifier.report 调用
     */
    public static boolean skipExitPrompt = false;

    private SpeedInitViewModel viewModel;
    private ViewGroup adContainer;
    private TextView speedText;
    private TextView downloadText;
    private TextView uploadText;
    private TextView delayText;
    private TextView testButton;
    /**
     * Read only by the click handler; cleared by a stop tap, by any failure emission and by the
     * finish callback.
     */
    private boolean testing = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_speed_test, container, false);
    }

    @Override
    protected void initView() {
        View root = requireView();
        adContainer = root.findViewById(R.id.ad_container);
        speedText = root.findViewById(R.id.tv_speed_center);
        downloadText = root.findViewById(R.id.tv_download);
        uploadText = root.findViewById(R.id.tv_upload);
        delayText = root.findViewById(R.id.tv_delay);
        testButton = root.findViewById(R.id.tv_speed_test);
    }

    @Override
    protected void initData() {
        // The method references below bind their views now, so initView must have run first; a
        // null view throws here. Observers on getViewLifecycleOwner stop when the view is
        // destroyed.
        viewModel = new ViewModelProvider(this).get(SpeedInitViewModel.class);
        viewModel.getSpeedMbps().observe(getViewLifecycleOwner(), speedText::setText);
        viewModel.getDownloadSpeed().observe(getViewLifecycleOwner(), downloadText::setText);
        viewModel.getUploadSpeed().observe(getViewLifecycleOwner(), uploadText::setText);
        viewModel.getResultText().observe(getViewLifecycleOwner(), delayText::setText);
        // Any emitted value, true or false, resets the button to its start label.
        viewModel.getTestFailed().observe(getViewLifecycleOwner(), failed -> showIdle());
        viewModel.setFinishListener(() -> {
            testing = false;
            testButton.setText(R.string.label_speed_test_finished);
        });
    }

    @Override
    protected void initListeners() {
        testButton.setOnClickListener(v -> {
            if (testing) {
                viewModel.stopSpeedTest();
                showIdle();
            } else {
                testing = true;
                testButton.setText(R.string.label_speed_test);
                viewModel.startSpeedTest();
            }
        });
    }

    private void showIdle() {
        testing = false;
        testButton.setText(R.string.label_start_speed_test);
    }

    @Override
    public void lazyLoad() {
        viewModel.loadAds(adContainer);
    }

    @Override
    public boolean onBackPressed() {
        // The flag skips the report for one back press only, because that press clears it; being
        // static, it is shared by all instances.
        if (!skipExitPrompt) {
            ShortcutNotifier.report(ARouterShellActivity.eventId, StringDecoder.decode(""));
        } else {
            skipExitPrompt = false;
        }
        return super.onBackPressed();
    }
}
