/*
 * Runs a task repeatedly through a Handler. The first run ever on a device waits intervalMs, and
 * every other wait is delayMs. A shared-preferences flag records that the first run has happened,
 * so later instances skip the longer first delay. The call path is start, then scheduleNext, which
 * posts the first-delay or normal message. That handler message posts Msg_Run, and each Msg_Run
 * runs the task and posts the next Msg_Run.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

class RepeatingTask {

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs
     * RepeatingTask, so the task runs on that thread.
     */
    private Handler mHandler = new TaskHandler();

    private Runnable        mTask;
    private long            mIntervalMs;
    private long            mDelayMs;
    private SharePrefenceUtils mUtil = new SharePrefenceUtils(SdkBootstrap
            .getApplication(), StringDecoder.decode(""));
    // 首次任务是否已执行过，保存在本地
    private boolean hasExtra = mUtil.getBoolean(StringDecoder.decode(""), false);
    private boolean mIsRun = true;

    public RepeatingTask() {
    }

    /**
     * 取消任务
     */
    void resetTask() {
        // Cancels the pending run and re-arms mIsRun, so the next scheduleNext posts a fresh start
        // message.
        mHandler.removeMessages(Msg_Run);
        StringDecoder.decode("");
        StringDecoder.decode("");
        mIsRun = true;
    }

    /**
     * 启动任务
     *
     * @param task       任务
     * @param intervalMs 首次启动时间 ， 单位毫秒
     * @param delayMs    定期启动间隔时间
     */
    void start(Runnable task, long intervalMs, long delayMs) {
        mTask = task;
        mIntervalMs = intervalMs;
        mDelayMs = delayMs;
        scheduleNext();
    }

    /**
     * 开始定时任务
     */
    void scheduleNext() {
        // mIsRun makes repeated scheduleNext calls start the cycle only once until resetTask
        // re-arms it.
        if (mIsRun) {
            if (!hasExtra) {
                mHandler.sendEmptyMessage(Msg_HandleFirstDelay);
            } else {
                mHandler.sendEmptyMessage(Msg_SendDelay);
            }
            mIsRun = false;
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * 运行任务
     */
    void runTask() {
        // Runs the task at once and cancels the pending run without posting another, so the cycle
        // stops until scheduleNext is called again.
        resetTask();
        mTask.run();
        if (!hasExtra) {
            markFirstRunDone();
        }
    }

    private class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Msg_Start:
                    mHandler.removeMessages(Msg_Run);
                    sendEmptyMessageDelayed(Msg_Run, mDelayMs);
                    break;
                case Msg_HandleFirstDelay:
                    // 第一次启动使用时间
                    Message message = Message.obtain();
                    message.what = Msg_Run;
                    // Tags the first-delay run so Msg_Run can tell it apart. With intervalMs 5000,
                    // arg1 is 5000 and matches. Later runs are posted as empty messages with arg1
                    // 0, so they do not match.
                    message.arg1 = (int) mIntervalMs;
                    sendMessageDelayed(message, mIntervalMs);
                    break;
                case Msg_SendDelay:
                    sendEmptyMessageDelayed(Msg_Run, mDelayMs);
                    break;
                case Msg_Run:
                    mTask.run();
                    // 首次延时触发的消息带有arg1
                    if (msg.arg1 == mIntervalMs) {
                        markFirstRunDone();
                    }

                    // 后续使用延时启动
                    sendEmptyMessageDelayed(Msg_Run, mDelayMs);
                    break;
            }
        }
    }

    private void markFirstRunDone() {
        hasExtra = true;
        // Persisted, so a RepeatingTask built later reads true and takes the delayMs path.
        mUtil.putBoolean(StringDecoder.decode(""), true);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private static final int Msg_Run = 3;

    private static final int Msg_Start = 0;
    private static final int Msg_HandleFirstDelay = 1;
    private static final int Msg_SendDelay = 2;

}
