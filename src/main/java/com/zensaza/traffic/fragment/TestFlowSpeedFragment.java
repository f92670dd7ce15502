/*
 * Drives the speed-test tab. The start button toggles a run: tapping it builds a fresh SpeedTester
 * with a 100 ms reporting interval and a 2000 ms duration. Progress callbacks update the download
 * and upload labels and the dashboard gauge, and they record one download and one upload sample
 * each time. A separate result callback delivers a delay value that is kept in lastSpeed. When the
 * run finishes, showResult plots the samples and builds a rating text from the average download
 * sample, graded by whether the link is LTE or Wi-Fi, and from lastSpeed. Cancelling and view
 * teardown stop the active tester.
 */
package com.zensaza.traffic.fragment;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.base.utils.ApkChannelReader;
import com.zensaza.traffic.activity.CoverageMapActivity;
import com.zensaza.traffic.activity.NearbySpeedActivity;
import com.zensaza.traffic.databinding.FragmentTestFlowSpeedBinding;
import com.zensaza.traffic.util.speed.SpeedTester;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteFormatter;

/**
 * 测速tab
 */
@Route(path = "/traffic/TestFlowSpeedFragment")
public class TestFlowSpeedFragment extends BaseFragment {

    protected FragmentTestFlowSpeedBinding binding;
    private Handler handler;
    /**
     * True while a run is in progress; the start button reads it to decide between cancelling and
     * starting, and onFinished clears it.
     */
    boolean testing = false;
    /**
     * Delay value used to pick the delay grade in showResult; it starts at 200 and is replaced by
     * each result callback.
     */
    private int lastSpeed = 200;
    /**
     * Per-run samples, cleared in onStart and filled in onProgress; each holds bytes * 8 / 131072.
     */
    private ArrayList<Float> downloadSamples = new ArrayList<>();
    private ArrayList<Float> uploadSamples = new ArrayList<>();
    private SpeedTester speedTester;

    /**
     * A null result stores 460, which falls into the last delay grade (300 or more). Otherwise the
     * string is parsed as a double, shown with no decimals, and stored truncated to an int: "45.7"
     * stores 45, which falls into the under-60 grade.
     */
    private void onSpeedResult(String limitedResult) {
        if (limitedResult == null) {
            Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            binding.delayValueTv.setText(StringDecoder.decode(""));
            lastSpeed = 460;
        } else {
            String s = ByteFormatter.formatNumber(Double.parseDouble(limitedResult), 0);
            binding.delayValueTv.setText(s + StringDecoder.decode(""));
            lastSpeed = (int) Double.parseDouble(limitedResult);
        }
    }

    /**
     * The labels update unless both counts are -1; a single -1 still updates them.
     */
    private void showTraffic(Long downloadBytes, Long uploadBytes) {
        if (downloadBytes != -1  || uploadBytes != -1) {
            String [] downloadSizeAndSymbol = ByteFormatter.formatBytes(downloadBytes);
            binding.downloadSpeedTv.setText(downloadSizeAndSymbol[0] + StringDecoder.decode(""));
            binding.dashboardSpeedTv.setText(downloadSizeAndSymbol[0] + StringDecoder.decode(""));
            // bytes * 8 / 1024 / 128 equals bytes * 8 / 131072, the same scale as the samples:
            // 1310720 bytes gives 80, and the gauge is set to half of that, 40.
            double speed = downloadBytes * 8 / 1024.0 / 128.0;
            binding.dashboardView.setCurScale((float) (speed / 2.0f));
            String [] uploadSizeAndSymbol = ByteFormatter.formatBytes(uploadBytes);
            binding.uploadSpeedTv.setText(uploadSizeAndSymbol[0] + StringDecoder.decode(""));
        }
    }

    /**
     * Runs when a test finishes. The network label is set before the empty check, so it updates
     * even when no samples were collected.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showResult() {
        binding.startTestBtn.setText(StringDecoder.decode(""));
        binding.speedChart.setData(downloadSamples, uploadSamples);
        if (isLteNetwork()) {
            binding.networkTypeTv.setText(StringDecoder.decode(""));
        }else if (isWifi()) {
            binding.networkTypeTv.setText(StringDecoder.decode(""));
        }

        // Returning here leaves the rating text unchanged and keeps average from dividing by a
        // zero count.
        if (downloadSamples.size() == 0 || uploadSamples.size() == 0) {
            return;
        }

        String networkLevel = StringDecoder.decode("");
        String delayLevel = StringDecoder.decode("");
        float downloadAverage = average(downloadSamples);

        // LTE grades use a download average of at least 30, then 20 to 30, then 5 to 20, then
        // below 5; an average of 25 lands in the second grade. On a network that is neither LTE
        // nor Wi-Fi, the default rating string is kept.
        if (isLteNetwork()) {
            if (downloadAverage >= 30) {
                networkLevel = StringDecoder.decode("");
            } else if (downloadAverage >= 20 && downloadAverage < 30) {
                networkLevel = StringDecoder.decode("");
            } else if (downloadAverage >= 5 && downloadAverage < 20) {
                networkLevel = StringDecoder.decode("");
            } else if (downloadAverage < 5) {
                networkLevel = StringDecoder.decode("");
            }
        }
        // Wi-Fi grades use higher limits of 200, 99 and 20, so 25 on Wi-Fi lands in the third
        // grade.
        if (isWifi()) {
            if (downloadAverage >= 200) {
                networkLevel = StringDecoder.decode("");
            } else if (downloadAverage >= 99 && downloadAverage < 200) {
                networkLevel = StringDecoder.decode("");
            } else if (downloadAverage >= 20 && downloadAverage < 99) {
                networkLevel = StringDecoder.decode("");
            } else if (downloadAverage < 20) {
                networkLevel = StringDecoder.decode("");
            }
        }

        // Delay grades are below 60, then 60 to 100, then 100 to 200, then 200 to 300, then
        // anything higher.
        if (lastSpeed < 60) {
            delayLevel = StringDecoder.decode("");
        } else if (lastSpeed >= 60 && lastSpeed < 100) {
            delayLevel = StringDecoder.decode("");
        } else if (lastSpeed >= 100 && lastSpeed < 200) {
            delayLevel = StringDecoder.decode("");
        } else if (lastSpeed >= 200 && lastSpeed < 300) {
            delayLevel = StringDecoder.decode("");
        } else {
            delayLevel = StringDecoder.decode("");
        }

        binding.resultTv.setText(StringDecoder.decode("") + networkLevel + StringDecoder.decode("") + delayLevel);
    }

    private void resetButtonText() {
        binding.startTestBtn.setText(StringDecoder.decode(""));
    }

    /**
     * Sums the float samples in a double and divides by the count; callers must pass a non-empty
     * list.
     */
    private static float average(List<Float> list) {
        int n = list.size();
        double sum = 0.0;

        for (float v : list) {
            sum += v;
        }

        return (float) (sum / n);
    }

