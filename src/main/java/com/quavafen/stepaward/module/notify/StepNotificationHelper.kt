/*
 * Keeps one ongoing custom notification that shows a pending amount and the guide-reward state,
 * refreshed by throttled polling. A poll runs throttledShow, then fetchAndShow, which creates the
 * channel and requests the remaining amount. RemainCallback passes that result to
 * fetchGuideReward. RewardInfoCallback then cancels the old notification, picks layout type 10, 11
 * or 13, builds the RemoteViews and posts them under id 30. getLayoutForType writes
 * currentLayoutName and showNotification reads it for tracking, so views must be built before
 * showing. Throttle timestamps are kept in MMKV under keys supplied by the callers.
 */
package com.quavafen.stepaward.module.notify

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.TimeUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.quavafen.stepaward.module.lauch.LaunchAdActivity
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvUtils

import kotlin.jvm.JvmStatic

import com.xm.ark.base.utils.device.AppUtils
import unnamed.UserStateChecker

/**
 * 步数通知工具类：后台轮询/拉取待领金额与引导信息，构建并展示前台通知（RemoteViews 自定义样式）。
 */
object StepNotificationHelper {

    /**
     * 按类型构建通知视图。
     */
    private fun buildViews(
        helper: StepNotificationHelper,
        context: Context,
        bean: RemainBean,
        type: Int
    ): RemoteViews {
        // Only delegates to createRemoteViews; at every shown call site the helper argument is
        // this object itself.
        return helper.createRemoteViews(context, bean, type)
    }

    /**
     * Inflates the layout chosen by getLayoutForType, which also sets currentLayoutName, and fills
     * the amount and step text. Clicks are wired by type: type 10 and unknown types open action 0
     * from the whole layout, and type 11 opens action 1. Type 13 splits the step area (action 0)
     * from the withdraw area (action 2). The close button gets action 14, which falls to the
     * default branch of createLaunchIntent.
     */
    @SuppressLint("RemoteViewLayout")
    private fun createRemoteViews(context: Context, bean: RemainBean, type: Int): RemoteViews {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val packageName = context.packageName
        val layoutRes = getLayoutForType(type)
        val remoteViews = RemoteViews(packageName, layoutRes)

        remoteViews.setTextViewText(R.id.tv_withdraw_count, bean.remain)
        remoteViews.setTextViewText(R.id.tv_step, stepText)
        // INVISIBLE keeps the view's space in the layout, unlike GONE, and it is applied for every
        // type.
        remoteViews.setViewVisibility(R.id.notification_step, View.INVISIBLE)

        when (type) {
            10 -> remoteViews.setOnClickPendingIntent(
                R.id.layout_notification,
                getPendingIntentService(0, context)
            )

            13 -> {
                remoteViews.setOnClickPendingIntent(
                    R.id.notification_step,
                    getPendingIntentService(0, context)
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.rl_withdraw,
                    getPendingIntentService(2, context)
                )
            }

            11 -> remoteViews.setOnClickPendingIntent(
                R.id.layout_notification,
                getPendingIntentService(1, context)
            )

            else -> remoteViews.setOnClickPendingIntent(
                R.id.layout_notification,
                getPendingIntentService(0, context)
            )
        }
        // Set after the type switch, so the close handler is the same in every layout.
        remoteViews.setOnClickPendingIntent(
            R.id.iv_close,
            getPendingIntentService(14, context)
        )
        return remoteViews
    }

    /**
     * showNotification posts to this channel and groupId, so createNotificationChannel must have
     * run first; on Android 8.0+ a notification for a channel that does not exist is not shown.
     */
    private val channelId: String = StringDecoder.decode("")
    private val groupId: String = StringDecoder.decode("")
    private val defaultTitle: String = StringDecoder.decode("")

    @JvmField
    val extraKey: String = StringDecoder.decode("")

    //用于区分展示的layout，打点需求
    private var currentLayoutName: String = ""

    /**
     * Read by createRemoteViews for tv_step in every layout.
     */
    private var stepText: String = StringDecoder.decode("")

