/*
 * Groups the network paths for withdraw requests under the nested INetPath interface; each value
 * comes from StringDecoder.decode once, when INetPath is first initialized.
 */
package com.xm.ark.support.functions.withdraw.data;

import com.obraren.step_obraren.StringDecoder;

public interface IWithdrawConstants {

    /**
     * Interface fields are implicitly public static final, so callers read them as
     * INetPath.WITHDRAW and so on.
     */
    interface INetPath{
        /****-----------------提现相关-----------------****/
        String WITHDRAW = StringDecoder.decode("");
        //外部任务接口
        String WITHDRAW_OUTSIDE_TASKS = StringDecoder.decode("");
        //外部提现接口
        String WITHDRAW_OUTSIDE = StringDecoder.decode("");
        //定制提现接口
        String WITHDRAW_CUSTOMIZE_WITH_DRAW_APPLY = StringDecoder.decode("");
        //积分提现页面
        String POINTS_WITHDRAW_PAGE = StringDecoder.decode("");
        String POINTS_WITHDRAW_PAGE2 = StringDecoder.decode("");
        //积分提现申请接口
        String POINTS_WITHDRAW_WITH_DRAW_APPLY = StringDecoder.decode("");
    }
}
