/*
 * Shows a new-user red packet as an ARouter-routed Activity whose state lives in
 * NewRedPacketViewModel and reaches the views through LiveData observers. initData hands the
 * injected redPacketId to the ViewModel and, once reward data arrives, caches the formatted reward
 * and starts either the open flow or the result flow. initView routes the opened event to a
 * five-step countdown plus the opened state, which calls requestReward and loads a feed ad, and
 * routes the result event to the result layout. When the countdown finishes or the reward button
 * is tapped, openNextPage either navigates with the cached reward or posts events, then finishes.
 * The atomic navigated flag lets that happen once.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.StatusBarUtils
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.base.utils.ext.show
import com.quavafen.stepaward.databinding.DialogNewRedPacketBinding
import com.xm.ark.adcore.core.SdkBootstrap
import com.xm.ark.ext.AdWorkerExt
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.core.bus.EventBus
import com.obraren.tool.utils.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import unnamed.AdWorkerFactory
import unnamed.ComponentFactory
import unnamed.NumberUtils
import unnamed.gone
import unnamed.onClick
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 新人红包弹窗
 */
@Route(path = "/main/Dialog/NewRedPacketDialog")
class NewRedPacketDialog : AbstractActivity<DialogNewRedPacketBinding>() {

    /**
     * Holds the Job returned by Timer.countdown; finish and openNextPage cancel it so no further
     * ticks reach the binding.
     */
    @SuppressLint("")
    var countdownJob: Job? = null
        private set

    /** 信息流广告 Worker，在 Activity 销毁时关闭 */
    private var adWorker: AdWorkerExt? = null

    @Autowired
    @JvmField
    var redPacketId: String = ""

    @Autowired
    @JvmField
    var source: String = ""

    @Autowired
    @JvmField
    var subtitle: String = ""

    /**
     * Scoped to this Activity; the viewModel getter reads the Lazy, so the first access creates
     * the instance.
     */
    private val viewModelLazy: Lazy<NewRedPacketViewModel> = viewModels()

    private val viewModel: NewRedPacketViewModel
        get() = viewModelLazy.value

    /**
     * Filled when rewardData emits and sent as an extra in openNextPage; if navigation happens
     * before any reward arrives, it is still the initial value.
     */
    private var rewardText: String = ""