    /**
     * 后台定时查询待领取信息
     */
    private fun fetchAndShow(context: Context, force: Boolean) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        // The request is sent only when force is false. startPolling and refreshNow pass
        // shouldNotify's result, and startSlowPolling passes that of checkNotifyConditions.
        // Example: a non-VIP user with the app in the background gives false, so the channel is
        // created and the request sent.
        if (!force) {
            //更新通知渠道
            createNotificationChannel(context)
            // Asynchronous: nothing is posted until RemainCallback runs, and a null body or a
            // failure leaves the current notification as it is.
            HttpClient.get(NetworkParams.resolveUrl(StringDecoder.decode("")))
                .enqueue(RemainCallback(context))
        }
    }

    /**
     * 判断是否需要展示通知
     */
    private fun checkNotifyConditions(context: Context): Boolean {
        StringDecoder.decode("")
        StringDecoder.decode("")

        // Any one of VIP, logged in or app in the foreground gives true.
        if (UserStateChecker.isVip() || UserStateChecker.isLoggedIn() || AppUtils.isAppForeground(context)) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return true
        }
        return false
    }

    /**
     * 根据待领信息请求引导奖励信息并展示通知
     */
    private fun requestRemainAndNotify(
        helper: StepNotificationHelper,
        context: Context,
        bean: RemainBean
    ) {
        // The remaining amount is not shown on its own here; it is carried into the second request
        // and waits for the guide info.
        helper.fetchGuideReward(context, bean)
    }

    /**
     * 引导奖励信息区分
     */
    private fun fetchGuideReward(context: Context, bean: RemainBean) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        // The bean travels inside its own callback, so each guide response is paired with the
        // amount fetched just before it.
        HttpClient.get(NetworkParams.resolveUrl(StringDecoder.decode("")))
            .enqueue(RewardInfoCallback(bean, context))
    }

    /**
     * 非 VIP 且用户 ID 不为空时，按 10 秒间隔节流展示通知
     */
    @JvmStatic
    fun startPolling(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Polls only for a non-VIP user whose activity channel is non-empty; 10 * 1000L is 10,000
        // ms.
        if (!UserStateChecker.isVip() && !TextUtils.isEmpty(UserStateChecker.getActivityChannel())) {
            throttledShow(context, StringDecoder.decode(""), 10 * 1000L, shouldNotify(context))
        }
    }

    /**
     * 慢轮询，在非全屏通知页展示
     */
    @JvmStatic
    fun startSlowPolling(
        context: Context,
        owner: LifecycleOwner,
    ) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Skipped while NotifyTransplantActivity reports itself in the foreground; 300 * 1000L is
        // 300,000 ms, five minutes.
        if (!NotifyTransplantActivity.isInForeground()) {
            throttledShow(context, StringDecoder.decode(""), 300 * 1000L, checkNotifyConditions(context))
        }
    }

    /**
     * 创建通知渠道（Android 8.0+）
     */
    private fun createNotificationChannel(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        val sdkVersion = Build.VERSION.SDK_INT
        // Channels exist only from Android 8.0 (API 26). Below that this does nothing and
        // showNotification falls back to setContent. Creating an existing channel again only
        // updates its name; its importance cannot be changed after the first creation.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(context)
            // groupId serves as both the group's id and its visible name.
            var channelGroup =
                NotificationChannelGroup(groupId, groupId)
            notificationManager.createNotificationChannelGroup(channelGroup)

            val channelName = StringDecoder.decode("")
            val channel = NotificationChannel(
                channelId, channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.group = groupId
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Maps a click action code to the Intent it launches: 0 and 1 open LaunchActivity and 2 opens
     * LaunchAdActivity. Any other code, such as the close button's 14, opens
     * NotifyTransplantActivity with no flags or extras.
     */
    fun createLaunchIntent(action: Int, context: Context): Intent {
        StringDecoder.decode("")
        StringDecoder.decode("")

        val intent = when (action) {
            0 -> {
                Intent(context, LaunchActivity::class.java).apply {
                    // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with
                    // FLAG_ACTIVITY_NEW_TASK; combined, the launch screen starts as the root of a
                    // cleared task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    this.action =
                        StringDecoder.decode("")
                    putExtra(extraKey, 30)
                }
            }

            // The only difference from action 0 is one extra boolean set to true.
            1 -> {
                Intent(context, LaunchActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    this.action =
                        StringDecoder.decode("")
                    putExtra(extraKey, 30)
                    putExtra(
                        StringDecoder.decode(""),
                        true
                    )
                }
            }

            // Targets the ad launch screen with two string extras, and puts no integer under
            // extraKey.
            2 -> {
                Intent(context, LaunchAdActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    this.action =
                        StringDecoder.decode("")
                    putExtra(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    putExtra(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            }

            else -> Intent(
                context,
                NotifyTransplantActivity::class.java
            )
        }
        return intent
    }

    /**
     * Every action uses request code 30 with FLAG_UPDATE_CURRENT. Android matches PendingIntents
     * by request code and Intent.filterEquals, which ignores extras. So intents that differ only
     * in extras resolve to one PendingIntent, and the extras of the latest call replace the
     * earlier ones.
     */
    private fun getPendingIntentService(action: Int, context: Context): PendingIntent {
        val intent = createLaunchIntent(action, context)
        // The two Sensors Analytics hooks surround the real getActivity call, so the SDK's push
        // auto-tracking sees the intent first and then the created PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(context, 30, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // A mutability flag is required when targeting Android 12 (API 31) or later; without one,
        // creating the PendingIntent throws.
        val pendingIntent = PendingIntent.getActivity(context, 30, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 30, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        return pendingIntent
    }

    /**
     * 按类型返回通知布局，并记录当前布局名用于打点。
     */
    fun getLayoutForType(type: Int): Int {
        StringDecoder.decode("")
        StringDecoder.decode("")

        // Type 12 and unknown types share the plain step layout; RewardInfoCallback only produces
        // 10, 11 and 13.
        val layoutResId: Int = when (type) {
            10 -> {
                currentLayoutName = StringDecoder.decode("")
                R.layout.layout_step_notification_new_people
            }

            11 -> {
                currentLayoutName = StringDecoder.decode("")
                R.layout.layout_step_notification_cash
            }

            12 -> {
                currentLayoutName = StringDecoder.decode("")
                R.layout.layout_step_notification
            }

            13 -> {
                currentLayoutName = StringDecoder.decode("")
                R.layout.layout_traffic_notification
            }

            else -> {
                currentLayoutName = StringDecoder.decode("")
                R.layout.layout_step_notification
            }

        }
        return layoutResId
    }

    /**
     * 按 [mmkvName] 记录的上次时间节流：未超过 [minInterval] 则跳过，否则记录当前时间并拉取展示。
     */
    fun throttledShow(
        context: Context,
        mmkvName: String,
        minInterval: Long,
        show: Boolean
    ) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        val lastPollTime = MmkvUtils.getLong(mmkvName)
        val now = TimeUtils.getNowMills()
        // A throttled call returns before the write below, so it does not move the stored
        // timestamp.
        if (Timer.instance.isThrottled(lastPollTime, now, minInterval)) {
            StringDecoder.decode("")
            val tt = StringDecoder.decode("") + minInterval +
                StringDecoder.decode("")
            return
        }
        // The time is stored before fetchAndShow, even when show makes it skip the request, so a
        // poll that sends nothing or fails still starts a new interval.
        MmkvUtils.putLong(mmkvName, TimeUtils.getNowMills())
        fetchAndShow(context, show)
    }

    /**
     * Empty until getLayoutForType first runs; after that it holds the name of the most recently
     * built layout.
     */
    fun getCurrentLayoutName(): String {
        return currentLayoutName
    }

    /**
     * 立即刷新一次并按当前策略展示。
     */
    fun refreshNow(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Bypasses throttledShow, so no stored timestamp is read or written.
        fetchAndShow(context, shouldNotify(context))
    }

    /**
     * 重置通知。
     */
    fun resetAndRefresh(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // The cancel is immediate, while the new notification comes only after two network round
        // trips. It stays absent if either request fails or returns null.
        cancelNotification(context)
        refreshNow(context)
    }

    /** 是否应当展示通知：VIP 或 App 前台 */
    fun shouldNotify(context: Context): Boolean {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Unlike checkNotifyConditions, a logged-in user alone does not count.
        val v = UserStateChecker.isVip() || AppUtils.isAppForeground(context)
        if (v) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        return v
    }

    /** 取消通知 */
    fun cancelNotification(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val notificationManager = NotificationManagerCompat.from(context)
        // 30 is the id used by showNotification.
        notificationManager.cancel(30)
    }

    /** 展示通知 */
    fun showNotification(context: Context, views: RemoteViews) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // setSilent together with null sound and vibration keeps repeated refreshes quiet.
        // setAutoCancel(false) keeps the notification after a tap, and setShowWhen(false) hides
        // the timestamp.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.business_app_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setTicker("")
            .setContentTitle("")
            .setOngoing(true)
            .setSilent(true)
            .setAutoCancel(false)
            .setVibrate(null)
            .setSound(null)
            .setGroup(groupId)
            .setShowWhen(false)
        // setCustomContentView is the compat call used from Android 8.0; older versions take the
        // RemoteViews as the whole content via setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setCustomContentView(views)
        } else {
            builder.setContent(views)
        }
        //非小米机型设为组摘要
        if (RomUtils.isXiaomi().not()) {
            builder.setGroupSummary(true)
        }
        val notificationManager = NotificationManagerCompat.from(context)
        // Posting again with id 30 replaces any existing notification in place.
        notificationManager.notify(30, builder.build())
        // getCurrentLayoutName is read after the views were built, so it names this notification's
        // layout.
        EventTracker.trackProperties(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            getCurrentLayoutName()
        )
    }

    /**
     * First link of the chain: a null body ends it silently, and onFailure does nothing.
     */
    class RemainCallback internal constructor(private val context: Context) : IResponse<RemainBean> {
        override fun onSuccess(t: RemainBean?) {
            val remainBean = t as RemainBean?
            handleRemain(remainBean)
        }

        fun handleRemain(remainBean: RemainBean?) {
            if (remainBean == null) {
                return
            }

            val helper = StepNotificationHelper
            requestRemainAndNotify(
                helper, context,
                remainBean
            )
        }

        override fun onFailure(code: String?, msg: String?) {

        }
    }

    /**
     * Holds the bean from the first response so the final views combine its amount with the guide
     * info.
     */
    class RewardInfoCallback internal constructor(
        private val bean: RemainBean,
        private val context: Context
    ) :
        IResponse<GuideRewardInfo> {
        override fun onSuccess(data: GuideRewardInfo?) {
            val rewardInfo = data as GuideRewardInfo?
            handleRewardInfo(rewardInfo)
        }

        fun handleRewardInfo(info: GuideRewardInfo?) {
            if (info == null) {
                return
            }

            val remainBean = this.bean
            val context = this.context
            StringDecoder.decode("")
            StringBuilder().append(StringDecoder.decode(""))
                .append(!info.notNew())
                .append(StringDecoder.decode(""))
                .append(info.withdrawSum != 0)
                .append(StringDecoder.decode(""))
                .append(remainBean.remain).toString()
            // Records the guide-finished flag on every non-null response, before the notification
            // is replaced.
            GuideRewardUtils.setIsFinishGuide(info.notNew())

            // 取消之前的通知
            cancelNotification(context)

            // 显示新通知
            showNotification(context, when {
                // Order matters: an unfinished guide takes precedence over the withdraw check.
                // Example: notNew() false gives 10; true with withdrawSum 0 gives 11; true with
                // withdrawSum 500 gives 13.
                !info.notNew() -> buildViews(
                    StepNotificationHelper,
                    context,
                    remainBean,
                    10
                )

                info.withdrawSum == 0 -> buildViews(
                    StepNotificationHelper,
                    context,
                    remainBean,
                    11
                )

                else -> buildViews(StepNotificationHelper, context, remainBean, 13)
            })
        }

        /**
         * cancelNotification runs only in the success path, so a failure leaves the previous
         * notification showing.
         */
        override fun onFailure(code: String?, msg: String?) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
    }
}
