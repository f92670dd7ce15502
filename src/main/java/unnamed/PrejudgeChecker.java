package unnamed;

import com.xm.ark.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeChecker {

    /**
     * 性质判断的结果回调
     */
    interface PrejudgeCallback {
        void onDecision(boolean isCustomizedCode);
    }

    /**
     * 判断是否被拦截
     *
     * @param prejudgeNatureBean input
     * @param callBack           回调函数
     */
    void checkPrejudge(PrejudgeNatureBean prejudgeNatureBean, PrejudgeCallback callBack);
}
