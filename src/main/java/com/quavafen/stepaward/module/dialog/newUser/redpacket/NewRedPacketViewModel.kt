package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardRepository
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.quavafen.stepaward.module.notify.StepNotificationHelper
import com.xm.ark.adcore.core.SdkBootstrap
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel
import org.json.JSONObject
import unnamed.ConfigStrings
import unnamed.SensorsTracker

/**
 * State management ViewModel for new user red packet dialog
 */
class NewRedPacketViewModel : AbstractViewModel() {

    private val repository = NewUserRewardRepository()

    // Reward data LiveData from repository
    val rewardLive: Live<NewPeopleReward> = repository.rewardLive

    // Currently selected source code
    private var currentCode: String = ""

    // Set when the first source code is selected
    val firstEntryLive = Live<Boolean>()

    // Set when the second source code is selected
    val secondEntryLive = Live<Boolean>()

    // Prompt message display
    val toastMessageLive = Live<String>()

    // Main title text
    val titleLive = Live<String>()

    // Sub-title text
    val subtitleLive = Live<String>()

    // Distribution result data
    val resultLive = Live<Pair<String, Boolean>>()

    // Progress value
    val progressLive = Live<Int>()

    // Progress visibility
    val visibilityLive = Live<Int>()

    // Set when the red packet has been opened
    val finishedLive = Live<Boolean>()

    /**
     * Source selected callback
     * @param source Source code
     */
    fun onSourceSelected(source: String) {
        currentCode = source
        if (source == StringDecoder.decode("")) {
            firstEntryLive.value = true
            playSound(StringDecoder.decode(""))
        } else if (source == StringDecoder.decode("")) {
            secondEntryLive.value = true
            playSound(StringDecoder.decode(""))
        }
    }

    /**
     * Report the given key to SensorsTracker
     */
    fun playSound(key: String) {
        SensorsTracker.trackView(key)
    }

    /**
     * Post prompt message
     * @param message Prompt content
     */
    fun postToast(message: String) {
        toastMessageLive.value = message
    }

    /**
     * Post the preset prompt message
     */
    fun postDefaultToast() {
        postToast(StringDecoder.decode(""))
    }

    /**
     * Request reward data; the type is 1 when url is not empty
     */
    fun requestReward(url: String = "", title: String = "") {
        val type = if (url != "") 1 else 0
        repository.requestReward(0, title, type)
    }

    /**
     * Post distribution result
     */
    fun postResult(message: String) {
        resultLive.value = message to true
    }

    /**
     * Check whether the current source code is the primary one
     */
    fun isPrimarySource(): Boolean {
        return currentCode == StringDecoder.decode("")
    }

    /**
     * Reset progress, visibility and texts
     */
    fun resetState() {
        progressLive.value = 0
        visibilityLive.value = 0
        titleLive.value = StringDecoder.decode("")
        subtitleLive.value = StringDecoder.decode("")
    }

    /**
     * Reset progress and hide it
     */
    fun resetProgress() {
        progressLive.value = 0
        visibilityLive.value = View.GONE
        titleLive.value = StringDecoder.decode("")
        subtitleLive.value = StringDecoder.decode("")
    }

    /**
     * Get reward content text for the current source
     */
    fun getRewardText(): String {
        return if (isPrimarySource()) ConfigStrings.getSecondString() else ConfigStrings.getThirdString()
    }

    /**
     * Report the opening and mark it as finished
     */
    fun onRedPacketOpened() {
        SensorsTracker.trackView(if (isPrimarySource()) StringDecoder.decode("") else StringDecoder.decode(""))
        finishedLive.value = true
    }

    /**
     * Finish new user guide process
     */
    fun finishGuide() {
        postToast(StringDecoder.decode(""))
        GuideRewardUtils.setIsFinishGuide(true)
        if (ActivityUtils.getTopActivity() != null) {
            StepNotificationHelper.resetAndRefresh(ActivityUtils.getTopActivity())
        }
    }

    /**
     * Report source statistics (1 for the primary source, otherwise 2)
     */
    fun reportSourceStat() {
        try {
            val params = JSONObject()
            val source = if (isPrimarySource()) 1 else 2
            params.put(StringDecoder.decode(""), source)
            SdkBootstrap.publishEvent(
                StringDecoder.decode(""),
                params.toString()
            )
        } catch (e: Exception) {
            StringDecoder.decode("") + e.message
        }
    }

    // What the dialog (NewRedPacketDialog) shows of this state

    /** A failed reward request is told to the user, and the result shows without a reward */
    private val rewardFailure = Observer<String> {
        postToast(it)
        startResultFlow()
    }

    init {
        repository.messageLive.observeForever(rewardFailure)
    }

    override fun onCleared() {
        repository.messageLive.removeObserver(rewardFailure)
    }

    /** The red packet's id selects the entry: the first opens it with a countdown, the second shows the result */
    fun setup(redPacketId: String) = onSourceSelected(redPacketId)

    fun openedEvent(): Live<Boolean> = firstEntryLive

    fun resultEvent(): Live<Boolean> = secondEntryLive

    fun toastText(): Live<String> = toastMessageLive

    fun rewardData(): Live<NewPeopleReward> = rewardLive

    /** The reward page opens only for a reward that came back */
    fun shouldNavigate(): Boolean = rewardLive.value != null

    fun startOpenFlow() = onRedPacketOpened()

    fun startResultFlow() {
        secondEntryLive.value = true
    }

    fun taskCompleted(): Live<Boolean> = finishedLive

    fun titleText(): Live<Pair<String, Boolean>> = resultLive

    fun resultLayoutVisibility(): Live<Int> = visibilityLive

    fun tipLayoutVisibility(): Live<Int> = progressLive

    fun messageText(): Live<String> = titleLive

    fun hintText(): Live<String> = subtitleLive

    fun onOpened() = resetProgress()

    fun onResultShown() = resetState()

    fun onDialogClosed() = finishGuide()

    fun adPosition(): String = getRewardText()

    fun trackCloseClick() = reportSourceStat()

    fun trackResult(name: String, subtitle: String) = SensorsTracker.trackPair(name, subtitle)

    fun trackEvent(key: String) = playSound(key)

    fun trackClick(key: String) = playSound(key)

    fun trackShow(key: String) = playSound(key)
}
