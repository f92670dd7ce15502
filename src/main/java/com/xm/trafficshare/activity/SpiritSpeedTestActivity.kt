/*
 * Runs a network speed test screen: SpeedTestModel, obtained from ViewModelProvider, publishes
 * download, upload, latency and meter values as LiveData, which initData observes and writes into
 * the labels and the speed meter. One button toggles between starting and stopping the model, and
 * isTesting remembers which action the next click takes. When the model reports completion through
 * FinishCallback, onFinish reveals the finish panel.
 */
package com.xm.trafficshare.activity

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.stepaward.base.utils.StatusBarUtils
import com.xm.trafficshare.databinding.ActivitySpeedTestBinding
import com.xm.trafficshare.model.SpeedTestModel
import com.obraren.tool.base.activity.AbstractActivity
import unnamed.FinishCallback

@Route(path = "/share/ShareSpeedTestActivity")
class SpiritSpeedTestActivity : AbstractActivity<ActivitySpeedTestBinding>(), FinishCallback {

    private var speedTestModel: SpeedTestModel? = null

    /**
     * True from a start click until the next click; resetViews also clears it.
     */
    private var isTesting = false

    override fun initData() {
        speedTestModel = ViewModelProvider(this)[SpeedTestModel::class.java]
        // Lets the model call onFinish when a test completes.
        speedTestModel?.setFinishCallback(this)

        // 订阅数据变化
        speedTestModel?.downloadSpeedText?.observe(this) {
            // The centre label takes the bare value and the download label adds a unit, so "12.34"
            // becomes "12.34Mbps".
            binding.tvDownload.text = "$it" + "Mbps"
            binding.tvSpeedCenter.text = it
        }
        speedTestModel?.uploadSpeedText?.observe(this) {
            binding.tvUpload.text = "$it" + "Mbps"
        }
        speedTestModel?.latencyText?.observe(this) {
            binding.tvDelay.text = "$it" + "ms"
        }
        speedTestModel?.speedMbps?.observe(this) {
            binding.speedMeterView.setProgress(it)
        }

    }

    override fun initView() {
        StatusBarUtils.setLightStatusBar(this, true)
        resetViews()
        bindClickListeners()
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        ActivitySpeedTestBinding.inflate(inflater)

    /**
     * isTesting stays true here, so the next button click takes the stop branch and resets the
     * screen.
     */
    override fun onFinish() {
        binding.llFinish.visibility = View.VISIBLE
        binding.tvSpeedTest.setText("完成测速")
    }

    // 重置界面视图
    private fun resetViews() {
        isTesting = false
        binding.tvDownload.setText("0.00Mbps")
        binding.tvUpload.setText("0.00Mbps")
        binding.tvDelay.setText("0.00ms")
        binding.speedMeterView.setProgress(0f)
        binding.tvSpeedCenter.setText("0.00")
        binding.tvSpeedTest.setText("开始测速")
        binding.llFinish.visibility = View.GONE
    }

    private fun bindClickListeners() {

        // Stopping resets every label and the meter to zero before telling the model to stop.
        binding.tvSpeedTest.setOnClickListener {
            if (isTesting) {
                isTesting = false
                resetViews()
                binding.tvSpeedTest.setText("开始测速")
                speedTestModel?.stopTest()
            } else {
                isTesting = true
                binding.tvSpeedTest.setText("测速中")
                speedTestModel?.startTest()
            }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
    }
}