    private void resetDisplay() {
        binding.startTestBtn.setText(StringDecoder.decode(""));
        binding.dashboardSpeedTv.setText(StringDecoder.decode(""));
        binding.downloadSpeedTv.setText(StringDecoder.decode(""));
        binding.uploadSpeedTv.setText(StringDecoder.decode(""));
        binding.delayValueTv.setText(StringDecoder.decode(""));
    }

    public void startTest(){
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        // Cancelling the previous tester before building a new one keeps only one run reporting
        // into the views.
        if (speedTester != null){
            speedTester.cancel();
        }

        // Each start builds a new tester, and its callbacks write into this fragment's views and
        // sample lists.
        speedTester = new SpeedTester.Builder()
                .setOnResult(url -> {
                    onSpeedResult(url);
                })
                .setListener(new SpeedTester.Listener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onFinished(long downloadBytes, long uploadBytes) {
                        final int errCode =
                                downloadBytes < -1 ? -1 : downloadBytes == -1 ? 0 : 1;
                        showTraffic(downloadBytes, uploadBytes);
                        // Clearing testing lets the next tap start a new run, and the dashboard
                        // animation is paused on the final value.
                        testing = false;
                        showResult();
                        binding.dashboardView.pauseAnimation();
                    }

                    @Override
                    public void onStart() {
                        // The samples are cleared at the start of each run, so the chart and
                        // averages reflect only that run.
                        downloadSamples.clear();
                        uploadSamples.clear();
                    }

                    @Override
                    public void onProgress(long downloadBytes, long uploadBytes) {
                        showTraffic(downloadBytes, uploadBytes);
                        downloadSamples.add((downloadBytes * 8.0f) / 131072.0f);
                        uploadSamples.add((uploadBytes * 8.0f) / 131072.0f);

                    }
                }).setIntervalMillis(100)
                .setDurationMillis(2000).build();
        speedTester.start();
    }

    protected void initView() {
        // The coverage map entry is hidden for one specific build channel, checked by comparing
        // the channel string.
        if (binding.coverageMapEntry != null && ApkChannelReader.getChannel(getContext()).equals(StringDecoder.decode(""))) {
            binding.coverageMapEntry.setVisibility(View.GONE);
        }
        binding.nearbySpeedEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NearbySpeedActivity.start(requireContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        binding.coverageMapEntry.setOnClickListener(v -> onCoverageClick(v));

        binding.dashboardView.resetState();


        binding.startTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Tapping during a run cancels it and resets the button and the gauge without
                // showing a result; tapping otherwise clears the labels and starts a new run.
                if (testing) {
                    testing = false;
                    if (speedTester != null) {
                        speedTester.cancel();
                    }
                    resetButtonText();
                    binding.dashboardView.resetState();
                } else {
                    testing = true;

                    resetDisplay(); //重置
                    binding.dashboardView.resetState();
                    startTest();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @SensorsDataInstrumented
    private void onCoverageClick(View v) {
        CoverageMapActivity.start(requireContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onLazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    /**
     * Subclasses can override this to supply the binding; the container is not passed to inflate,
     * so the root is inflated without a parent.
     */
    protected FragmentTestFlowSpeedBinding inflateBinding(@NonNull  LayoutInflater inflater, ViewGroup container){
        return FragmentTestFlowSpeedBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    /**
     * Stops the active tester when the view is destroyed, so a run does not continue without its
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        testing = false;
        if (speedTester != null) {
            speedTester.cancel();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(StringDecoder.decode(""));
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        return activeNetInfo != null
                && activeNetInfo.isConnected()
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * Requires an active network of the mobile type whose telephony network type is LTE; unlike
     * isWifi, it does not check that the network is connected.
     */
    public boolean isLteNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(StringDecoder.decode(""));
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        return activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE
                && ((TelephonyManager) getActivity()
                .getSystemService(StringDecoder.decode("")))
                .getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE;
    }
}