    /** 开启结果动画（展示结果过渡动效） */
    private val animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.anim_red_packet_result)
    }

    /**
     * openNextPage flips this with compareAndSet, so a countdown finish and a button tap arriving
     * together navigate only once.
     */
    private val navigated = AtomicBoolean(false)

    /**
     * Unregisters this Activity from the ComponentFactory provider before finishing. Both the
     * close button and openNextPage end here.
     */
    override fun finish() {
        ComponentFactory.getInstance().provider.remove(this)
        super.finish()
        countdownJob?.cancel()
    }

    override fun initData() {
        viewModel.setup(redPacketId)

        viewModel.toastText().observe(this) {
            ToastUtils.showToast(it)
        }

        viewModel.rewardData().observe(this) { reward ->
            rewardText = NumberUtils.format(NumberUtils.parse(reward.rewardCoid), 2)
            // The same shouldNavigate check decides the branch in openNextPage, so the flow
            // started here and the exit path follow the same decision.
            if (viewModel.shouldNavigate()){
                viewModel.startOpenFlow()
            }else{
                viewModel.startResultFlow()
            }
            SdkBootstrap.publishEvent(StringDecoder.decode(""), "")

        }

        // Only a true value posts the completion event; false is ignored.
        viewModel.taskCompleted().observe(this) { isComplete ->
            if (isComplete) {
                EventBus.post(StringDecoder.decode(""), "")
            }
        }
    }

    override fun initView() {
        StatusBarUtils.setLightStatusBar(this, false)

        binding.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

        // The result layout is hidden and the countdown started before the opened state is drawn.
        viewModel.openedEvent().observe(this) {
            processRedPacketOpen()
            showOpenedState()
        }

        viewModel.resultEvent().observe(this) {
            showResult()
        }

        viewModel.titleText().observe(this) {
            binding.titleView.setText(it.first, it.second)
        }

        viewModel.resultLayoutVisibility().observe(this) {
            binding.resultLayout.visibility = it
        }

        viewModel.messageText().observe(this) {
            binding.messageText.text = it
        }

        viewModel.hintText().observe(this) {
            binding.hintText.text = it
        }

        viewModel.tipLayoutVisibility().observe(this) {
            binding.tipLayout.visibility = it
        }

        // 关闭按钮点击
        binding.closeButton.onClick {
            // Closing bypasses openNextPage, so navigated stays false and no navigation or reward
            // event is sent.
            viewModel.trackCloseClick()
            viewModel.onDialogClosed()
            finish()
        }

        // 奖励/开启按钮点击
        binding.rewardButton.onClick {
            openNextPage()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogNewRedPacketBinding =
        DialogNewRedPacketBinding.inflate(inflater)

    /**
     * Only the worker from the latest loadFlowAd call is closed, because each call overwrites
     * adWorker.
     */
    override fun onDestroy() {
        super.onDestroy()
        adWorker?.close()
    }

    private fun showResult() {
        binding.resultLayout.visibility = View.VISIBLE
        binding.countdownText.gone()

        binding.closeButton.show()
        showTitle(StringDecoder.decode(""), false)


        viewModel.onResultShown()

        loadFlowAd(binding.adContainer)

        viewModel.trackResult(StringDecoder.decode(""), subtitle)
    }

    private fun processRedPacketOpen() {
        binding.resultLayout.visibility = View.GONE
        // onTick writes the current value into countdownText. onFinished cancels the job and calls
        // openNextPage, which the navigated flag guards against a concurrent button tap.
        countdownJob = Timer.countdown(
            5,
            MainScope(),
            onTick = {
                val text = StringDecoder.decode("") + it + StringDecoder.decode("")
                binding.countdownText.text = "$it${StringDecoder.decode("")}"
            },
            onFinished = {
                countdownJob?.cancel()
                viewModel.trackEvent(StringDecoder.decode(""))
                openNextPage()
            }
        )
    }

    private fun openNextPage() {
        // The first caller moves false to true and proceeds; any later call, for example a tap
        // after the countdown has fired, does nothing.
        if (navigated.compareAndSet(false, true)){
            if (viewModel.shouldNavigate()){
                // Cancelling stops the countdown once this path is taken by a button tap.
                countdownJob?.cancel()
                viewModel.trackClick(StringDecoder.decode(""))
                viewModel.trackEvent(StringDecoder.decode(""))
                ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), rewardText)
                    .navigation()

            }else{
                // When navigation is not wanted, the exit is signalled through EventBus and
                // SdkBootstrap instead.
                viewModel.trackEvent(StringDecoder.decode(""))
                EventBus.post(StringDecoder.decode(""), "")
                SdkBootstrap.publishEvent(StringDecoder.decode(""), "")
            }

            // Runs in both branches, so the dialog closes whichever exit is taken.
            finish()
        }
    }

    private fun showOpenedState() {
        showTitle()
        viewModel.trackShow(StringDecoder.decode(""))
        viewModel.onOpened()

        // The close button is hidden while the countdown runs and shown again by showResult.
        binding.closeButton.gone()

        binding.countdownText.show()

        viewModel.requestReward()

        loadFlowAd(binding.adContainer)
    }


    /**
     * Duration and interpolator are set before setText, so the new title animates with them.
     */
    private fun showTitle(text: String = StringDecoder.decode(""),
                          isBold: Boolean = false) {
        binding.titleView.setAnimationDuration(1500L)
        binding.titleView.setAnimationInterpolator(FastOutSlowInInterpolator())
        binding.titleView.setText(text, isBold)
    }

    private fun loadFlowAd(container: ViewGroup) {
        // The container is made visible only after the ad loads, and a click on the ad plays the
        // result animation.
        adWorker = AdWorkerFactory.create(this,
            sceneId = viewModel.adPosition(),
            container = container,
            onAdLoaded = {
                binding.adContainer.show()
                adWorker?.show(this)
            },
            onError = { message ->
                val text = StringDecoder.decode("") + viewModel.adPosition() + " " + message + " "
            },
            onAdClicked = {
                val text = StringDecoder.decode("") + viewModel.adPosition() + "  "
                checkBrand()
                startResultAnimation()
            },
            onAdDismiss = {
                val text = StringDecoder.decode("") + viewModel.adPosition() + "  "
            }
        )
        // Loading drives the callbacks above; until it succeeds, the container keeps its previous
        // visibility.
        adWorker?.load()
    }

    private fun startResultAnimation() {
        // The animation is loaded lazily on the first click and reused afterward.
        binding.rewardButton.startAnimation(animation)
        binding.effectView.play()
        binding.effectView.show()
    }

    private fun checkBrand() {
    }

    companion object
}
